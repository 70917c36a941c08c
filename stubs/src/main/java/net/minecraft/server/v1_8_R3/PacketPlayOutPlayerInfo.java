package net.minecraft.server.v1_8_R3;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the server's player list item packet (not the real server): writes the 1.8 body,
 * the action, the count and each player's entry for that action. Players have no skin properties,
 * game mode 0, latency 0 and no display name here.
 */
public class PacketPlayOutPlayerInfo implements Packet {
    private final EnumPlayerInfoAction action;
    private final List<EntityPlayer> players;

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        this.action = action;
        this.players = Arrays.asList(players);
    }

    @Override
    public void b(PacketDataSerializer serializer) {
        serializer.b(action.ordinal());
        serializer.b(players.size());
        for (EntityPlayer player : players) {
            serializer.writeLong(player.getUniqueID().getMostSignificantBits());
            serializer.writeLong(player.getUniqueID().getLeastSignificantBits());
            switch (action) {
                case ADD_PLAYER:
                    serializer.writeString(player.getName());
                    serializer.b(0); //properties
                    serializer.b(0); //game mode
                    serializer.b(0); //latency
                    serializer.writeBoolean(false); //display name
                    break;
                case UPDATE_GAME_MODE:
                case UPDATE_LATENCY:
                    serializer.b(0);
                    break;
                case UPDATE_DISPLAY_NAME:
                    serializer.writeBoolean(false);
                    break;
                case REMOVE_PLAYER:
                    break;
            }
        }
    }

    public enum EnumPlayerInfoAction {
        ADD_PLAYER,
        UPDATE_GAME_MODE,
        UPDATE_LATENCY,
        UPDATE_DISPLAY_NAME,
        REMOVE_PLAYER
    }
}
