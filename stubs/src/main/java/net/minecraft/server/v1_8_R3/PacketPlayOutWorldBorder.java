package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the server's PacketPlayOutWorldBorder (not the real server): the type only.
 */
public class PacketPlayOutWorldBorder implements Packet {
}
