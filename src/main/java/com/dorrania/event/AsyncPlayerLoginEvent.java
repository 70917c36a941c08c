/*
 * Bukkit player event fired asynchronously at login, carrying the client's address and a payload
 * string. A handler rejects the login by setting a disconnect message, which otherwise stays null.
 */
package com.dorrania.event;

import java.net.InetAddress;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class AsyncPlayerLoginEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    private String disconnectMessage = null;
    private final InetAddress address;
    private String payload;

    public AsyncPlayerLoginEvent(Player who, InetAddress address, String payload) {
        super(who, true); //is always async
        this.address = address;
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public InetAddress getAddress() {
        return address;
    }

    public String getDisconnectMessage() {
        return disconnectMessage;
    }

    /**
     * Cancelling means storing a non-null message; there is no separate cancelled flag, and
     * passing null undoes it.
     */
    public void setCancelled(String message) {
        this.disconnectMessage = message;
    }
}
