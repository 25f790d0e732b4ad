package com.solnedor.blacksmithing.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Hands every vertex element on to the wrapped consumer, scaling its colour by the tint (each
 * channel 0 to 255) and, for a hot item, replacing its light with full brightness.
 */
public class TintedVertexConsumer implements VertexConsumer {
    private final VertexConsumer delegate;
    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;
    private final boolean isHot;

    public TintedVertexConsumer(VertexConsumer delegate, int red, int green, int blue, int alpha, boolean isHot) {
        this.delegate = delegate;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.isHot = isHot;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        delegate.addVertex(x, y, z);
        return this;
    }

    /**
     * A tint of 255 keeps the channel and 0 clears it. For example, white tinted (255, 180, 40)
     * becomes orange.
     */
    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        delegate.setColor(r * red / 255, g * green / 255, b * blue / 255, a * alpha / 255);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        delegate.setUv(u, v);
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        delegate.setUv1(u, v);
        return this;
    }

    /**
     * The light coordinates. Hot items glow at full block and sky light, 0xF000F0.
     */
    @Override
    public VertexConsumer setUv2(int u, int v) {
        if (isHot) {
            delegate.setUv2(0xF0, 0xF0);
        } else {
            delegate.setUv2(u, v);
        }
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        delegate.setNormal(x, y, z);
        return this;
    }
}
