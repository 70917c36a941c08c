package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the server's PacketPlayOutResourcePackSend (not the real server): the type only.
 */
public class PacketPlayOutResourcePackSend implements Packet {
}
