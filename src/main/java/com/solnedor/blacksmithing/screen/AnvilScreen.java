/*
 * Client screen for the anvil that becomes a timing minigame. On opening, it switches the view to
 * a fixed camera entity placed in front of the anvil and holds the player still. On each tick, it
 * starts a round whenever the menu allows one and the output slot is empty. During a round, a
 * marker sweeps across a bar, and left clicks inside the moving green zone count as perfect hits,
 * with the running quality sent to the server. The round ends at the tier's time or hit limit, or
 * on close, and then sends a result packet; a collect button moves the finished output into the
 * inventory.
 */
package com.solnedor.blacksmithing.screen;

import com.solnedor.blacksmithing.menu.AnvilMenu;
import com.solnedor.blacksmithing.network.StartMinigamePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class AnvilScreen extends AbstractContainerScreen<AnvilMenu> {
    private static final net.minecraft.resources.ResourceLocation TEXTURE =
            net.minecraft.resources.ResourceLocation.withDefaultNamespace("textures/gui/container/furnace.png");

    /**
     * Round length in client ticks. startMinigame replaces this default with the tier's duration.
     */
    private float maxGameTime = 400;
    /**
     * Also used as the denominator for quality. For example, 7 perfect hits out of 10 gives 70.
     */
    private int targetHits = 10;

    // Minigame State
    private boolean isMinigameRunning = false;
    /**
     * Advanced by 1 on each containerTick, so it always holds whole numbers.
     */
    private float totalTime = 0;
    private int hits = 0;
    private int perfectHits = 0;

    private int numberOfMisses = 0;
    /**
     * The marker's position as a fraction of the bar width; the sign of the velocity gives its
     * direction.
     */
    private float hitIndicatorPos = 0.0f;
    private float hitIndicatorVelocity = 0.05f;

    // Target Zone (fraction of the bar width)
    private float targetMin = 0.4f;
    private float targetMax = 0.6f;
    /**
     * Must stay at or below 1, or randomizeHitZone would produce a negative range of start
     * positions.
     */
    private static final float TARGET_ZONE_SIZE = 0.2f;

    private final java.util.Random random = new java.util.Random();

    /**
     * Created in init and never cleared. Code outside the screen reads it through isActive and
     * getDummyCamera.
     */
    private net.minecraft.world.entity.decoration.ArmorStand dummyCamera;

    public net.minecraft.world.entity.decoration.ArmorStand getDummyCamera() {
        return dummyCamera;
    }
    /**
     * Set when a round ends, so containerTick does not start a new round before the server has
     * consumed the input.
     */
    private boolean isWaitingForServer = false;
    private Button collectButton;

    /**
     * True only while the open screen is an AnvilScreen whose init has created the camera. It
     * becomes false as soon as another screen, or no screen, is shown.
     */
    public static boolean isActive() {
        return net.minecraft.client.Minecraft.getInstance().screen instanceof AnvilScreen screen && screen.dummyCamera != null;
    }

    public AnvilScreen(AnvilMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    public BlockPos getAnvilPos() {
        return this.menu.getBlockEntity().getBlockPos();
    }

    @Override
    protected void init() {
        super.init();
        // A QUICK_MOVE click on slot 1 is a shift-click on the output. handleInventoryMouseClick
        // applies the move locally and also sends it to the server, so the slot can be checked
        // straight afterwards. The failure message is shown above the hotbar, not in chat. The
        // button is 100 pixels wide, centred, and sits 40 pixels above the bottom of the screen.
        this.collectButton = Button.builder(Component.literal("COLLECT"), b -> {
            if (!this.menu.getSlot(1).getItem().isEmpty() && net.minecraft.client.Minecraft.getInstance().gameMode != null
                    && net.minecraft.client.Minecraft.getInstance().player != null) {
                net.minecraft.client.Minecraft.getInstance().gameMode.handleInventoryMouseClick(
                        this.menu.containerId, 1, 0, net.minecraft.world.inventory.ClickType.QUICK_MOVE, net.minecraft.client.Minecraft.getInstance().player);

                // If item is still there, inventory is full
                if (this.menu.getSlot(1).getItem().isEmpty()) {
                    onClose();
                } else {
                    net.minecraft.client.Minecraft.getInstance().player.displayClientMessage(
                            Component.literal("Inventory full, clear space to claim item").withStyle(net.minecraft.ChatFormatting.RED), true);
                }
            }
        }).bounds(this.width / 2 - 50, this.height - 40, 100, 20).build();

        // Kept hidden until containerTick finds an item in the output slot.
        this.collectButton.visible = false;
        addRenderableWidget(this.collectButton);

        // Lock Camera using Position and Facing Offset
        BlockPos pos = getAnvilPos();
        net.minecraft.world.level.block.state.BlockState state = net.minecraft.client.Minecraft.getInstance().level.getBlockState(pos);
        // Falls back to NORTH when the block has no horizontal FACING property.
        Direction facing = Direction.NORTH;
        if (state.hasProperty(net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING)) {
            facing = state.getValue(net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING);
        }

        // The camera looks along the block's facing plus the configured yaw offset.
        // Direction.fromYRot snaps that angle to the nearest horizontal direction, and its
        // opposite is the side the camera sits on. For example, facing SOUTH (0°) with offset 0
        // gives a camera north of the anvil looking south at it. With offset 30, the position is
        // still north, but the view is turned 30°.
        float yaw = facing.toYRot() + com.solnedor.blacksmithing.ClientConfig.CAM_YAW_OFFSET.get().floatValue();
        Direction offsetDir = Direction.fromYRot(yaw).getOpposite();

        double totalDist = com.solnedor.blacksmithing.ClientConfig.CAM_OFFSET_DISTANCE.get();
        // Only the X and Z steps are used, because horizontal directions have no Y step. The
        // configured distance is measured from the block's centre.
        double cx = pos.getX() + 0.5 + (offsetDir.getStepX() * totalDist);
        double cy = pos.getY() + com.solnedor.blacksmithing.ClientConfig.CAM_OFFSET_Y.get();
        double cz = pos.getZ() + 0.5 + (offsetDir.getStepZ() * totalDist);

        // Create the fixed camera entity
        dummyCamera = new net.minecraft.world.entity.decoration.ArmorStand(net.minecraft.world.entity.EntityType.ARMOR_STAND, net.minecraft.client.Minecraft.getInstance().level);
        // Rendering interpolates between the previous-tick and current values by partial tick. The
        // previous coordinates and rotations are therefore set equal to the new ones, so the view
        // does not sweep in from the entity's defaults.
        dummyCamera.setPos(cx, cy, cz);

        // PREVENT INTERPOLATION (Move Snap)
        dummyCamera.xo = cx; dummyCamera.yo = cy; dummyCamera.zo = cz;

        float pitch = com.solnedor.blacksmithing.ClientConfig.CAM_PITCH.get().floatValue();
        dummyCamera.setXRot(pitch);
        dummyCamera.setYRot(yaw);

        // SNAP ROTATIONS
        dummyCamera.xRotO = pitch;
        dummyCamera.yRotO = yaw;
        dummyCamera.yHeadRot = yaw;
        dummyCamera.yHeadRotO = yaw;
        dummyCamera.yBodyRot = yaw;
        dummyCamera.yBodyRotO = yaw;

        dummyCamera.setNoGravity(true);
        dummyCamera.setInvisible(true);

        // Clear held keys
        net.minecraft.client.KeyMapping.releaseAll();
        // All key mappings are released just before this, so a movement key held when the screen
        // opened does not stay pressed. Velocity is zeroed so the player does not keep drifting.
        if (net.minecraft.client.Minecraft.getInstance().player != null) {
            net.minecraft.client.Minecraft.getInstance().player.setDeltaMovement(0, 0, 0);
            // Hide player body
            net.minecraft.client.Minecraft.getInstance().player.setInvisible(true);
        }

        // Switch camera to the dummy
        net.minecraft.client.Minecraft.getInstance().setCameraEntity(dummyCamera);
    }

    /**
     * Runs whenever this screen is replaced or closed. It undoes init's changes, making the player
     * visible again and making the player the camera entity.
     */
    @Override
    public void removed() {
        super.removed();
        // Restore player state
        if (net.minecraft.client.Minecraft.getInstance().player != null) {
            net.minecraft.client.Minecraft.getInstance().player.setInvisible(false);
        }
        // Switch camera back
        net.minecraft.client.Minecraft.getInstance().setCameraEntity(net.minecraft.client.Minecraft.getInstance().player);
    }

    /**
     * Resets the counters and the marker speed, but keeps the marker position and target zone from
     * the previous round. Difficulty comes from the core target stored on the input when there is
     * one, otherwise from the input item itself. The duration is truncated to an int for the
     * packet.
     */
    private void startMinigame() {
        this.isMinigameRunning = true; // Turn on the minigame logic
        this.isWaitingForServer = false;
        this.totalTime = 0;
        this.hits = 0;
        this.perfectHits = 0;
        this.numberOfMisses = 0;
        this.hitIndicatorVelocity = 0.05f;

        com.solnedor.blacksmithing.block.entity.AnvilBlockEntity be = this.menu.getBlockEntity();
        ItemStack input = be.getItemHandler().getStackInSlot(0);

        net.minecraft.world.item.Item coreTarget = com.solnedor.blacksmithing.util.QualityNBTUtil.getCoreTarget(input);
        net.minecraft.world.item.Item difficultyItem = coreTarget != net.minecraft.world.item.Items.AIR ? coreTarget : input.getItem();

        float gravity = com.solnedor.blacksmithing.util.QualityNBTUtil.getGravityForTier(difficultyItem);
        this.maxGameTime = com.solnedor.blacksmithing.util.QualityNBTUtil.getDurationForTier(difficultyItem);
        this.targetHits = com.solnedor.blacksmithing.util.QualityNBTUtil.getAnvilHitsForTier(difficultyItem);

        net.neoforged.neoforge.network.PacketDistributor.sendToServer(new StartMinigamePacket(this.menu.getBlockEntity().getBlockPos(), gravity, (int)maxGameTime));
        com.solnedor.blacksmithing.Blacksmithing.LOGGER.info("Anvil Minigame Started: Camera Locked to {}", getAnvilPos());
    }

    /**
     * Runs every client tick while the screen is open. While a round runs it advances the game;
     * otherwise it updates the collect button and decides whether to start the next round.
     */
    @Override
    public void containerTick() {
        super.containerTick();

        // Force player to stay still even with screen open
        if (net.minecraft.client.Minecraft.getInstance().player != null) {
            net.minecraft.client.Minecraft.getInstance().player.setDeltaMovement(0, 0, 0);
        }

        if (isMinigameRunning) {
            updateMinigame();
            this.collectButton.visible = false;
        } else {
            // Turn off waiting if the core has actually been processed
            if (isWaitingForServer) {
                // If the menu no longer "canStartMinigame", it means the core was taken, so we can stop waiting
                if (!this.menu.canStartMinigame()) {
                    // The menu no longer allows a start, which means the server has consumed the
                    // input, so a later input may start a new round.
                    isWaitingForServer = false;
                }
            }

            boolean hasOutput = !this.menu.getSlot(1).getItem().isEmpty();
            this.collectButton.visible = hasOutput;

            // STRICT CHECK: Only start if there is NO finished output in the other slot
            if (!isWaitingForServer && this.menu.canStartMinigame() && !hasOutput) {
                startMinigame();
            }
        }
    }

    /**
     * The marker bounces when it reaches or passes either end. Because the speed grows with
     * clicks, it can overshoot by less than one step before turning. For example, at 0.98 with
     * velocity 0.06 it moves to 1.04 and then reverses. At the starting speed of 0.05, one sweep
     * takes about 20 ticks.
     */
    private void updateMinigame() {
        totalTime += 1.0F;
        hitIndicatorPos += hitIndicatorVelocity;
        if (hitIndicatorPos >= 1.0f || hitIndicatorPos <= 0.0f) hitIndicatorVelocity *= -1;

        // End the game if time runs out OR if hits are reached
        if (totalTime >= maxGameTime || hits >= targetHits) {
            // finishMinigame clears isMinigameRunning, so this triggers only once per round. The
            // rest of this call still runs afterwards.
            finishMinigame();
        }

        // Sparse logging to avoid spam (every 20 ticks)
        if (totalTime % 20 == 0) {
            com.solnedor.blacksmithing.Blacksmithing.LOGGER.debug("Anvil Tick: Pos={}, Hits={}", hitIndicatorPos, hits);
        }
    }

    /**
     * While a round runs, slots, labels and tooltips are skipped, so only the bar is drawn over
     * the world seen from the fixed camera.
     */
    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (isMinigameRunning) {
            // Only the overlay, no background, so HP/Hunger stay visible
            renderMinigameOverlay(guiGraphics);
        } else {
            // Render default GUI (slots, labels, and tooltips) when the minigame is not running
            super.render(guiGraphics, mouseX, mouseY, partialTick);
            this.renderTooltip(guiGraphics, mouseX, mouseY);
        }
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) { }

    /**
     * Left empty, together with renderBg and renderLabels, so the world view is never dimmed and
     * no container texture or titles are drawn, even outside a round.
     */
    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) { }

    /**
     * The bar is 116×10 pixels, centred horizontally and 20 pixels below the middle of the screen.
     * Fractions are converted to pixels by truncation; the default zone from 0.4 to 0.6 becomes x
     * offset 46 and width 23. The red marker is 2 pixels wide and extends 2 pixels above and below
     * the bar.
     */
    private void renderMinigameOverlay(GuiGraphics guiGraphics) {
        int barX = (this.width / 2) - 58;
        int barY = (this.height / 2) + 20;
        int barW = 116;
        int barH = 10;

        // 1. Draw background progress bar
        guiGraphics.fill(barX, barY, barX + barW, barY + barH, 0x88000000);

        // 2. Draw colored target zone sweet spot
        int pzX = barX + (int)(targetMin * barW);
        int pzW = (int)((targetMax - targetMin) * barW);
        guiGraphics.fill(pzX, barY, pzX + pzW, barY + barH, 0xAA00FF00); // Semi-transparent green

        // 3. Moving Red Indicator (The Hammer)
        int indX = barX + (int)(hitIndicatorPos * barW);
        guiGraphics.fill(indX - 1, barY - 2, indX + 1, barY + barH + 2, 0xFFFF0000);

        // 4. Hit Counter text
        guiGraphics.drawCenteredString(this.font, "HITS: " + hits + "/" + targetHits, this.width / 2, this.height / 2, 0xFFFFFFFF);
    }

    /**
     * Only left clicks during a round are handled here, and every click counts as a hit, so misses
     * also bring the round closer to its hit limit. A click is perfect when the marker lies within
     * the zone, bounds included. After each click, the server receives perfectHits / targetHits ×
     * 100; for example, 3 perfect out of 10 sends 30.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (isMinigameRunning && button == 0) {
            hits++;
            float currentQuality = 0;

            if (hitIndicatorPos >= targetMin && hitIndicatorPos <= targetMax) {
                perfectHits++;
                currentQuality = 10.0f;
                com.solnedor.blacksmithing.Blacksmithing.LOGGER.debug("Anvil Perfect Hit! Hits={}", hits);

                // --- VISUAL SHAKE TRIGGER ---
                com.solnedor.blacksmithing.client.AnvilCameraHandler.addShake();

                // --- SPARK PARTICLES ---
                spawnSparkParticles();

                // --- MOVE SWEET SPOT ---
                randomizeHitZone();

                // Satisfying Clank/Thud on client with variable pitch
                float pitch = 0.8f + random.nextFloat() * 0.4f;
                net.minecraft.client.Minecraft.getInstance().getSoundManager().play(
                        net.minecraft.client.resources.sounds.SimpleSoundInstance.forUI(
                                net.minecraft.sounds.SoundEvents.ANVIL_USE, pitch));
            } else {
                numberOfMisses++;
                com.solnedor.blacksmithing.Blacksmithing.LOGGER.debug("Anvil Miss! Hits={}", hits);
            }

            // Send the current quality to the server
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(new com.solnedor.blacksmithing.network.AnvilActionPacket(getAnvilPos(), (float)perfectHits / targetHits * 100.0f));

            // Increase speed
            hitIndicatorVelocity += (hitIndicatorVelocity > 0 ? 0.005f : -0.005f);
            // Speed grows by 0.005 in the current direction on every click, so after 10 clicks the
            // marker moves 0.1 per tick. Returning true keeps the click from reaching slots.
            return true;
        }
        // Outside a round, clicks go to the normal container handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void onClose() {
        // Closing mid-round still sends a result with the hits made so far, instead of dropping
        // the round.
        if (isMinigameRunning) {
            finishMinigame(); // Allow cancelling/finishing on Esc
        }
        super.onClose();
    }

    /**
     * Sends the target, perfect and miss counts so the server can work out the outcome.
     * isWaitingForServer then blocks an immediate restart in containerTick.
     */
    private void finishMinigame() {
        this.isMinigameRunning = false;
        this.isWaitingForServer = true; // Wait until the server processes the result

        // Send the result to the server
        net.neoforged.neoforge.network.PacketDistributor.sendToServer(new com.solnedor.blacksmithing.network.MinigameResultPacket(
                this.menu.getBlockEntity().getBlockPos(),
                this.targetHits,
                this.perfectHits,
                this.numberOfMisses
        ));

        com.solnedor.blacksmithing.Blacksmithing.LOGGER.info("Anvil Minigame Finished. Final Quality: {}",
                (float)perfectHits / targetHits * 100.0f);
    }

    /**
     * Particles start at the block centre, just above its top face. Lava particles spread up to
     * ±0.2 sideways and rise at 0.1–0.4; flames spread up to ±0.15 and rise at 0.05–0.25.
     */
    private void spawnSparkParticles() {
        BlockPos pos = getAnvilPos();
        if (net.minecraft.client.Minecraft.getInstance().level != null) {
            double x = pos.getX() + 0.5;
            double y = pos.getY() + 1.1;
            double z = pos.getZ() + 0.5;

            // Lava sparks
            for (int i = 0; i < 8; i++) {
                double dx = (random.nextDouble() - 0.5) * 0.4;
                double dy = random.nextDouble() * 0.3 + 0.1;
                double dz = (random.nextDouble() - 0.5) * 0.4;

                net.minecraft.client.Minecraft.getInstance().level.addParticle(
                        net.minecraft.core.particles.ParticleTypes.LAVA,
                        x, y, z, dx, dy, dz
                );
            }

            // Add some flame particles
            for (int i = 0; i < 4; i++) {
                double dx = (random.nextDouble() - 0.5) * 0.3;
                double dy = random.nextDouble() * 0.2 + 0.05;
                double dz = (random.nextDouble() - 0.5) * 0.3;
                net.minecraft.client.Minecraft.getInstance().level.addParticle(
                        net.minecraft.core.particles.ParticleTypes.FLAME,
                        x, y, z, dx, dy, dz
                );
            }
        }
    }

    /**
     * The zone start is drawn from [0, 0.8), so the zone always fits inside the bar. For example,
     * a random value of 0.5 gives a zone from 0.4 to 0.6.
     */
    private void randomizeHitZone() {
        float maxStart = 1.0f - TARGET_ZONE_SIZE;
        this.targetMin = random.nextFloat() * maxStart;
        this.targetMax = this.targetMin + TARGET_ZONE_SIZE;
    }
}
