package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * Stand-in for the Minecraft 1.8.8 server (not the real server): the one running server, its
 * CraftServer and its online players.
 */
public class MinecraftServer {
    private static MinecraftServer instance;

    public final CraftServer server = new CraftServer();
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer() {
        instance = this;
    }

    public static MinecraftServer getServer() {
        return instance;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
