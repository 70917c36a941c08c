/*
 * Gives each caller a new unpooled heap buffer, which grows as bytes are written to it.
 */
package com.dorrania.protocol.helpers;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class Allocator {

    /**
     * @return a fresh buffer for one outgoing packet
     */
    public static ByteBuf allocateBuffer() {
        return Unpooled.buffer();
    }
}
