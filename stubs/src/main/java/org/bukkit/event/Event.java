package org.bukkit.event;

/**
 * Stand-in for the Bukkit API's event (not the real API).
 */
public abstract class Event {
    private final boolean async;

    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    public abstract HandlerList getHandlers();

    public final boolean isAsynchronous() {
        return async;
    }
}
