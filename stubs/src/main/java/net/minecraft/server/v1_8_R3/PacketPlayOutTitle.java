package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the server's PacketPlayOutTitle (not the real server): the type only.
 */
public class PacketPlayOutTitle implements Packet {
}
