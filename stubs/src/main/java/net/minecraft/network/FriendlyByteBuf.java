// Stand-in for Minecraft 1.21.1.
package net.minecraft.network;

import io.netty.buffer.*;

import java.io.*;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    /**
     * Three ints in this stub; Minecraft packs a BlockPos into one long.
     */
    public static BlockPos readBlockPos(ByteBuf buf) { return new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()); }

    public static void writeBlockPos(ByteBuf buf, BlockPos pos) { buf.writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ()); }

    public BlockPos readBlockPos() { return readBlockPos(this); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeBlockPos(this, pos);
        return this;
    }

    /**
     * No cap on length here; Minecraft throws once a VarInt runs past five bytes.
     */
    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public static String readUtf(ByteBuf buf, int maxLength) {
        int length = readVarInt(buf);
        if (length > maxLength * 3) throw new IllegalArgumentException("String too long: " + length);
        String s = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength) throw new IllegalArgumentException("String too long: " + s.length() + " > " + maxLength);
        return s;
    }

    public static void writeUtf(ByteBuf buf, String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalArgumentException("String too long: " + s.length() + " > " + maxLength);
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public CompoundTag readNbt() {
        try { return NbtIo.read(new ByteBufInputStream(this)); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        try { NbtIo.write(tag, new ByteBufOutputStream(this)); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }
}
