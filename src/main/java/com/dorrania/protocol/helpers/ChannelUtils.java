/*
 * Copies a serializer's unread bytes into an exactly sized array and advances its reader index
 * past them, so nothing is left to read.
 */
package com.dorrania.protocol.helpers;

import net.minecraft.server.v1_8_R3.PacketDataSerializer;

public class ChannelUtils {

    /**
     * @return the serializer's readable bytes, which are read
     */
    public static byte[] toArray(PacketDataSerializer serializer) {
        byte[] bytes = new byte[serializer.readableBytes()];
        serializer.readBytes(bytes);
        return bytes;
    }
}
