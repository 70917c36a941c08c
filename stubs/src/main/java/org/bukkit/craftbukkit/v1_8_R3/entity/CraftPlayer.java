package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.entity.Player;

/**
 * Stand-in for CraftBukkit's player (not the real server): the Bukkit view of a server player.
 * Its messages print on standard output; it has only the permissions given to it.
 */
public class CraftPlayer implements Player {
    private final EntityPlayer entity;
    private final Set<String> permissions = new HashSet<>();

    public CraftPlayer(EntityPlayer entity) {
        this.entity = entity;
    }

    public EntityPlayer getHandle() {
        return entity;
    }

    @Override
    public String getName() {
        return entity.getName();
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + getName() + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Being an operator or holding a permission that defaults to true grants nothing here,
        // unlike Bukkit, where either can let the check pass.
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }
}
