/*
 * Keeps one connection's map from uuid to player name. Putting a uuid that is already present
 * replaces its name. Removing a uuid returns its name and forgets it, so a second removal of the
 * same uuid gives null.
 */
package com.dorrania.protocol.helpers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * What one connection remembers between packets: the name of each player uuid that a player list
 * entry added, so that a later removal, which carries only the uuid, can be sent by name.
 */
public class LocalStorage {
    private final Map<UUID, String> playerNames = new HashMap<>();

    public void putPlayerName(UUID uuid, String name) {
        playerNames.put(uuid, name);
    }

    /**
     * @return the remembered name, or null when the uuid was never added
     */
    public String removePlayerName(UUID uuid) {
        return playerNames.remove(uuid);
    }
}
