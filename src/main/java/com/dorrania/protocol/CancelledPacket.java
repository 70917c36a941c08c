/*
 * Memberless checked exception the encoder throws to drop outgoing packets.
 */
package com.dorrania.protocol;

public class CancelledPacket extends Exception {
}
