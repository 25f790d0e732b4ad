/*
 * Draws what sits on the anvil block: the item in slot 0, or in slot 1 when slot 0 is empty,
 * placed just above the top face and turned to the block's facing. A hot unfinished core whose
 * shaping progress is below 1 is drawn as a full-bright tinted box that thins and lengthens as
 * progress rises. Anything else is drawn as its item model laid flat and squashed by shaping
 * stage. renderBox builds the box from six quads through addVertex, which applies the current pose
 * matrix to each corner.
 */
package com.solnedor.blacksmithing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.solnedor.blacksmithing.block.AnvilBlock;
import com.solnedor.blacksmithing.block.entity.AnvilBlockEntity;
import com.solnedor.blacksmithing.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/**
 * 铁砧方块实体渲染器
 * 负责渲染铁砧方块上的物品以及热态效果
 */
public class AnvilBlockEntityRenderer implements BlockEntityRenderer<AnvilBlockEntity> {
    private final BlockEntityRendererProvider.Context context;

    public AnvilBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.context = context;
    }

    // 热态材质
    private static final ResourceLocation HOT_METAL_TEXTURE = ResourceLocation.withDefaultNamespace("textures/block/iron_block.png");

    @Override
    public void render(AnvilBlockEntity anvil, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
        // 获取铁砧上的物品
        ItemStack stack = anvil.getItemHandler().getStackInSlot(0);
        // Slot 0 takes precedence; slot 1 is shown only when slot 0 is empty.
        if (stack.isEmpty()) {
            stack = anvil.getItemHandler().getStackInSlot(1);
        }

        // 如果铁砧上没有物品，则不渲染
        if (stack.isEmpty()) {
            return;
        }

        // 获取铁砧方块状态和方向
        Direction facing = anvil.getBlockState().getValue(AnvilBlock.FACING);

        // 检查铁砧是否处于热态
        boolean isHot = anvil.isHot();
        boolean isUnfinished = stack.is(ModItems.UNFINISHED_CORE.get());
        float progress = anvil.getShapingProgress();

        // 保存当前变换状态，渲染物品或者热态效果
        poseStack.pushPose();

        // 应用铁砧变换并移到铁砧表面
        poseStack.translate(0.5, 1.01, 0.5); // 移到铁砧顶部
        // The translate above puts the origin at the centre of the top face, lifted 0.01 so
        // drawing sits just off the block surface; the yaw rotation below then turns the contents
        // with the block's facing.
        float rotation = facing.toYRot();
        poseStack.mulPose(Axis.YP.rotationDegrees(-rotation)); // 根据方块朝向旋转变换

        // Once progress reaches 1 the core switches from the box to its item model, even while
        // still hot.
        if (isHot && isUnfinished && progress < 1.0f) {
            // 计算热态颜色和大小的动画效果 - 从明亮到暗淡的渐变
            float r = 1.0f - progress * 0.5f;
            // At progress 0 the colour is (1, 0.6, 0.1), a bright orange; at progress 0.5 it is
            // (0.75, 0.3, 0.05), darker and redder.
            float g = 0.6f * (1.0f - progress);
            float b = 0.1f * (1.0f - progress);

            // 计算厚度和深度，表示在锤打过程中的形态变化
            float thickness = 0.25f * (1.0f - progress * 0.6f); // 逐渐变薄
            float width = 0.5f;
            // Example at progress 0.5: thickness 0.25 × 0.7 = 0.175 and depth 0.375, against 0.25
            // and 0.25 at progress 0; width stays 0.5.
            float depth = 0.25f + 0.25f * progress; // 随着锻造展开

            // 渲染动态大小的热态金属块
            renderBox(poseStack, buffer, r, g, b, 1.0f, width, thickness, depth);
        } else {
            // 渲染普通物品，平放在铁砧上
            poseStack.mulPose(Axis.XP.rotationDegrees(90));

            // 根据锻造阶段调整物品外观
            int stage = anvil.getShapingStage();
            float scale = 0.6f;
            // Each stage removes 0.3 from the flat axis: stage 0 keeps 1.0, stage 1 gives 0.7,
            // stage 2 gives 0.4.
            float yFlatness = 1.0f - (stage * 0.3f); // 随着锤打阶段增加而扁平化

            // After the 90 degree X rotation the item's local z axis points vertically, so scaling
            // z alone squashes the model down toward the anvil top.
            poseStack.scale(scale, scale,  scale * yFlatness);
            Minecraft.getInstance().getItemRenderer().renderStatic(
                    stack,
                    ItemDisplayContext.FIXED,
                    combinedLight,
                    combinedOverlay,
                    poseStack,
                    buffer,
                    anvil.getLevel(),
                    0
            );
        }
        // Pops the pose pushed above so the translate, rotations and scale don't carry into later
        // renders.
        poseStack.popPose();
    }

    /**
     * 渲染一个长方体盒子，用于表示热态金属
     */
    private void renderBox(PoseStack poseStack, MultiBufferSource buffer, float r, float g, float b, float a, float width, float height, float depth) {
        // The box samples the vanilla iron block texture through the entity cutout type; the
        // per-vertex colour tints it to the heat colour.
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutout(HOT_METAL_TEXTURE));

        // 获取变换矩阵
        Matrix4f matrix = poseStack.last().pose();

        // 长方体的点坐标
        float x1 = -width / 2;
        // The box is centred on x and z around the origin and rests on y = 0, so it grows upward
        // from the anvil top by height.
        float x2 = width / 2;
        float y1 = 0;
        float y2 = height;
        float z1 = -depth / 2;
        float z2 = depth / 2;

        // 顶面
        addVertex(vertexConsumer, matrix, x1, y2, z1, 0, 0, r, g, b, a);
        // Each face feeds four vertices in order to form one quad, with UVs spanning the whole
        // texture.
        addVertex(vertexConsumer, matrix, x1, y2, z2, 0, 1, r, g, b, a);
        addVertex(vertexConsumer, matrix, x2, y2, z2, 1, 1, r, g, b, a);
        addVertex(vertexConsumer, matrix, x2, y2, z1, 1, 0, r, g, b, a);

        // 底面
        addVertex(vertexConsumer, matrix, x1, y1, z2, 0, 1, r, g, b, a);
        addVertex(vertexConsumer, matrix, x1, y1, z1, 0, 0, r, g, b, a);
        addVertex(vertexConsumer, matrix, x2, y1, z1, 1, 0, r, g, b, a);
        addVertex(vertexConsumer, matrix, x2, y1, z2, 1, 1, r, g, b, a);

        // 前侧
        addVertex(vertexConsumer, matrix, x1, y1, z2, 0, 1, r, g, b, a);
        addVertex(vertexConsumer, matrix, x2, y1, z2, 1, 1, r, g, b, a);
        addVertex(vertexConsumer, matrix, x2, y2, z2, 1, 0, r, g, b, a);
        addVertex(vertexConsumer, matrix, x1, y2, z2, 0, 0, r, g, b, a);

        // 后侧
        addVertex(vertexConsumer, matrix, x1, y2, z1, 0, 0, r, g, b, a);
        addVertex(vertexConsumer, matrix, x2, y2, z1, 1, 0, r, g, b, a);
        addVertex(vertexConsumer, matrix, x2, y1, z1, 1, 1, r, g, b, a);
        addVertex(vertexConsumer, matrix, x1, y1, z1, 0, 1, r, g, b, a);

        // 左侧
        addVertex(vertexConsumer, matrix, x1, y1, z1, 0, 1, r, g, b, a);
        addVertex(vertexConsumer, matrix, x1, y1, z2, 1, 1, r, g, b, a);
        addVertex(vertexConsumer, matrix, x1, y2, z2, 1, 0, r, g, b, a);
        addVertex(vertexConsumer, matrix, x1, y2, z1, 0, 0, r, g, b, a);

        // 右侧
        addVertex(vertexConsumer, matrix, x2, y2, z1, 0, 0, r, g, b, a);
        addVertex(vertexConsumer, matrix, x2, y2, z2, 1, 0, r, g, b, a);
        addVertex(vertexConsumer, matrix, x2, y1, z2, 1, 1, r, g, b, a);
        addVertex(vertexConsumer, matrix, x2, y1, z1, 0, 1, r, g, b, a);
    }

    /**
     * 添加一个顶点到渲染器
     */
    private void addVertex(VertexConsumer vertexConsumer, Matrix4f matrix, float x, float y, float z,
                           float u, float v, float r, float g, float b, float a) {
        // Every face uses the same upward normal, so all sides shade alike.
        vertexConsumer.addVertex(matrix, x, y, z)
                .setColor(r, g, b, a)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LightTexture.FULL_BRIGHT) // 最大亮度，使热态更明显
                .setNormal(0, 1, 0);
    }
}
