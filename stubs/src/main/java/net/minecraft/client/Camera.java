// Stand-in for Minecraft 1.21.1.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Camera {
    private float yRot, xRot, roll;

    /**
     * Copies angles only; Minecraft's setup also positions the camera.
     */
    public void setup(Entity entity) {
        this.yRot = entity.getYRot();
        this.xRot = entity.getXRot();
        this.roll = 0;
    }

    public void setAnglesInternal(float yaw, float pitch, float roll) {
        this.yRot = yaw;
        this.xRot = pitch;
        this.roll = roll;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public float getRoll() { return roll; }
}
