package net.minecraft.server.v1_8_R3;

import com.dorrania.protocol.ProtocolVersion;
import com.dorrania.protocol.helpers.LocalStorage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the server's packet serializer (not the real server): the real one extends ByteBuf,
 * this one holds one and offers the members the project calls, for the client's protocol version
 * and the connection's LocalStorage.
 */
public class PacketDataSerializer {
    private final ByteBuf buf;
    public final ProtocolVersion version;
    public final LocalStorage storage;

    public PacketDataSerializer(ByteBuf buf, ProtocolVersion version, LocalStorage storage) {
        this.buf = buf;
        this.version = version;
        this.storage = storage;
    }

    public PacketDataSerializer(ProtocolVersion version) {
        this(Unpooled.buffer(), version, new LocalStorage());
    }

    /**
     * Writes a varint: seven bits a byte, low bits first, the top bit set while more follow.
     */
    public void b(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /**
     * Reads a varint.
     */
    public int e() {
        int value = 0;
        int shift = 0;
        byte b;
        // Reads on while the top bit is set, with no limit on length, unlike the server's e, which
        // throws once a varint runs past five bytes.
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public void writeString(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        b(bytes.length);
        buf.writeBytes(bytes);
    }

    public String readString() {
        byte[] bytes = new byte[e()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Item id, count and damage, then an empty tag: a TAG_End byte for 1.8, a length of -1 for 1.7.
     * A null stack is the id -1 alone.
     */
    public void writeItemStack(ItemStack item) {
        if (item == null) {
            buf.writeShort(-1);
            return;
        }
        buf.writeShort(item.id);
        buf.writeByte(item.count);
        buf.writeShort(item.damage);
        // The tag is always empty here, while the server's writes the stack's own tag when it has
        // one.
        if (version.isVersion1_7()) buf.writeShort(-1);
        else buf.writeByte(0);
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public void writeByte(int value) {
        buf.writeByte(value);
    }

    public void writeShort(int value) {
        buf.writeShort(value);
    }

    public void writeInt(int value) {
        buf.writeInt(value);
    }

    public void writeLong(long value) {
        buf.writeLong(value);
    }

    public void writeFloat(float value) {
        buf.writeFloat(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public long readLong() {
        return buf.readLong();
    }

    public void readBytes(byte[] bytes) {
        buf.readBytes(bytes);
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public void clear() {
        buf.clear();
    }

    public boolean release() {
        return buf.release();
    }
}
