package com.solnedor.blacksmithing.screen;

import com.solnedor.blacksmithing.menu.BlacksmithFurnaceMenu;
import com.solnedor.blacksmithing.network.MinigameResultPacket;
import com.solnedor.blacksmithing.network.StartMinigamePacket;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public class BlacksmithFurnaceScreen extends AbstractContainerScreen<BlacksmithFurnaceMenu> {
    // Top-down furnace texture (248×236 with slots) — used for the pre-game idle state
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("blacksmithing",
                    "textures/gui/container/blacksmith_furnace.png");
    // Full-screen minigame background
    private static final ResourceLocation TEXTURE_MINIGAME =
            ResourceLocation.fromNamespaceAndPath("blacksmithing",
                    "textures/gui/container/blacksmith_furnace_minigame_1.png");
    // Bellows open / closed popup textures (56×58 / 56×17)
    private static final ResourceLocation TEX_BELLOW_OPEN =
            ResourceLocation.fromNamespaceAndPath("blacksmithing",
                    "textures/gui/container/bellow_open.png");
    private static final ResourceLocation TEX_BELLOW_CLOSED =
            ResourceLocation.fromNamespaceAndPath("blacksmithing",
                    "textures/gui/container/bellow_closed.png");
    // Lava bucket resting / pouring textures (41×47 / 42×86)
    private static final ResourceLocation TEX_BUCKET_REST =
            ResourceLocation.fromNamespaceAndPath("blacksmithing",
                    "textures/gui/container/lava_bucket_resting.png");
    private static final ResourceLocation TEX_BUCKET_POUR =
            ResourceLocation.fromNamespaceAndPath("blacksmithing",
                    "textures/gui/container/lava_bucket_pouring.png");

    // Gameplay variables (set per item tier when the minigame starts)
    private float maxGameTime = 600.0f;

    private float gravity = 0.25f;
    private float lift = 4.5f;
    private int bellowsTimerBase = 80;

    // ---- Minigame state variables ---- //
    private boolean isMinigameRunning = false;
    private float totalTime = 0.0f;
    private float timeInPerfectZone = 0.0f;
    private int numberOfMisses = 0;

    // Flappy Bird state variables
    private float heatLevel = 50.0f;      // Y position (0 = bottom, 100 = top)
    private float heatVelocity = 0.0f;    // Vertical velocity

    // Moving heat zone
    private float perfectZoneCenter = 75.0f; // Center of the perfect zone
    private static final float ZONE_HALF_WIDTH = 10.0f; // Half-height of the perfect zone
    // Smooth zone movement
    private float zonePhase = 0.0f;          // current oscillation phase
    private float zoneSpeed = 0.012f;        // per-tick increment (set by tier)
    private float zoneAmplitude = 18.0f;     // oscillation amplitude in heat units
    private float zoneMidpoint = 70.0f;      // current midpoint height
    private float zoneMidpointTarget = 70.0f;
    private float zoneMidpointTimer = 0.0f;

    // Bellows state variables
    private int bellowsTimer = 100;       // Ticks until the next bellows
    private int bellowsActiveTicks = 0;   // Duration the bellows window is active
    private boolean bellowsWasClicked = false; // true once player has clicked THIS window

    private Button startButton;

    public BlacksmithFurnaceScreen(BlacksmithFurnaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        // Set panel size
        this.imageWidth = 248;
        this.imageHeight = 236;
        super.init();  // computes leftPos / topPos first

        this.titleLabelX = 9 + (239 - this.font.width(this.title)) / 2;
        this.titleLabelY = 19;
        this.inventoryLabelX = 9;
        this.inventoryLabelY = 155;

        // START button
        // leftPos/topPos are available here because super.init() was already called
        this.startButton = Button.builder(Component.literal("START"), button -> {
            if (this.menu.canStartMinigame()) {
                startMinigame();
            }
        }).bounds(leftPos + 151, topPos + 99, 76, 20).build();
        this.addRenderableWidget(this.startButton);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Only render the panel title, not "Inventory"
        guiGraphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, 0xFFFFFF, false);
    }

    private void startMinigame() {
        isMinigameRunning = true;
        totalTime = 0.0f;
        timeInPerfectZone = 0.0f;
        numberOfMisses = 0;
        heatLevel = 50.0f;
        heatVelocity = 0.0f;
        zonePhase = 0.0f;

        // Reset zone position
        perfectZoneCenter = 70.0f;
        zoneMidpoint = 70.0f;
        zoneMidpointTarget = 70.0f;
        zoneMidpointTimer = 0.0f;

        // Check the input slot for a quality core.
        ItemStack inputStack = menu.getBlockEntity().getItemHandler().getStackInSlot(0);
        Item inputCoreTarget = QualityNBTUtil.getCoreTarget(inputStack);
        // If a quality core was applied, use it to determine difficulty.
        // Otherwise fall back to the item itself.
        Item diffItem = (inputCoreTarget != Items.AIR) ? inputCoreTarget : inputStack.getItem();

        // Tier-scaled parameters
        this.gravity       = QualityNBTUtil.getGravityForTier(diffItem);
        this.maxGameTime   = QualityNBTUtil.getDurationForTier(diffItem);
        this.lift          = gravity * 18.0f;
        this.bellowsTimerBase = QualityNBTUtil.getBellowsTimerBaseForTier(diffItem);

        // Flappy-bird zone speed: higher tiers move faster and wider
        if (QualityNBTUtil.isHigherTierArmor(diffItem)) {
            zoneSpeed     = 0.022f;
            zoneAmplitude = 20.0f;
        } else {
            zoneSpeed     = 0.012f;
            zoneAmplitude = 18.0f;
        }

        // Send start packet to server
        PacketDistributor.sendToServer(new StartMinigamePacket(
                menu.getBlockEntity().getBlockPos(),
                gravity,
                (int) maxGameTime));
    }

    @Override
    public void containerTick() {
        super.containerTick();
        if (isMinigameRunning) {
            updateMinigameLogic();
        }
    }

    private void updateMinigameLogic() {
        totalTime += 1.0f;

        // Flappy Bird calculations
        heatVelocity -= gravity;
        heatLevel += heatVelocity;

        // Collision with top and bottom of furnace
        if (heatLevel <= 0.0f) {
            heatLevel = 0.0f;
            if (heatVelocity < 0.0f) heatVelocity = 0.0f;
        } else if (heatLevel >= 100.0f) {
            heatLevel = 100.0f;
            if (heatVelocity > 0.0f) heatVelocity = 0.0f;
        }

        // Smoothly drift the zone midpoint to a new random target every 4–10s.
        // Keep target in 15..85.
        zoneMidpointTimer -= 1.0f;
        if (zoneMidpointTimer <= 0.0f) {
            float margin = ZONE_HALF_WIDTH + 5.0f;
            zoneMidpointTarget = margin + (float)(Math.random() * (100.0f - margin * 2));
            zoneMidpointTimer = 80.0f + (float)(Math.random() * 120.0);
        }
        zoneMidpoint = Mth.lerp(0.015f, zoneMidpoint, zoneMidpointTarget);

        // Flappy-bird oscillation around the drifting midpoint — clamp keeps it 11..89
        zonePhase += zoneSpeed;
        float rawCenter = zoneMidpoint + Mth.sin(zonePhase) * zoneAmplitude;
        // Max allowed = 100 - ZONE_HALF_WIDTH - 1, min = ZONE_HALF_WIDTH + 1
        float minCenter = ZONE_HALF_WIDTH + 1.0f;
        float maxCenter = 100.0f - ZONE_HALF_WIDTH - 1.0f;  // guarantees zoneMax ≤ 99
        perfectZoneCenter = Mth.clamp(rawCenter, minCenter, maxCenter);

        float zoneMin = perfectZoneCenter - ZONE_HALF_WIDTH;
        float zoneMax = perfectZoneCenter + ZONE_HALF_WIDTH;

        // Calculate time in perfect zone
        if ((int) totalTime % 5 == 0) {
            if (heatLevel >= zoneMin && heatLevel <= zoneMax) {
                timeInPerfectZone += 5.0f;
            }
        }

        // Manage bellows
        if (bellowsActiveTicks > 0) {
            bellowsActiveTicks--;

            if (bellowsActiveTicks == 0) {
                if (!bellowsWasClicked) {
                    // Window expired without player clicking → missed
                    numberOfMisses++;
                    playMissSound();
                }
                // bellowsWasClicked resets on next spawn
            }
        } else {
            bellowsTimer--;
            if (bellowsTimer <= 0) {
                bellowsActiveTicks = 30; // Bellows stays open for 1.5 seconds
                bellowsTimer = bellowsTimerBase + (int)(Math.random() * bellowsTimerBase);
                bellowsWasClicked = false; // reset for new window
            }
        }

        // Play fire crackling sound
        if ((int) totalTime % 50 == 0) {
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(
                    SoundEvents.FURNACE_FIRE_CRACKLE,
                    0.6f + (float)(Math.random() * 0.3f)
            ));
        }

        // Game finished
        if (totalTime >= maxGameTime) {
            finishMinigame();
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (isMinigameRunning) {
            renderBackground(guiGraphics, mouseX, mouseY, partialTick);
            renderBg(guiGraphics, partialTick, mouseX, mouseY);  // draw game bg first
            // Re-draw title on top so it isn't hidden behind the background texture
            guiGraphics.drawString(this.font, this.title,
                    this.leftPos + this.titleLabelX,
                    this.topPos + this.titleLabelY,
                    0xFFFFFF, false);
            renderMinigameOverlay(guiGraphics, partialTick);
            // No item tooltips during minigame
        } else {
            super.render(guiGraphics, mouseX, mouseY, partialTick);
            renderTooltip(guiGraphics, mouseX, mouseY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        if (isMinigameRunning) {
            // Draw the mini-game background
            guiGraphics.blit(TEXTURE_MINIGAME, this.leftPos, this.topPos, 0, 0, 248, 256);
            startButton.visible = false;
        } else {
            // Draw the idle top-down furnace panel (248×236)
            guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, 248, 256);
            startButton.active = menu.canStartMinigame();
            startButton.visible = true;
        }
    }

    private void renderMinigameOverlay(GuiGraphics guiGraphics, float partialTick) {
        // ── Layout constants (all relative to leftPos / topPos) ──────────────
        // Heat gauge bar  — left edge of the 248-wide panel
        final int GAUGE_X = leftPos + 19;
        final int GAUGE_W = 21;
        final int GAUGE_Y = topPos  + 43;
        final int GAUGE_H = 84;

        // Lava bucket icon — to the right of the gauge, same height as bellows
        final float BUCKET_SCALE  = 0.7f;
        final int   BUCKET_X      = leftPos + 77;
        final int   BUCKET_Y_REST = topPos  + 52;
        final int   BUCKET_Y_POUR = topPos  + 52;
        // bellows sits to the right; "CLICK!" Y must be below bellows bottom
        final int   BELLOWS_X     = leftPos  + 140;
        final float BELLOWS_SCALE = 0.65f;
        // Open bellows texture is 58px tall; closed is 17px tall
        final int   BELLOWS_Y_OPEN = topPos + 70;
        final int   BELLOWS_Y_CLOS = topPos + 70;
        final int   BELLOWS_LABEL_Y = topPos + 54;
        final int   BELLOWS_CLICK_Y = topPos + 118;

        // HUD right-aligned
        final int HUD_RIGHT = leftPos + 239;
        final int HUD_Y     = topPos  + 44;

        final float HUD_SCALE = 0.75f;

        // ── Helpers ───────────────────────────────────────────────────────────
        float renderedHeat   = Mth.clamp(heatLevel + heatVelocity * partialTick, 0.0f, 100.0f);
        float interpolatedPhase = zonePhase + zoneSpeed * partialTick;
        float interpolatedCenter = Mth.clamp(
                zoneMidpoint + Mth.sin(interpolatedPhase) * zoneAmplitude,
                ZONE_HALF_WIDTH + 1.0f,
                100.0f - ZONE_HALF_WIDTH - 1.0f);
        float renderedZoneMin = interpolatedCenter - ZONE_HALF_WIDTH;
        float renderedZoneMax = interpolatedCenter + ZONE_HALF_WIDTH;
        boolean isInZone = renderedHeat >= renderedZoneMin && renderedHeat <= renderedZoneMax;

        // ── Heat Gauge ────────────────────────────────────────────────────────
        // Background track
        guiGraphics.fill(GAUGE_X, GAUGE_Y - 1, GAUGE_X + GAUGE_W, GAUGE_Y + GAUGE_H,
                0xFF08_0808);

        // Perfect zone highlight band (drawn from top=max to bottom=min in screen space)
        int pzMinY = GAUGE_Y + GAUGE_H - (int)(renderedZoneMax * GAUGE_H / 100.0f);
        int pzMaxY = GAUGE_Y + GAUGE_H - (int)(renderedZoneMin * GAUGE_H / 100.0f);
        guiGraphics.fill(GAUGE_X, pzMinY, GAUGE_X + GAUGE_W, pzMaxY, 0xFFFF_8C00);

        // Player heat indicator line
        int indicatorY = GAUGE_Y + GAUGE_H - (int)(renderedHeat * GAUGE_H / 100.0f);
        guiGraphics.fill(GAUGE_X - 2, indicatorY - 1, GAUGE_X + GAUGE_W + 2, indicatorY + 1, 0xFFFF_2222);

        // [SPACE] label below gauge
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(GAUGE_X - 1, topPos + 129, 0);
        guiGraphics.pose().scale(HUD_SCALE, HUD_SCALE, 1.0f);
        guiGraphics.drawString(this.font, "[SPACE]", 0, 0, 0xFF77_7777, false);
        guiGraphics.pose().popPose();

        // ── Lava Bucket (between gauge and bellows) ───────────────────────────
        guiGraphics.pose().pushPose();
        if (isInZone) {
            // Pouring (tilted) bucket texture
            guiGraphics.pose().translate(BUCKET_X, BUCKET_Y_POUR, 0);
            guiGraphics.pose().scale(BUCKET_SCALE, BUCKET_SCALE, 1.0f);
            // pouring texture is 42×86 — blit uses actual texture dimensions
            guiGraphics.blit(TEX_BUCKET_POUR, 0, 0, 62, 43, 42, 86, 256, 256);
        } else {
            // Resting (upright) bucket texture
            guiGraphics.pose().translate(BUCKET_X, BUCKET_Y_REST, 0);
            guiGraphics.pose().scale(BUCKET_SCALE, BUCKET_SCALE, 1.0f);
            // resting texture is 41×47 with offset +1,+1 into source
            guiGraphics.blit(TEX_BUCKET_REST, 0, 0, 63, 44, 41, 47, 256, 256);
        }
        guiGraphics.pose().popPose();

        // ── Bellows (CLICK ONLY — no cursor panel) ────────────────────────────
        boolean showBellowsOpen = bellowsActiveTicks > 0 && !bellowsWasClicked;

        // "BELLOWS" label — centered over where the full 56px texture will render.
        int bellowsRenderedW = 36;  // visible drawn width (56 * 0.65 ≈ 36)
        int bellowsCenter = BELLOWS_X + bellowsRenderedW / 2;
        String bellowsLabel = "BELLOWS";
        guiGraphics.drawString(this.font, bellowsLabel,
                bellowsCenter - this.font.width(bellowsLabel) / 2,
                BELLOWS_LABEL_Y, 0xFF_CCCCCC, false);

        // Bellow frame image (open / closed)
        guiGraphics.pose().pushPose();
        if (showBellowsOpen) {
            // Open bellows texture: 56 wide × 58 tall
            guiGraphics.pose().translate(BELLOWS_X, BELLOWS_Y_OPEN, 0);
            guiGraphics.pose().scale(BELLOWS_SCALE, BELLOWS_SCALE, 1.0f);
            guiGraphics.blit(TEX_BELLOW_OPEN, 0, 0, 174, 61, 56, 58, 256, 256);
        } else {
            // Closed bellows texture: 56 wide × 17 tall — drawn at the same position
            // as the open one so text above doesn't shift
            guiGraphics.pose().translate(BELLOWS_X, BELLOWS_Y_CLOS, 0);
            guiGraphics.pose().scale(BELLOWS_SCALE, BELLOWS_SCALE, 1.0f);
            guiGraphics.blit(TEX_BELLOW_CLOSED, 0, 0, 174, 75, 56, 17, 256, 256);
        }
        guiGraphics.pose().popPose();

        // "[CLICK!]" / "[CLICK]" below the bellow — always at same Y, centered on bellows canvas center
        String clickLabel = showBellowsOpen ? "[CLICK!]" : "[CLICK]";
        int clickColor    = showBellowsOpen ? 0xFF_FFDD44 : 0xFF_777777;
        guiGraphics.drawString(this.font, clickLabel,
                bellowsCenter - this.font.width(clickLabel) / 2,
                BELLOWS_CLICK_Y, clickColor, false);

        // ── HUD — time left & mistakes (right-aligned) ────────────────────────
        String timeStr  = (int)((maxGameTime - totalTime) / 20.0f) + "s";
        String missStr  = String.valueOf(numberOfMisses);

        // Render "Time Left" label scaled down, right-aligned
        String hudTimeLabel = "Time Left";
        int hudLabelW = (int)(this.font.width(hudTimeLabel) * HUD_SCALE);
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(HUD_RIGHT - hudLabelW, HUD_Y, 0);
        guiGraphics.pose().scale(HUD_SCALE, HUD_SCALE, 1.0f);
        guiGraphics.drawString(this.font, hudTimeLabel, 0, 0, 0xFF_888888, false);
        guiGraphics.pose().popPose();

        // Render time value below, right-aligned
        guiGraphics.drawString(this.font, timeStr,
                HUD_RIGHT - this.font.width(timeStr), HUD_Y + 9, 0xFF_FFFFFF, false);

        // Render "Mistakes" label, scaled down, right-aligned
        String missLabel = "Mistakes";
        int missLabelW = (int)(this.font.width(missLabel) * HUD_SCALE);
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(HUD_RIGHT - missLabelW, HUD_Y + 24, 0);
        guiGraphics.pose().scale(HUD_SCALE, HUD_SCALE, 1.0f);
        guiGraphics.drawString(this.font, missLabel, 0, 0, 0xFF_888888, false);
        guiGraphics.pose().popPose();

        int missColor = numberOfMisses > 0 ? 0xFF_FF4444 : 0xFF_FFFFFF;
        guiGraphics.drawString(this.font, missStr,
                HUD_RIGHT - this.font.width(missStr), HUD_Y + 33, missColor, false);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Spacebar for Flappy Bird control
        if (isMinigameRunning && keyCode == GLFW.GLFW_KEY_SPACE) {
            heatVelocity += lift;
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (isMinigameRunning && button == 0) {
            // Game uses the full background texture; bellows click zone is on the right
            int bellowsX1 = leftPos + 120;
            int bellowsX2 = leftPos + 248;
            int bellowsY1 = topPos  + 37;
            int bellowsY2 = topPos  + 152;

            if (mouseX >= bellowsX1 && mouseX <= bellowsX2 && mouseY >= bellowsY1 && mouseY <= bellowsY2) {
                if (bellowsActiveTicks > 0 && !bellowsWasClicked) {
                    // Mark this window as clicked so it doesn't also trigger a miss
                    bellowsWasClicked = true;
                    // Play bellows sound
                    SoundEvent breezeSound = BuiltInRegistries.SOUND_EVENT
                            .get(ResourceLocation.withDefaultNamespace("entity.breeze.land"));
                    if (breezeSound != null) {
                        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(
                                breezeSound, 1.05f + (float)(Math.random() * 0.25f)));
                    }
                    // No bellowsTimer reset — regular spawn cycle continues uninterrupted
                } else if (bellowsActiveTicks <= 0) {
                    // Clicked when bellows wasn't active — wrong click
                    numberOfMisses++;
                    playMissSound();
                }
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private void playMissSound() {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(
                SoundEvents.GENERIC_EXTINGUISH_FIRE, 1.0f));
    }

    @Override
    public void onClose() {
        // If minigame is being closed early, finish it immediately
        if (isMinigameRunning) {
            finishMinigame();
        }
        super.onClose();
    }

    private void finishMinigame() {
        isMinigameRunning = false;

        // Send result to server
        PacketDistributor.sendToServer(new MinigameResultPacket(
                menu.getBlockEntity().getBlockPos(),
                maxGameTime,
                timeInPerfectZone,
                numberOfMisses));
    }
}
