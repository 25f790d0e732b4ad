/*
 * Renders core items by drawing another item's model in their place: the target read through
 * QualityNBTUtil, or a barrier when there is none. The stack's custom-data isHot flag picks a tint
 * and full-bright lighting, and every vertex buffer handed to the item renderer is wrapped in a
 * TintedVertexConsumer carrying that tint.
 */
package com.solnedor.blacksmithing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

public class CoreItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Single shared instance; its constructor reads the client's block entity dispatcher and
     * entity models, so it can only be built once the client is running.
     */
    public static final CoreItemRenderer INSTANCE = new CoreItemRenderer();

    public CoreItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext,
                             PoseStack poseStack, MultiBufferSource buffer,
                             int packedLight, int packedOverlay) {
        // 获取核心目标物品
        Item target = QualityNBTUtil.getCoreTarget(stack);
        if (target == Items.AIR || target == null) {
            target = Items.BARRIER;
        }

        // 获取热状态信息并设置颜色
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // getBoolean yields false when the key is absent, so a stack without the flag renders as
        // cooled grey.
        boolean isHot = customData.copyTag().getBoolean("isHot");

        int r = 255, g = 255, b = 255; // 默认白色

        if (isHot) {
            // 热态时使用最大亮度
            packedLight = LightTexture.FULL_BRIGHT;
            // Finished is judged from the held item's description id: any id without "unfinished"
            // counts as finished and glows red (255,80,80), the rest orange (255,180,40).
            boolean isFinished = !stack.getItem().getDescriptionId().contains("unfinished");
            if (isFinished) {
                r = 255;
                g = 80;
                b = 80;
            } else {
                r = 255;
                g = 180;
                b = 40;
            }
        } else {
            // 冷却后物品显示为灰色
            r = 180;
            g = 180;
            b = 180;
        }

        // 创建目标物品的渲染属性
        ItemStack targetStack = new ItemStack(target);

        // 应用颜色变换
        final int finalR = r;
        final int finalG = g;
        final int finalB = b;
        // Wraps per render type, so every buffer the item renderer requests gets the same tint and
        // hot flag.
        MultiBufferSource wrappedBuffer = renderType ->
                new TintedVertexConsumer(buffer.getBuffer(renderType), finalR, finalG, finalB, 255, isHot);

        // 渲染物品
        poseStack.pushPose();
        // Moves to the centre of the unit space this renderer draws into, since the NONE context
        // adds no display transform of its own.
        poseStack.translate(0.5F, 0.5F, 0.5F);

        Minecraft.getInstance().getItemRenderer().renderStatic(
                targetStack,
                ItemDisplayContext.NONE,
                packedLight,
                packedOverlay,
                poseStack,
                wrappedBuffer,
                Minecraft.getInstance().level,
                0
        );

        poseStack.popPose();
    }
}
