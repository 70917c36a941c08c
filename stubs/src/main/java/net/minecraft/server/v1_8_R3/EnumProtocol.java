package net.minecraft.server.v1_8_R3;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the server's protocol states (not the real server): the play state, with the
 * packets of this stand-in registered under their 1.8 ids.
 */
public enum EnumProtocol {
    PLAY;

    static {
        // Only the player list item is registered here, while the server registers every play
        // packet, the title included.
        PLAY.register(EnumProtocolDirection.CLIENTBOUND, 0x38, PacketPlayOutPlayerInfo.class);
    }

    private final Map<EnumProtocolDirection, Map<Class<? extends Packet>, Integer>> packetIds = new EnumMap<>(EnumProtocolDirection.class);

    private void register(EnumProtocolDirection direction, int id, Class<? extends Packet> packetClass) {
        packetIds.computeIfAbsent(direction, d -> new HashMap<>()).put(packetClass, id);
    }

    /**
     * @return the packet's id in this state and direction, or null when it is not registered
     */
    public Integer a(EnumProtocolDirection direction, Packet packet) {
        Map<Class<? extends Packet>, Integer> ids = packetIds.get(direction);
        return ids == null ? null : ids.get(packet.getClass());
    }
}
