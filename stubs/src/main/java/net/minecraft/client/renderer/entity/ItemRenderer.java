// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.renderer.entity;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.minecraft.client.renderer.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;

public class ItemRenderer {
    private final Map<Item, Boolean> builtInEntityModels = new HashMap<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
            PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        if (stack.isEmpty()) return;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // As in the game, only an item whose model is a built-in entity model goes to its custom renderer.
        if (builtInEntityModels.computeIfAbsent(stack.getItem(), item -> isBuiltInEntityModel(id))) {
            poseStack.pushPose();
            poseStack.translate(-0.5f, -0.5f, -0.5f);
            IClientItemExtensions.of(stack).getCustomRenderer().renderByItem(stack, displayContext, poseStack, buffer, packedLight, packedOverlay);
            poseStack.popPose();
            return;
        }
        // Other items become one flat quad textured from textures/item/<id>.png, not Minecraft's
        // baked model with its display transforms.
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutout(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png")));
        Matrix4f pose = poseStack.last().pose();
        float[][] corners = {{-0.5f, -0.5f, 0, 1}, {0.5f, -0.5f, 1, 1}, {0.5f, 0.5f, 1, 0}, {-0.5f, 0.5f, 0, 0}};
        for (float[] c : corners) {
            consumer.addVertex(pose, c[0], c[1], 0).setColor(255, 255, 255, 255).setUv(c[2], c[3])
                    .setOverlay(packedOverlay).setLight(packedLight).setNormal(0, 0, 1);
        }
    }

    private static boolean isBuiltInEntityModel(ResourceLocation id) {
        String path = "assets/" + id.getNamespace() + "/models/item/" + id.getPath() + ".json";
        try (InputStream in = ItemRenderer.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return false;
            JsonElement parent = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("parent");
            return parent != null && ResourceLocation.parse(parent.getAsString()).equals(ResourceLocation.withDefaultNamespace("builtin/entity"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
