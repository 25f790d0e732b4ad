// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.renderer;

import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public Camera getMainCamera() { return mainCamera; }

    /**
     * Only the camera angles and the GUI are processed here; unlike Minecraft, the world is not
     * drawn.
     */
    public GuiGraphics render(float partialTick, int mouseX, int mouseY) {
        mainCamera.setup(minecraft.getCameraEntity());
        ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(
                this, mainCamera, partialTick, mainCamera.getYRot(), mainCamera.getXRot(), mainCamera.getRoll()));
        mainCamera.setAnglesInternal(angles.getYaw(), angles.getPitch(), angles.getRoll());
        GuiGraphics graphics = new GuiGraphics(minecraft);
        minecraft.gui.render(graphics, partialTick);
        if (minecraft.screen != null) minecraft.screen.render(graphics, mouseX, mouseY, partialTick);
        return graphics;
    }
}
