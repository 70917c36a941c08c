package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.command.SimpleCommandMap;

/**
 * Stand-in for CraftBukkit's server (not the real server): holds the command map.
 */
public class CraftServer {
    private final SimpleCommandMap commandMap = new SimpleCommandMap();

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }
}
