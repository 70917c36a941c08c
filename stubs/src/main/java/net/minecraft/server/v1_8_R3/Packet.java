package net.minecraft.server.v1_8_R3;

import java.io.IOException;

/**
 * Stand-in for the server's packet type (not the real server): b writes the packet's body.
 */
public interface Packet {

    /**
     * Writes nothing by default, unlike the server's Packet, where b is abstract.
     */
    default void b(PacketDataSerializer serializer) throws IOException {
    }
}
