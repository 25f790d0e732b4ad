/*
 * Drives a camera shake while the custom anvil screen is open and hides the experience bar there.
 * Each camera-angle event copies the dummy armor stand's yaw and pitch and zeroes roll. While
 * shake is enabled it adds random offsets and decays the shared shakeIntensity, which addShake
 * raises. Leaving the screen resets it to zero.
 */
package com.solnedor.blacksmithing.client;

import com.solnedor.blacksmithing.ClientConfig;
import com.solnedor.blacksmithing.screen.AnvilScreen;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * 处理铁砧界面的摄像机晃动效果
 */
@EventBusSubscriber(modid = "blacksmithing", value = Dist.CLIENT)
public class AnvilCameraHandler {
    // 随机数生成器
    private static final Random RANDOM = new Random();
    /**
     * Set by addShake and read and decayed once per camera event; values at or below 0.01 count as
     * no shake.
     */
    public static float shakeIntensity = 0;
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // 只在铁砧界面中且存在虚拟摄像机时应用效果
        if (Minecraft.getInstance().screen instanceof AnvilScreen screen && screen.getDummyCamera() != null) {
            // 应用虚拟摄像机的旋转角度
            ArmorStand cameraEntity = screen.getDummyCamera();
            event.setYaw(cameraEntity.getYRot());
            event.setPitch(cameraEntity.getXRot());
            event.setRoll(0);

            if (ClientConfig.SHAKE_ENABLED.get() && shakeIntensity > 0.01f) {
                // nextFloat lies in [0,1), so each offset lies in [-intensity, intensity) degrees;
                // at intensity 2 the yaw moves by up to about 2 degrees either way.
                float yaw = (RANDOM.nextFloat() - 0.5f) * 2 * shakeIntensity;
                float pitch = (RANDOM.nextFloat() - 0.5f) * 2 * shakeIntensity;
                float roll = (RANDOM.nextFloat() - 0.5f) * 2 * shakeIntensity;

                event.setYaw(event.getYaw() + yaw);
                event.setPitch(event.getPitch() + pitch);
                event.setRoll(event.getRoll() + roll);

                // Multiplicative decay: with intensity 1 and decay 0.9 the value drops below 0.01
                // after 44 events, and the shake stops.
                shakeIntensity *= ClientConfig.SHAKE_DECAY.get().floatValue();
            }
        } else {
            // 重置晃动强度
            shakeIntensity = 0;
        }
    }
    /**
     * 在铁砧界面中隐藏经验条
     */
    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        // Only the path is compared, so a layer named experience_bar in any namespace is
        // cancelled.
        if (Minecraft.getInstance().screen instanceof AnvilScreen && event.getName().getPath().equals("experience_bar")) {
            event.setCanceled(true);
        }
    }

    /**
     * 添加晃动效果
     */
    public static void addShake() {
        // When shake is disabled the call leaves the current intensity unchanged.
        if (ClientConfig.SHAKE_ENABLED.get()) {
            shakeIntensity = ClientConfig.SHAKE_INTENSITY.get().floatValue();
        }
    }
}
