// Stand-in host, not game code.
package standin;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

/** A world shared by the integrated server and the client, with one player, and the player's actions. */
public final class Driver {
    public final Minecraft minecraft = Minecraft.getInstance();
    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player;
    public final LocalPlayer localPlayer;

    public Driver(double x, double y, double z, float yaw) {
        player = new ServerPlayer(level, UUID.randomUUID());
        player.setPos(x, y, z);
        player.setYRot(yaw);
        level.addFreshEntity(player);
        ClientLevel clientLevel = new ClientLevel(level);
        localPlayer = new LocalPlayer(clientLevel, player);
        localPlayer.setPos(x, y, z);
        localPlayer.setYRot(yaw);
        minecraft.setScreen(null);
        minecraft.level = clientLevel;
        minecraft.player = localPlayer;
        minecraft.gameMode = new MultiPlayerGameMode(player);
        minecraft.setCameraEntity(localPlayer);
        PacketDistributor.serverPlayer = player;
    }

    public void hold(ItemStack stack) { player.getInventory().items.set(player.getInventory().selected, stack); }

    public InteractionResult rightClick(BlockPos pos) { return rightClick(pos, Direction.UP); }

    public InteractionResult rightClick(BlockPos pos, Direction face) {
        return minecraft.gameMode.useItemOn(localPlayer, InteractionHand.MAIN_HAND, new BlockHitResult(pos.getCenter(), face, pos, false));
    }

    public InteractionResult place(ItemStack stack, BlockPos pos) {
        hold(stack);
        return rightClick(pos.below());
    }

    public Screen screen() { return minecraft.screen; }

    public boolean click(double mouseX, double mouseY) { return minecraft.screen.mouseClicked(mouseX, mouseY, 0); }

    public boolean press(int keyCode) { return minecraft.screen.keyPressed(keyCode, 0, 0); }

    public void clickSlot(int leftPos, int topPos, int slotIndex, boolean shift) {
        var slot = localPlayer.containerMenu.getSlot(slotIndex);
        Screen.shiftDown = shift;
        try {
            minecraft.screen.mouseClicked(leftPos + slot.x + 8, topPos + slot.y + 8, 0);
        } finally {
            Screen.shiftDown = false;
        }
    }

    public void tick() {
        player.tick();
        if (minecraft.screen != null) minecraft.screen.tick();
    }

    public void ticks(int count) {
        for (int i = 0; i < count; i++) tick();
    }

    public GuiGraphics frame(int mouseX, int mouseY) { return minecraft.gameRenderer.render(0f, mouseX, mouseY); }

    public void closeScreen() { press(Screen.KEY_ESCAPE); }
}
