/*
 * Converts entity watched-data entries into a keyed map, and writes such a map in the metadata
 * byte format for a protocol version. toDataWatcherMap wraps each entry's value with a type
 * resolved for that version and drops entries whose type id has no match. encodeData writes each
 * entry as a header byte followed by its value, and ends with the byte 127. Both steps take the
 * version, which decides how type ids are looked up and which id is written.
 */
package com.dorrania.protocol.helpers.watchedentity;

import com.dorrania.protocol.ProtocolVersion;
import com.dorrania.protocol.helpers.ChannelUtils;

import gnu.trove.iterator.TIntObjectIterator;
import gnu.trove.map.TIntObjectMap;
import gnu.trove.map.hash.TIntObjectHashMap;

import java.util.Collection;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.DataWatcher;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.PacketDataSerializer;
import net.minecraft.server.v1_8_R3.Vector3f;

public class DataWatcherSerializer {

    public static TIntObjectMap<DataWatcherObject> toDataWatcherMap(ProtocolVersion version, Collection<DataWatcher.WatchableObject> list) {
        // Trove reports -1 for absent keys; a null list returns this empty map instead of null.
        TIntObjectMap<DataWatcherObject> map = new TIntObjectHashMap<>(10, 0.5f, -1); //key is never equal to -1
        if (list == null) {
            return map;
        }
        for (DataWatcher.WatchableObject obj : list) {
            // obj.c() supplies the raw type id and obj.a() the key; the same id can resolve
            // differently per version.
            DataWatcherObject.ValueType type = DataWatcherObject.ValueType.fromId(version, obj.c());
            int key = obj.a();
            if (type == null) continue; //a type id that the version lacks
            // Every case stores obj.b() unchanged with its type; a later entry with an existing
            // key replaces the earlier one.
            switch (type) {
                case BYTE:
                    map.put(key, new DataWatcherObject(type, obj.b()));
                    break;
                case SHORT:
                    map.put(key, new DataWatcherObject(type, obj.b()));
                    break;
                case INT:
                    map.put(key, new DataWatcherObject(type, obj.b()));
                    break;
                case FLOAT:
                    map.put(key, new DataWatcherObject(type, obj.b()));
                    break;
                case STRING:
                    map.put(key, new DataWatcherObject(type, obj.b()));
                    break;
                case ITEMSTACK:
                    map.put(key, new DataWatcherObject(type, obj.b()));
                    break;
                case VECTOR3I:
                    map.put(key, new DataWatcherObject(type, obj.b()));
                    break;
                case VECTOR3F:
                    map.put(key, new DataWatcherObject(type, obj.b()));
                    break;
            }
        }
        return map;
    }

    public static byte[] encodeData(ProtocolVersion version, TIntObjectMap<DataWatcherObject> objects) {
        // The array is built by toArray before the finally block releases this serializer's
        // buffer.
        PacketDataSerializer serializer = new PacketDataSerializer(version);
        try {
            TIntObjectIterator<DataWatcherObject> it = objects.iterator();
            while (it.hasNext()) {
                it.advance();
                DataWatcherObject object = it.value();

                // Type id goes in the top 3 bits and the key in the low 5, masked to one byte.
                // Type 2 with key 6 gives (2<<5)|6 = 70; keys above 31 wrap, so 33 becomes 1.
                int typeAndKey = (object.type.getId(version) << 5 | it.key() & 31) & 255;
                serializer.writeByte(typeAndKey);
                switch (object.type) {
                    case BYTE:
                        // Casts rely on each value's runtime class matching its type; a mismatch
                        // throws ClassCastException.
                        serializer.writeByte((byte) object.value);
                        break;
                    case SHORT:
                        serializer.writeShort((short) object.value);
                        break;
                    case INT:
                        serializer.writeInt((int) object.value);
                        break;
                    case FLOAT:
                        serializer.writeFloat((float) object.value);
                        break;
                    case STRING:
                        serializer.writeString((String) object.value);
                        break;
                    case ITEMSTACK:
                        serializer.writeItemStack((ItemStack) object.value);
                        break;
                    case VECTOR3I:
                        BlockPosition blockPos = (BlockPosition) object.value;
                        serializer.writeInt(blockPos.getX());
                        serializer.writeInt(blockPos.getY());
                        serializer.writeInt(blockPos.getZ());
                        break;
                    case VECTOR3F:
                        Vector3f vector = (Vector3f) object.value;
                        serializer.writeFloat(vector.getX());
                        serializer.writeFloat(vector.getY());
                        serializer.writeFloat(vector.getZ());
                        break;
                }
            }
            //Terminate the metadata with 127 as a byte.
            serializer.writeByte(127);
            // The 127 written above ends the list, so an empty map still writes the terminator.
            return ChannelUtils.toArray(serializer);
        } finally {
            // Runs on success and on any exception, including a failed value cast.
            serializer.release();
            //Deallocate the serializer's buffer.
        }
    }
}
