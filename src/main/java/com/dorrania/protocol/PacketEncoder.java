package com.dorrania.protocol;

import com.dorrania.protocol.helpers.Allocator;
import com.dorrania.protocol.helpers.LocalStorage;
import com.dorrania.protocol.helpers.PlayerInfoTransformer;
import com.dorrania.protocol.helpers.Utils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.io.IOException;
import java.util.List;

import net.minecraft.server.v1_8_R3.EnumProtocolDirection;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketDataSerializer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public class PacketEncoder extends MessageToByteEncoder<Packet> {

    private static final Logger LOGGER = LogManager.getLogger();
    private static final Marker PACKET_SENT_MARKER = MarkerManager.getMarker("PACKET_SENT", NetworkManager.b);
    private final EnumProtocolDirection direction;
    /**
     * Starts as 1.8 until setProtocol is called; every serializer built here reads the current
     * value.
     */
    private ProtocolVersion protocol;
    /**
     * One storage per encoder, shared by every serializer it creates.
     */
    private final LocalStorage storage = new LocalStorage();

    public PacketEncoder(EnumProtocolDirection direction) {
        this.direction = direction;
        this.protocol = ProtocolVersion.V1_8;
    }

    protected void writePacket(ChannelHandlerContext ctx, Packet packet, ByteBuf byteBuf) throws Exception {
        // The id depends on the protocol state held in the channel attribute, so the same packet
        // class can map differently per state.
        Integer packetId = ctx.channel().attr(NetworkManager.c).get().a(this.direction, packet);

        if (PacketEncoder.LOGGER.isDebugEnabled()) {
            PacketEncoder.LOGGER.debug(PacketEncoder.PACKET_SENT_MARKER, "OUT: [{}:{}] {}", ctx.channel().attr(NetworkManager.c).get(), packetId, packet.getClass().getName());
        }

        if (packetId == null) {
            throw new IOException("Can't serialize unregistered packet");
        } else {
            PacketDataSerializer packetSerializer = new PacketDataSerializer(byteBuf, protocol, storage);

            // The id goes into the buffer before the body; the 1.7 branch below reads it back in
            // this order.
            packetSerializer.b(packetId);

            // A failure while writing the body is printed and rethrown, so no partly written packet
            // is sent.
            try {
                packet.b(packetSerializer);
            } catch (Throwable t) {
                t.printStackTrace();
                throw t;
            }
            if (packetId == 0x38 && protocol.isVersion1_7()) {
                //This is a player list packet, it is rewritten into the 1.7 format
                try {
                    // Reading moves past the id so getInfos starts at the body.
                    packetSerializer.e(); //read the packet id (which is 56, a player list item packet)
                    List<PlayerInfoTransformer.PacketPlayerInfo> infos = PlayerInfoTransformer.getInfos(packetSerializer, storage); //information about the players taken from the 1.8 player info packet
                    // Cleared only after parsing, because getInfos reads from this buffer.
                    packetSerializer.clear();
                    // Each entry becomes its own packet, written and flushed directly on the
                    // context. An empty list sends nothing.
                    for (PlayerInfoTransformer.PacketPlayerInfo info : infos) {
                        PacketDataSerializer serializer = new PacketDataSerializer(Allocator.allocateBuffer(), protocol, storage);
                        //Generate the player list packet(s) that we need to write
                        serializer.b(packetId); //write packet id for player list packet
                        serializer.writeString(Utils.clampString(info.name, 16)); //write shortened name
                        serializer.writeBoolean(info.add); //write whether or not to add the player
                        serializer.writeShort(0); //write ping
                        ctx.writeAndFlush(serializer);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Always thrown, even when the rewrite failed, so the 1.8 form never reaches a 1.7
                // client.
                throw new CancelledPacket(); //cancel all outgoing player list packets in 1.7 clients
            } else if (packetSerializer.readableBytes() == 0) {
                System.out.println("Unexpected empty packet: " + packetId);
                throw new CancelledPacket();
            }
        }
    }

    /**
     * Netty wraps exceptions thrown from encode, so the innermost cause is checked, not t itself.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable t) throws Exception {
        //Packets cancelled on purpose are not passed on
        if (!(lastCause(t) instanceof CancelledPacket)) ctx.fireExceptionCaught(t);
    }

    private Throwable lastCause(Throwable t) {
        return t.getCause() == null ? t : lastCause(t.getCause());
    }

    @Override
    public void encode(ChannelHandlerContext channelHandlerContext, Packet packet, ByteBuf byteBuf) throws Exception {
        writePacket(channelHandlerContext, packet, byteBuf);
    }

    public void setProtocol(ProtocolVersion protocol) {
        this.protocol = protocol;
    }
}
