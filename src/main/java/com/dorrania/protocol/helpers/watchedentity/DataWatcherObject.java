/*
 * Pairs an entity metadata value with its type, whose numeric id depends on the protocol version.
 * The ids match in 1.7 and 1.8, except that VECTOR3F exists only in 1.8 and holds -1 for 1.7.
 * fromId and getId convert between types and ids for a given version.
 */
package com.dorrania.protocol.helpers.watchedentity;

import com.dorrania.protocol.ProtocolVersion;

/**
 * One entity metadata entry: its type and its value.
 */
public class DataWatcherObject {
    public final ValueType type;
    public final Object value;

    public DataWatcherObject(ValueType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public enum ValueType {
        BYTE(0, 0),
        SHORT(1, 1),
        INT(2, 2),
        FLOAT(3, 3),
        STRING(4, 4),
        ITEMSTACK(5, 5),
        VECTOR3I(6, 6),
        /**
         * 1.7 has no such type.
         */
        VECTOR3F(7, -1);

        private final int id1_8;
        private final int id1_7;

        ValueType(int id1_8, int id1_7) {
            this.id1_8 = id1_8;
            this.id1_7 = id1_7;
        }

        /**
         * @return the type with that id in the version, or null when the version has none
         */
        public static ValueType fromId(ProtocolVersion version, int id) {
            for (ValueType type : values()) {
                // The id >= 0 test keeps -1 from matching VECTOR3F under 1.7, so fromId(1.7, -1)
                // gives null and not VECTOR3F.
                if (id >= 0 && type.getId(version) == id)
                    return type;
            }
            return null;
        }

        /**
         * @return the type's id in the version, -1 when the version lacks it
         */
        public int getId(ProtocolVersion version) {
            return version.isVersion1_7() ? id1_7 : id1_8;
        }
    }
}
