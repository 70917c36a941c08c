/*
 * Drives PacketEncoder through an EmbeddedChannel in the play state. A 1.8 client gets the packet
 * id byte and then the body exactly as the packet produces it. A 1.7 client gets player list
 * changes re-encoded as one frame per player. A packet with no registered id fails the write and
 * sends nothing. The last test pins the ProtocolVersion lookups by protocol number and the packet
 * support checks.
 */
package com.dorrania.protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorrania.protocol.helpers.ChannelUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.EncoderException;

import java.io.IOException;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.EnumProtocol;
import net.minecraft.server.v1_8_R3.EnumProtocolDirection;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketDataSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.junit.jupiter.api.Test;

/**
 * The encoder inside a channel as the server builds it, packets written as its NetworkManager
 * writes them; and the protocol version rules the handshake uses.
 */
class PacketEncoderTest {
    private final EntityPlayer alice = new EntityPlayer("Alice");
    /**
     * This name is 21 characters long, so the 1.7 frames show it cut to its first 16.
     */
    private final EntityPlayer longName = new EntityPlayer("A_name_longer_than_16");

    /**
     * The encoder is built for clientbound packets, and the channel state is set to PLAY, the
     * state that holds the packet ids. setProtocol then picks which version's encoding is used for
     * every later write.
     */
    private EmbeddedChannel channel(ProtocolVersion version) {
        PacketEncoder encoder = new PacketEncoder(EnumProtocolDirection.CLIENTBOUND);
        EmbeddedChannel channel = new EmbeddedChannel(encoder);
        channel.attr(NetworkManager.c).set(EnumProtocol.PLAY);
        encoder.setProtocol(version);
        return channel;
    }

    private static void send(EmbeddedChannel channel, Packet packet) {
        // FIRE_EXCEPTION_ON_FAILURE turns a failed write into a pipeline exception, and
        // checkException rethrows it on the test thread, so encoder errors reach assertThrows.
        channel.writeAndFlush(packet).addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
        channel.checkException();
    }

    /**
     * This is the reference body for the 1.8 test: whatever packet.b leaves in a fresh 1.8
     * serializer, copied out as an array.
     */
    private static byte[] body(Packet packet) throws IOException {
        PacketDataSerializer serializer = new PacketDataSerializer(ProtocolVersion.V1_8);
        packet.b(serializer);
        return ChannelUtils.toArray(serializer);
    }

    private static byte[] bytes(ByteBuf buf) {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    /**
     * Builds the expected 1.7 frame: id 0x38, the name length as one byte, the name bytes, the add
     * flag, and then a zero short. For example, ("Alice", true) gives 38 05, then the five name
     * bytes, then 01 00 00.
     */
    private static byte[] playerList17(String name, boolean add) {
        ByteBuf buf = Unpooled.buffer().writeByte(0x38).writeByte(name.length());
        return bytes(buf.writeBytes(name.getBytes()).writeBoolean(add).writeShort(0));
    }

    @Test
    void oneEightClientGetsIdAndBody() throws IOException {
        EmbeddedChannel channel = channel(ProtocolVersion.V1_8);
        PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, alice, longName);
        send(channel, packet);
        ByteBuf out = (ByteBuf) channel.readOutbound();
        // The first byte is 0x38, the id registered for the player list item. The remaining bytes
        // must equal the reference body exactly.
        assertEquals(0x38, out.readByte());
        assertArrayEquals(body(packet), bytes(out));
        // A second read giving null shows that the encoder wrote one frame per packet.
        assertNull(channel.readOutbound());
    }

    @Test
    void unregisteredPacketFailsAndTheErrorIsPassedOn() {
        EmbeddedChannel channel = channel(ProtocolVersion.V1_7_10);
        // The title packet has no id in the play state. The failure surfaces as an
        // EncoderException whose cause carries the message, and nothing reaches the outbound
        // queue.
        EncoderException e = assertThrows(EncoderException.class, () -> send(channel, new PacketPlayOutTitle()));
        assertEquals("Can't serialize unregistered packet", e.getCause().getMessage());
        assertNull(channel.readOutbound());
    }

    @Test
    void oneSevenClientGetsOnePacketAPlayerNamedFromStorage() {
        EmbeddedChannel channel = channel(ProtocolVersion.V1_7_5);
        // One add with two players gives two frames, and the latency update gives none.
        send(channel, new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, alice, longName));
        send(channel, new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.UPDATE_LATENCY, alice));
        // This removal carries only longName's uuid, so its name must come from what the add
        // stored on this channel.
        send(channel, new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, longName));
        // Stranger was never added on this channel, so its uuid has no stored name and no frame is
        // sent.
        send(channel, new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer("Stranger")));

        // For 1.7 the outbound messages are PacketDataSerializer rather than ByteBuf, hence the
        // cast before the bytes are read.
        assertArrayEquals(playerList17("Alice", true), ChannelUtils.toArray((PacketDataSerializer) channel.readOutbound()));
        assertArrayEquals(playerList17("A_name_longer_th", true), ChannelUtils.toArray((PacketDataSerializer) channel.readOutbound()));
        // The removal frame carries the same 16-character name with the add flag false.
        assertArrayEquals(playerList17("A_name_longer_th", false), ChannelUtils.toArray((PacketDataSerializer) channel.readOutbound()));
        assertNull(channel.readOutbound());
    }

    @Test
    void protocolVersions() {
        // Protocol 47 maps to 1.8 and 5 to 1.7.10. An unlisted number gives UNKNOWN rather than
        // null.
        assertEquals(ProtocolVersion.V1_8, ProtocolVersion.get(47));
        assertEquals(ProtocolVersion.V1_7_10, ProtocolVersion.get(5));
        assertEquals(ProtocolVersion.UNKNOWN, ProtocolVersion.get(340));
        // 4 is supported while 3 is not, and 48 counts as outdated while 47 does not.
        assertTrue(ProtocolVersion.isSupported(4));
        assertFalse(ProtocolVersion.isSupported(3));
        assertTrue(ProtocolVersion.isOutdated(48));
        assertFalse(ProtocolVersion.isOutdated(47));
        assertTrue(ProtocolVersion.V1_7_5.isVersion1_7());
        assertFalse(ProtocolVersion.V1_8.isVersion1_7());
        // Packet support depends on the version: the title packet is refused for 1.7.10 but
        // accepted for 1.8, and the player list item is accepted for 1.7.10.
        assertFalse(ProtocolVersion.V1_7_10.isSupported(new PacketPlayOutTitle()));
        assertTrue(ProtocolVersion.V1_7_10.isSupported(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER)));
        assertTrue(ProtocolVersion.V1_8.isSupported(new PacketPlayOutTitle()));
    }
}
