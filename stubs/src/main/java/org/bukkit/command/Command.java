package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bukkit API's command (not the real API): a name, its aliases and the
 * permission a sender needs.
 */
public abstract class Command {
    private final String name;
    private String permission;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String alias, String[] args);

    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException;

    /**
     * @return whether the sender may use the command; a refused sender is told so
     */
    public boolean testPermission(CommandSender target) {
        // Only null skips the check here, while Bukkit's also lets an empty permission through and
        // accepts any one of several joined by semicolons.
        if (permission == null || target.hasPermission(permission))
            return true;
        target.sendMessage("\u00a7cYou do not have permission to use this command.");
        return false;
    }

    public String getName() {
        return name;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }
}
