// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

import java.io.*;

public final class NbtIo {
    /**
     * Writes only the entries and an end byte, and lists as a count of compounds, with no root
     * type, name or element type byte as Minecraft writes, so the bytes are not real NBT.
     */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        for (String key : tag.getAllKeys()) {
            Object value = tag.values.get(key);
            out.writeByte(typeOf(value));
            out.writeUTF(key);
            writeValue(value, out);
        }
        out.writeByte(0);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.values.put(key, readValue(type, in));
        }
        return tag;
    }

    private static int typeOf(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Float) return 5;
        if (value instanceof String) return 8;
        return value instanceof ListTag ? 9 : 10;
    }

    private static void writeValue(Object value, DataOutput out) throws IOException {
        if (value instanceof Byte b) out.writeByte(b);
        else if (value instanceof Integer i) out.writeInt(i);
        else if (value instanceof Float f) out.writeFloat(f);
        else if (value instanceof String s) out.writeUTF(s);
        else if (value instanceof ListTag list) {
            out.writeInt(list.size());
            for (int i = 0; i < list.size(); i++) write(list.getCompound(i), out);
        } else write((CompoundTag) value, out);
    }

    private static Object readValue(int type, DataInput in) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 5: return in.readFloat();
            case 8: return in.readUTF();
            case 9:
                ListTag list = new ListTag();
                for (int n = in.readInt(); n > 0; n--) list.add(read(in));
                return list;
            case 10: return read(in);
            default: throw new IOException("Unknown NBT type " + type);
        }
    }
}
