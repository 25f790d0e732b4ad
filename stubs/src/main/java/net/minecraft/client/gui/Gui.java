// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    public static final List<ResourceLocation> LAYERS = List.of("hotbar", "player_health", "armor_level", "food_level",
            "experience_bar", "experience_level", "overlay_message", "chat").stream().map(ResourceLocation::withDefaultNamespace).toList();
    private final List<ResourceLocation> drawnLayers = new ArrayList<>();
    private Component overlayMessage;

    public void setOverlayMessage(Component message, boolean animateColor) { this.overlayMessage = message; }

    public Component overlayMessage() { return overlayMessage; }

    public List<ResourceLocation> drawnLayers() { return drawnLayers; }

    /**
     * Only Pre events are posted here and nothing is drawn, whereas NeoForge draws each layer that
     * is not cancelled and then posts a Post event.
     */
    public void render(GuiGraphics graphics, float partialTick) {
        drawnLayers.clear();
        for (ResourceLocation layer : LAYERS) {
            if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(graphics, partialTick, layer)).isCanceled()) drawnLayers.add(layer);
        }
    }
}
