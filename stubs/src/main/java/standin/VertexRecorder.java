// Stand-in host, not game code.
package standin;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.*;

import net.minecraft.client.renderer.*;

/** A buffer source that keeps every vertex drawn into it: render type, position, colour and light. */
public class VertexRecorder implements MultiBufferSource, VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();
    private RenderType current;

    public static class Vertex {
        public RenderType type;
        public float x, y, z;
        public int r, g, b, light;
    }

    private Vertex last() { return vertices.get(vertices.size() - 1); }

    @Override public VertexConsumer getBuffer(RenderType type) {
        current = type;
        return this;
    }

    @Override public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.type = current;
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    /**
     * Alpha is dropped here, while a game buffer stores it with the colour.
     */
    @Override public VertexConsumer setColor(int r, int g, int b, int a) {
        last().r = r;
        last().g = g;
        last().b = b;
        return this;
    }

    @Override public VertexConsumer setUv2(int u, int v) {
        last().light = u | v << 16;
        return this;
    }

    /**
     * These three discard their values, which a game buffer writes into the vertex.
     */
    @Override public VertexConsumer setUv(float u, float v) { return this; }
    @Override public VertexConsumer setUv1(int u, int v) { return this; }
    @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
}
