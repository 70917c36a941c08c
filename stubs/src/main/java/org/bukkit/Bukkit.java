package org.bukkit;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API's entry point (not the real API): looks players up on the running
 * server.
 */
public final class Bukkit {

    /**
     * @return the online player with that name, any case, or null
     */
    public static Player getPlayerExact(String name) {
        for (EntityPlayer player : MinecraftServer.getServer().getPlayerList().players) {
            if (player.getName().equalsIgnoreCase(name))
                return player.getBukkitEntity();
        }
        return null;
    }
}
