package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the server's item stack (not the real server): item id, count and damage, no tag.
 */
public class ItemStack {
    public final int id;
    public final int count;
    public final int damage;

    public ItemStack(int id, int count, int damage) {
        this.id = id;
        this.count = count;
        this.damage = damage;
    }
}
