/*
 * Turns the body of a 1.8 player list item into 1.7 add and remove entries, one per player. The
 * names live in the connection's LocalStorage between packets, so a later removal can be named.
 * For every action handled below, all fields of each entry are read, even when the entry yields
 * nothing, so that the reads stay aligned with the next entry.
 */
package com.dorrania.protocol.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.PacketDataSerializer;

/**
 * Reads a 1.8 player list item packet for a 1.7 client, which only knows a name and whether it is
 * added or removed.
 */
public class PlayerInfoTransformer {

    /**
     * Reads the body (action, count, then each entry) from the serializer. An added player is
     * remembered in the storage, so that its removal, which carries only the uuid, can be named.
     * Game mode, latency and display name updates have no 1.7 form and give no entry.
     */
    public static List<PacketPlayerInfo> getInfos(PacketDataSerializer serializer, LocalStorage storage) {
        int action = serializer.e();
        int count = serializer.e();
        // The list is sized for every entry, but update actions add nothing, so the result may be
        // shorter or empty.
        List<PacketPlayerInfo> infos = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // The uuid comes as two longs, most significant first, in the order the UUID
            // constructor takes them.
            UUID uuid = new UUID(serializer.readLong(), serializer.readLong());
            switch (action) {
                case 0: //add player: name, properties, game mode, latency, display name
                    String name = serializer.readString();
                    // Properties are skipped one field at a time because their count and their
                    // optional signatures vary. Only the name is kept.
                    for (int properties = serializer.e(); properties > 0; properties--) {
                        serializer.readString(); //property name
                        serializer.readString(); //property value
                        if (serializer.readBoolean()) serializer.readString(); //signature
                    }
                    serializer.e(); //game mode
                    serializer.e(); //latency
                    if (serializer.readBoolean()) serializer.readString(); //display name
                    // A later add of the same uuid overwrites this name, so a removal reports the
                    // latest one.
                    storage.putPlayerName(uuid, name);
                    infos.add(new PacketPlayerInfo(name, true));
                    break;
                case 1: //update game mode
                case 2: //update latency
                    // This case falls through from case 1: both updates carry one value after the
                    // uuid, and it is read only to move past it.
                    serializer.e();
                    break;
                case 3: //update display name
                    // The optional display name is a flag, followed by the string only when the
                    // flag is true.
                    if (serializer.readBoolean()) serializer.readString();
                    break;
                case 4: //remove player: only the uuid, named from the storage
                    // A uuid never added on this connection gives null and produces no entry, for
                    // example a removal of a player this client was never sent.
                    String removed = storage.removePlayerName(uuid);
                    if (removed != null) infos.add(new PacketPlayerInfo(removed, false));
                    break;
            }
        }
        return infos;
    }

    public static class PacketPlayerInfo {
        public final String name;
        public final boolean add;

        public PacketPlayerInfo(String name, boolean add) {
            this.name = name;
            this.add = add;
        }
    }
}
