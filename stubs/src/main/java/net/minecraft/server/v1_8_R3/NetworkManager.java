package net.minecraft.server.v1_8_R3;

import io.netty.util.AttributeKey;

import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

/**
 * Stand-in for the server's connection class (not the real server): the packet log marker and the
 * channel attribute that holds the connection's protocol state.
 */
public class NetworkManager {
    public static final Marker b = MarkerManager.getMarker("NETWORK_PACKETS");
    public static final AttributeKey<EnumProtocol> c = AttributeKey.valueOf("protocol");
}
