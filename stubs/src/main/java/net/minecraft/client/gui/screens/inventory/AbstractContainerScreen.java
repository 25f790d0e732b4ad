// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = playerInventory.getName();
        this.inventoryLabelY = imageHeight - 94;
    }

    public T getMenu() { return menu; }

    @Override protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderBg(graphics, partialTick, mouseX, mouseY);
    }

    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        graphics.pose().translate(leftPos, topPos, 0);
        // Each active slot with an item shows as a grey square with the item's id, not Minecraft's
        // item icon and count.
        for (Slot slot : menu.slots) {
            if (slot.isActive() && slot.hasItem()) {
                graphics.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, 0xFF8B8B8B);
                graphics.drawString(font, BuiltInRegistries.ITEM.getKey(slot.getItem().getItem()).getPath(), slot.x, slot.y + 4, 0xFFFFFFFF, false);
            }
        }
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popPose();
    }

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
        graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {}

    public void containerTick() {}

    @Override public final void tick() { containerTick(); }

    /**
     * A click on an active slot goes straight to the game mode as a pickup, or a quick move with
     * shift; Minecraft's dragging, double-click collecting and dropping outside the window are
     * absent.
     */
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x, y = mouseY - topPos - slot.y;
            if (slot.isActive() && x >= 0 && y >= 0 && x < 16 && y < 16) {
                minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, button,
                        hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, minecraft.player);
                return true;
            }
        }
        return false;
    }

    @Override public void onClose() {
        minecraft.player.closeContainer();
        super.onClose();
    }
}
