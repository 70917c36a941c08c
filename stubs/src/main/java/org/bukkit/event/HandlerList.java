package org.bukkit.event;

/**
 * Stand-in for the Bukkit API's list of an event's listeners (not the real API): the type only.
 */
public class HandlerList {
}
