package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the server's NBT compound (not the real server): the type only.
 */
public class NBTTagCompound {
}
