// Stand-in for Minecraft 1.21.1.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private int containerCounter;

    public ServerPlayer(ServerLevel level, UUID uuid) { super(level, uuid, null); }

    public PlayerAdvancements getAdvancements() { return advancements; }

    /**
     * Here the message goes straight to the local client player in the same process, while the
     * game's server player sends it over the player's network connection.
     */
    @Override public void displayClientMessage(Component message, boolean overlay) {
        Minecraft.getInstance().player.displayClientMessage(message, overlay);
    }

    /**
     * Here the client menu and screen are built directly in this process from the buffer, while
     * the game sends an open-screen packet to the client.
     */
    private <T extends AbstractContainerMenu> void openOnClient(MenuType<T> type, int containerId, RegistryFriendlyByteBuf buf, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        MenuScreens.getScreenFactory(type).ifPresent(factory -> {
            T clientMenu = type.create(containerId, minecraft.player.getInventory(), buf);
            minecraft.player.containerMenu = clientMenu;
            minecraft.setScreen(factory.create(clientMenu, minecraft.player.getInventory(), title));
        });
    }

    @Override public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraDataWriter.accept(buf);
        openOnClient(menu.getType(), menu.containerId, buf, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }
}
