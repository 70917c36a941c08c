package net.minecraft.server.v1_8_R3;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import pw.solvoria.knockback.KnockbackProfile;

/**
 * Stand-in for the server's human entity (not the real server): a name, its offline-mode uuid
 * and the private knockback profile the server keeps per player (null: the active one applies).
 */
public class EntityHuman {
    private final String name;
    private final UUID uuid;
    private KnockbackProfile knockback;

    public EntityHuman(String name) {
        this.name = name;
        // The uuid is always derived from the name here, while the server takes it from the game
        // profile.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueID() {
        return uuid;
    }

    public KnockbackProfile getPrivateKnockback() {
        return knockback;
    }

    public void setKnockback(KnockbackProfile knockback) {
        this.knockback = knockback;
    }
}
