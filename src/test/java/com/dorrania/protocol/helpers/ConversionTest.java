/*
 * Checks the two 1.7 conversions. The first turns a one-section 1.8 chunk into 1.7 block ids,
 * metadata nibbles, light and biomes. The second maps watched entity metadata per version and then
 * encodes it, including an item stack in both versions.
 */
package com.dorrania.protocol.helpers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.dorrania.protocol.ProtocolVersion;
import com.dorrania.protocol.helpers.watchedentity.DataWatcherObject;
import com.dorrania.protocol.helpers.watchedentity.DataWatcherSerializer;

import gnu.trove.map.TIntObjectMap;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.DataWatcher.WatchableObject;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.Vector3f;

import org.junit.jupiter.api.Test;

/**
 * Chunk and entity metadata conversion for 1.7 clients.
 */
class ConversionTest {

    @Test
    void chunkSectionBecomesIdsAndMetadataNibbles() {
        // One 1.8 section holds 4096 blocks at two bytes each (8192), then two 2048-byte light
        // arrays, then 256 biome bytes.
        byte[] data18 = new byte[8192 + 2048 + 2048 + 256];
        data18[0] = 0x12; //block 0: id 1, metadata 2, little-endian
        data18[2] = 0x75; //block 1: id 7, metadata 5
        // Bytes 4 and 5 read little-endian give 0x0100. Shifted right by four that is id 16, and
        // the low nibble gives metadata 0.
        data18[5] = 0x01; //block 2: id 16, metadata 0
        data18[8192] = 0x33; //light
        data18[data18.length - 1] = 9; //last biome
        // The mask has one bit set, matching the single section in the array.
        byte[] data17 = ChunkTransformer.to17ChunkData(data18, 0b1000);

        // 1.7 uses one byte per block id (4096) plus a 2048-byte nibble array for metadata, so
        // 8192 becomes 6144. Light and biomes keep their sizes.
        assertEquals(6144 + 2048 + 2048 + 256, data17.length);
        assertArrayEquals(new byte[]{1, 7, 16}, Arrays.copyOf(data17, 3));
        // The metadata array starts at 4096. Block 0's 2 goes in the low nibble and block 1's 5 in
        // the high one, giving 0x52.
        assertEquals(0x52, data17[4096]); //block 0 in the low nibble, block 1 in the high one
        // The light moves from offset 8192 to 6144 unchanged.
        assertEquals(0x33, data17[6144]);
        assertEquals(9, data17[data17.length - 1]);
    }

    @Test
    void metadataPerVersion() {
        // The arguments are type id, key, value: an INT 1 at key 6 and a VECTOR3F at key 11.
        List<WatchableObject> watched = Arrays.asList(new WatchableObject(2, 6, 1), new WatchableObject(7, 11, new Vector3f(1, 2, 3)));

        TIntObjectMap<DataWatcherObject> map18 = DataWatcherSerializer.toDataWatcherMap(ProtocolVersion.V1_8, watched);
        assertEquals(DataWatcherObject.ValueType.VECTOR3F, map18.get(11).type);
        TIntObjectMap<DataWatcherObject> map17 = DataWatcherSerializer.toDataWatcherMap(ProtocolVersion.V1_7_10, watched);
        // Under 1.7 the VECTOR3F entry has no type, so it is dropped from the map.
        assertFalse(map17.containsKey(11));
        // The header is type 2 shifted left five places ORed with key 6 (64 + 6 = 0x46). It is
        // followed by the int 1 as four big-endian bytes, and 127 ends the list.
        assertArrayEquals(new byte[]{0x46, 0, 0, 0, 1, 127}, DataWatcherSerializer.encodeData(ProtocolVersion.V1_7_10, map17));

        map17.clear();
        map17.put(1, new DataWatcherObject(DataWatcherObject.ValueType.ITEMSTACK, new ItemStack(276, 1, 0)));
        // 0xA1 is type 5 with key 1, and 0x0114 is item 276, then count 1 and damage 0. An absent
        // tag is written as the short -1 in 1.7 and as a single 0 in 1.8.
        assertArrayEquals(new byte[]{(byte) 0xA1, 0x01, 0x14, 1, 0, 0, -1, -1, 127}, DataWatcherSerializer.encodeData(ProtocolVersion.V1_7_5, map17));
        assertArrayEquals(new byte[]{(byte) 0xA1, 0x01, 0x14, 1, 0, 0, 0, 127}, DataWatcherSerializer.encodeData(ProtocolVersion.V1_8, map17));
    }
}
