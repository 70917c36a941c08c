package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the server's PacketPlayOutCamera (not the real server): the type only.
 */
public class PacketPlayOutCamera implements Packet {
}
