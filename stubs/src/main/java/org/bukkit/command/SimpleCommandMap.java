package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the server's command map (not the real API): commands by name, alias and
 * prefix:name, dispatched from a typed line.
 */
public class SimpleCommandMap {
    private final Map<String, Command> knownCommands = new HashMap<>();

    /**
     * Registers the command under prefix:name, and under its name and aliases where those are free.
     */
    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase();
        knownCommands.put(fallbackPrefix.toLowerCase() + ":" + name, command);
        boolean registered = knownCommands.putIfAbsent(name, command) == null;
        for (String alias : command.getAliases())
            knownCommands.putIfAbsent(alias.toLowerCase(), command);
        return registered;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase());
    }

    /**
     * Runs a line such as "kb set default Alice" as the sender.
     *
     * @return false when no command has that name
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = getCommand(words[0]);
        if (command == null)
            return false;
        // Exceptions from execute pass through unwrapped here, while Bukkit's wraps them in a
        // CommandException.
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /**
     * The completions the command offers for the last word of the line; an empty last word when
     * the line ends in a space.
     *
     * @return null when no command has that name, or the command offers none
     */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        // A line with no space is looked up as a whole command name here, while Bukkit's offers
        // the names of the commands that match.
        String[] words = commandLine.split(" ", -1);
        Command command = getCommand(words[0]);
        if (command == null)
            return null;
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
