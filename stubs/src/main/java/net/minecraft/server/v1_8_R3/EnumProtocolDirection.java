package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the server's packet direction (not the real server).
 */
public enum EnumProtocolDirection {
    SERVERBOUND,
    CLIENTBOUND
}
