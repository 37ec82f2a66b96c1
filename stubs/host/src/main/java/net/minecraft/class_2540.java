// Stand-in for Minecraft 1.20.1 PacketByteBuf (class_2540): a netty buffer with the game's var-int encoding.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a ByteBuf rather than extending it as the game's PacketByteBuf does.
 */
public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }

    public ByteBuf unwrap() { return buf; }
    public class_2540 writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }
    public class_2540 writeInt(int v) { buf.writeInt(v); return this; }
    public int readInt() { return buf.readInt(); }
    public int readableBytes() { return buf.readableBytes(); }

    /** PacketByteBuf.writeVarInt. */
    public class_2540 method_10804(int value) {
        while ((value & -128) != 0) { buf.writeByte(value & 127 | 128); value >>>= 7; }
        buf.writeByte(value);
        return this;
    }
    public int method_10816() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) == 128);
        return value;
    }
}
