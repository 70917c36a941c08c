package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;

import pw.solvoria.knockback.KnockbackModule;

/**
 * Stand-in for the server's start (not the real server): makes the server, puts the players named
 * on the command line online, creates the knockback module as the server does at startup, then
 * runs each line of standard input as a console command (a leading / optional) until the input
 * ends. A line that ends in a tab prints the completions the command offers instead.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        System.setOut(out);
        MinecraftServer server = new MinecraftServer();
        // Each argument names a player here, while CraftBukkit's Main reads its arguments as
        // launch options.
        for (String name : args)
            server.getPlayerList().players.add(new EntityPlayer(name));
        new KnockbackModule();

        CommandSender console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println(message.replaceAll("\u00a7[0-9a-fk-or]", ""));
            }

            @Override
            public boolean hasPermission(String permission) {
                return true;
            }

            @Override
            public String getName() {
                return "CONSOLE";
            }
        };
        SimpleCommandMap commandMap = server.server.getCommandMap();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            boolean complete = line.endsWith("\t");
            line = complete ? line.substring(0, line.length() - 1) : line.trim();
            if (line.startsWith("/"))
                line = line.substring(1);
            if (line.isEmpty())
                continue;
            try {
                if (complete) {
                    List<String> completions = commandMap.tabComplete(console, line);
                    out.println(completions == null ? "" : String.join(" ", completions));
                } else if (!commandMap.dispatch(console, line)) {
                    out.println("Unknown command.");
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
