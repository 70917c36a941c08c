/*
 * Maps client protocol numbers to three known versions, 1.8 (47), 1.7.10 (5) and 1.7.5 (4), with
 * UNKNOWN as the fallback. Static helpers classify a raw protocol id. Instance methods tell
 * whether a version is 1.7 and whether a packet may be sent to it, filtering out a fixed list of
 * packet types for 1.7.
 */
package com.dorrania.protocol;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutCamera;
import net.minecraft.server.v1_8_R3.PacketPlayOutCombatEvent;
import net.minecraft.server.v1_8_R3.PacketPlayOutMap;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PacketPlayOutResourcePackSend;
import net.minecraft.server.v1_8_R3.PacketPlayOutServerDifficulty;
import net.minecraft.server.v1_8_R3.PacketPlayOutSetCompression;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutUpdateEntityNBT;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldBorder;

public enum ProtocolVersion {

    V1_8(47),
    V1_7_10(5),
    V1_7_5(4),
    /**
     * UNKNOWN carries 0, so get(0) returns UNKNOWN and isSupported(0) is true.
     */
    UNKNOWN(0);

    int protocol;

    ProtocolVersion(int protocol) {
        this.protocol = protocol;
    }

    /**
     * Linear scan in declaration order; an id matching no constant, e.g. 340, yields UNKNOWN
     * rather than null.
     */
    public static ProtocolVersion get(int id) {
        for (ProtocolVersion version : ProtocolVersion.values()) {
            if (version.getProtocol() == id)
                return version;
        }
        return UNKNOWN;
    }

    public boolean isSupported(Packet packet) {
        if (isVersion1_7() &&
                (packet instanceof PacketPlayOutServerDifficulty
                        || packet instanceof PacketPlayOutCombatEvent
                        || packet instanceof PacketPlayOutCamera
                        || packet instanceof PacketPlayOutWorldBorder
                        || packet instanceof PacketPlayOutTitle
                        || packet instanceof PacketPlayOutSetCompression
                        || packet instanceof PacketPlayOutPlayerListHeaderFooter
                        || packet instanceof PacketPlayOutResourcePackSend
                        || packet instanceof PacketPlayOutUpdateEntityNBT
                        || packet instanceof PacketPlayOutMap)) {
            return false;
        }
        return true;
    }

    public static boolean isSupported(int id) {
        for (ProtocolVersion version : ProtocolVersion.values()) {
            if (version.getProtocol() == id)
                return true;
        }
        return false;
    }


    /**
     * True only for ids above 47, e.g. 48; lower ids such as 5 are not outdated.
     */
    public static boolean isOutdated(int id) {
        return V1_8.getProtocol() < id;
    }

    public boolean isVersion1_7() {
        // Compares raw numbers, so a version counts as 1.7 when its id is 4 or 5.
        return protocol == V1_7_5.protocol || protocol == V1_7_10.protocol;
    }

    public int getProtocol() {
        return protocol;
    }
}
