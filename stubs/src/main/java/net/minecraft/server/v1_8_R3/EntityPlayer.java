package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

/**
 * Stand-in for the server's player entity (not the real server), with its Bukkit view.
 */
public class EntityPlayer extends EntityHuman {
    private final CraftPlayer bukkitEntity = new CraftPlayer(this);

    public EntityPlayer(String name) {
        super(name);
    }

    public CraftPlayer getBukkitEntity() {
        return bukkitEntity;
    }
}
