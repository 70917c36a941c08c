package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the server's player list (not the real server): the players online.
 */
public class PlayerList {
    public final List<EntityPlayer> players = new ArrayList<>();
}
