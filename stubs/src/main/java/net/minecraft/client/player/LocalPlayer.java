// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getUUID(), serverPlayer);
        this.serverPlayer = serverPlayer;
    }

    /**
     * Every message goes to the action bar here, whereas Minecraft sends non-overlay messages to
     * chat.
     */
    @Override public void displayClientMessage(Component message, boolean overlay) {
        Minecraft.getInstance().gui.setOverlayMessage(message, false);
    }

    @Override public void closeContainer() {
        serverPlayer.closeContainer();
        super.closeContainer();
    }
}
