package net.minecraft.server.v1_8_R3;

import com.dorrania.protocol.PacketEncoder;
import com.dorrania.protocol.ProtocolVersion;
import com.dorrania.protocol.helpers.ChannelUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.embedded.EmbeddedChannel;

/**
 * A short example, not the real server: the server's network part for one client, whose protocol
 * number comes first on the command line. It checks the number as the handshake does, builds the
 * connection's channel as the server does, writes a player list packet adding the players named
 * after it, then one removing the first, and prints every message that goes out as hex.
 */
public class ProtocolExample {

    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("Usage: <protocol number> <player> [<player>...]");
            System.exit(2);
        }
        int protocol = Integer.parseInt(args[0]);
        if (!ProtocolVersion.isSupported(protocol) || ProtocolVersion.isOutdated(protocol)) {
            System.out.println("Refused: protocol " + protocol + " is not supported by this server.");
            System.exit(1);
        }
        PacketEncoder encoder = new PacketEncoder(EnumProtocolDirection.CLIENTBOUND);
        EmbeddedChannel channel = new EmbeddedChannel(encoder);
        channel.attr(NetworkManager.c).set(EnumProtocol.PLAY);
        encoder.setProtocol(ProtocolVersion.get(protocol));

        EntityPlayer[] players = new EntityPlayer[args.length - 1];
        for (int i = 1; i < args.length; i++)
            players[i - 1] = new EntityPlayer(args[i]);
        send(channel, new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, players));
        send(channel, new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, players[0]));
    }

    /**
     * Writes the packet as the server's NetworkManager does and prints what went out.
     */
    private static void send(EmbeddedChannel channel, Packet packet) {
        System.out.println(packet.getClass().getSimpleName() + ":");
        channel.writeAndFlush(packet).addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
        channel.checkException();
        for (Object message; (message = channel.readOutbound()) != null; ) {
            if (message instanceof PacketDataSerializer) {
                PacketDataSerializer serializer = (PacketDataSerializer) message;
                System.out.println("  " + ByteBufUtil.hexDump(Unpooled.wrappedBuffer(ChannelUtils.toArray(serializer))));
                serializer.release();
            } else {
                ByteBuf buf = (ByteBuf) message;
                System.out.println("  " + ByteBufUtil.hexDump(buf));
                buf.release();
            }
        }
    }
}
