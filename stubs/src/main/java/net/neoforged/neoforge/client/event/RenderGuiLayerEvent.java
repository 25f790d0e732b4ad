// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.*;

public abstract class RenderGuiLayerEvent extends Event {
    private final ResourceLocation name;

    /**
     * Graphics and partial tick are dropped, unlike NeoForge, which exposes both.
     */
    protected RenderGuiLayerEvent(GuiGraphics guiGraphics, float partialTick, ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }

    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {
        public Pre(GuiGraphics guiGraphics, float partialTick, ResourceLocation name) { super(guiGraphics, partialTick, name); }
    }
}
