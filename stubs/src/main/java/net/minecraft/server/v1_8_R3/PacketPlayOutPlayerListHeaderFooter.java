package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the server's PacketPlayOutPlayerListHeaderFooter (not the real server): the type only.
 */
public class PacketPlayOutPlayerListHeaderFooter implements Packet {
}
