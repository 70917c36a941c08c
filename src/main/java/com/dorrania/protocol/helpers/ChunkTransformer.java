package com.dorrania.protocol.helpers;

public class ChunkTransformer {

    /**
     * Each section takes 8192 bytes in 1.8 (4096 two-byte states) and 6144 in 1.7 (4096 id bytes
     * plus 2048 nibble bytes). Bitmap 0b101 gives count 2, turning 16384 bytes into 12288.
     */
    public static byte[] to17ChunkData(byte[] data18, int bitmap) {
        int count = Integer.bitCount(bitmap);
        byte[] converted = new byte[count * 6144 + (data18.length - count * 8192)];
        int blockIndex = 0, nibbleIndex = count * 4096;
        for (int i = 0; i < 8192 * count; i += 2) {
            // Little-endian state. The low 4 bits are metadata, and the bits above are cast down
            // to one id byte.
            int state = ((data18[i + 1] & 0xFF) << 8) | (data18[i] & 0xFF);
            converted[blockIndex] = (byte) (state >> 4);
            byte data = (byte) (state & ((1 << 4) - 1));
            // Even blocks set the low nibble and odd blocks OR in the high one, so nibbleIndex
            // advances once per pair.
            if ((blockIndex & 1) == 0) {
                converted[nibbleIndex] = data;
            } else {
                converted[nibbleIndex] |= (data << 4);
            }
            if ((blockIndex & 1) == 1) {
                nibbleIndex++;
            }
            blockIndex++;
        }
        //copy in light and biome data
        System.arraycopy(data18, 8192 * count, converted, count * 6144, data18.length - 8192 * count);
        return converted;
    }
}
