// Stand-in of Minecraft 26.1's NbtIo: a typed binary form of CompoundTag that round-trips.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    /**
     * Only these tag ids are handled: short (2), byte array (7), list (9) and the int and long
     * arrays (11, 12) of real NBT are absent.
     */
    private static final int END = 0, BYTE = 1, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, STRING = 8, COMPOUND = 10;

    private NbtIo() {}

    /**
     * Entries are written with no root header (the compound id and its name), so this output is
     * not Minecraft's NBT file format.
     */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        for (String key : tag.keySet()) {
            Object value = tag.get(key);
            int type = value instanceof Byte ? BYTE : value instanceof Integer ? INT : value instanceof Long ? LONG
                    : value instanceof Float ? FLOAT : value instanceof Double ? DOUBLE
                    : value instanceof String ? STRING : COMPOUND;
            out.writeByte(type);
            out.writeUTF(key);
            switch (type) {
                case BYTE -> out.writeByte((Byte) value);
                case INT -> out.writeInt((Integer) value);
                case LONG -> out.writeLong((Long) value);
                case FLOAT -> out.writeFloat((Float) value);
                case DOUBLE -> out.writeDouble((Double) value);
                case STRING -> out.writeUTF((String) value);
                default -> write((CompoundTag) value, out);
            }
        }
        out.writeByte(END);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        // No depth or size limit applies here, unlike Minecraft's reads, which an NbtAccounter
        // bounds.
        for (int type = in.readByte(); type != END; type = in.readByte()) {
            String key = in.readUTF();
            tag.put(key, switch (type) {
                case BYTE -> in.readByte();
                case INT -> in.readInt();
                case LONG -> in.readLong();
                case FLOAT -> in.readFloat();
                case DOUBLE -> in.readDouble();
                case STRING -> in.readUTF();
                case COMPOUND -> read(in);
                default -> throw new IOException("Unknown tag type " + type);
            });
        }
        return tag;
    }
}
