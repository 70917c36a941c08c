/*
 * Exercises the knockback module end to end through the server's command map. Before each test the
 * file is deleted, a server is built with Alice and Bob online, and a fresh KnockbackModule is
 * created. Each test then dispatches command lines as the console or as a player and checks the
 * replies, the module's profiles and the YAML on disk. Profile names match ignoring case and are
 * kept lower case. Every create, edit and delete is written to the file at once.
 */
package pw.solvoria.knockback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The /knockback jobs, started as the server starts them and typed as the console's command map
 * dispatches them. Runs in a working directory under target/.
 */
class KnockbackCommandTest {
    /**
     * The path is relative to the working directory. The file is deleted before each test so that
     * the module's start writes a fresh copy.
     */
    private final File file = new File("knockback.yml");
    /**
     * Collects everything the test senders receive. run clears the list before each dispatch and
     * returns a copy.
     */
    private final List<String> messages = new ArrayList<>();
    private final CommandSender console = new Sender(true);
    private SimpleCommandMap commandMap;
    private EntityPlayer alice;
    private KnockbackModule module;

    /**
     * A minimal console sender. Its messages go to the shared list, and it holds only the
     * knockback permission, and only when permitted is true.
     */
    private class Sender implements CommandSender {
        private final boolean permitted;

        Sender(boolean permitted) {
            this.permitted = permitted;
        }

        public void sendMessage(String message) {
            messages.add(message);
        }

        public boolean hasPermission(String permission) {
            return permitted && permission.equals("valux.command.knockback");
        }

        public String getName() {
            return "CONSOLE";
        }
    }

    @BeforeEach
    void start() {
        file.delete();
        MinecraftServer server = new MinecraftServer();
        alice = new EntityPlayer("Alice");
        // Bob is online as well, so player completion and viewp have two names to offer.
        server.getPlayerList().players.addAll(Arrays.asList(alice, new EntityPlayer("Bob")));
        module = new KnockbackModule();
        commandMap = server.server.getCommandMap();
    }

    /**
     * dispatch must return true, which means a command was found. The messages are copied because
     * the next run clears the shared list.
     */
    private List<String> run(CommandSender sender, String line) {
        messages.clear();
        assertTrue(commandMap.dispatch(sender, line));
        return new ArrayList<>(messages);
    }

    private List<String> run(String line) {
        return run(console, line);
    }

    /**
     * Reads the file afresh on each call, so it shows what was last written rather than what the
     * module holds. It gives null when the profile's section is absent.
     */
    private ConfigurationSection saved(String profile) {
        return YamlConfiguration.loadConfiguration(file).getConfigurationSection("profiles").getConfigurationSection(profile);
    }

    @Test
    void startRegistersTheCommandAndCopiesTheBundledDefault() {
        assertTrue(file.exists());
        // kb and the nspigot: prefixed name resolve to the very same command object as knockback.
        assertSame(commandMap.getCommand("knockback"), commandMap.getCommand("kb"));
        assertSame(commandMap.getCommand("knockback"), commandMap.getCommand("nspigot:knockback"));
        assertEquals("default", module.getActiveProfile().title);
    }

    @Test
    void helpAndPermissionRefusal() {
        // Bare kb prints the same eight help lines as kb help.
        assertEquals(8, run("kb").size());
        assertEquals(run("kb"), run("knockback help"));

        // A sender without the permission gets a single line mentioning the permission instead of
        // the list.
        List<String> refused = run(new Sender(false), "kb list");
        assertEquals(1, refused.size());
        assertTrue(refused.get(0).contains("permission"));

        List<String> toPlayer = new ArrayList<>();
        // A CraftPlayer whose messages are captured. The same player is first refused, and is then
        // allowed once addPermission grants the node.
        CraftPlayer player = new CraftPlayer(alice) {
            @Override
            public void sendMessage(String message) {
                toPlayer.add(message);
            }
        };
        commandMap.dispatch(player, "kb");
        assertTrue(toPlayer.get(0).contains("permission"));
        player.addPermission("valux.command.knockback");
        toPlayer.clear();
        commandMap.dispatch(player, "kb");
        assertEquals(8, toPlayer.size());
    }

    @Test
    void setGloballyAndPerPlayer() {
        run("kb create combo");
        // Lookup ignores case: Combo finds the profile created as combo.
        assertEquals("You have set the active knockback profile to \"combo\".", run("kb set Combo").get(0));
        assertEquals("combo", module.getActiveProfile().title);

        // Player names also match ignoring case, so alice gives Alice a private copy of nothing:
        // Alice's private profile becomes default.
        run("kb set default alice");
        assertEquals("default", alice.getPrivateKnockback().title);
        assertTrue(run("kb set default Alice").get(0).contains("already has"));
        // $active gives the player the very profile object that is active, not a copy. $null
        // clears the private profile, and clearing it again is reported.
        run("kb set $active Alice");
        assertSame(module.getActiveProfile(), alice.getPrivateKnockback());
        run("kb set $null Alice");
        assertNull(alice.getPrivateKnockback());
        assertTrue(run("kb set $null Alice").get(0).contains("does not have private knockback"));

        // The global profile cannot be set to nothing. None of these failed sets changes the
        // active profile, which stays combo.
        assertEquals("Error: Cannot set the active knockback profile to nothing.", run("kb set $null").get(0));
        assertEquals("Error: Profile \"nope\" not found.", run("kb set nope").get(0));
        assertEquals("Error: Player \"Carol\" is not found.", run("kb set default Carol").get(0));
        assertEquals("combo", module.getActiveProfile().title);
    }

    @Test
    void createFromDefaultsOrACopyAndSave() {
        // default's horizontal is raised to 2 first, so the copy made from default must carry 2,
        // while plain, made without a source, gets 1.0.
        run("kb edit h 2 default");
        assertEquals("You have created a new knockback profile \"combo\" which inherits settings from profile \"default\".", run("kb create Combo default").get(0));
        assertEquals(2.0, saved("combo").getDouble("horizontal", 0), 1e-6);
        run("kb create plain");
        assertEquals(1.0, saved("plain").getDouble("horizontal", 0), 1e-6);

        // The duplicate check ignores case, while the message keeps the name as typed.
        assertEquals("Knockback profile \"COMBO\" already exists.", run("kb create COMBO").get(0));
        assertEquals("Error: Profile \"nope\" not found.", run("kb create other nope").get(0));
        // The three profiles are default, combo and plain: the failed creates added nothing.
        assertEquals(3, module.getLoadedProfiles().size());
    }

    @Test
    void deleteSavesAndNotesTheActiveProfile() {
        run("kb create combo");
        // The delete is saved at once, so the section is gone from disk.
        assertEquals(Arrays.asList("You have deleted knockback profile \"combo\"."), run("kb delete combo"));
        assertNull(saved("combo"));

        // Deleting the active profile succeeds, but a second line notes that the active setting
        // still names default. The profile can't be deleted twice.
        List<String> deleted = run("kb delete default");
        assertEquals(2, deleted.size());
        assertTrue(deleted.get(1).contains("still set to \"default\""));
        assertEquals("Error: Profile \"default\" not found.", run("kb delete default").get(0));
    }

    @Test
    void editEveryOptionAndAliasThenSave() {
        run("kb create combo");
        // Each row holds the option as typed, the value, and the YAML key it is saved under. The
        // mixed-case option names are accepted even though completion lists them in lower case.
        String[][] edits = {
                {"inheritVelocity", "false", "inherit-velocity"}, {"friction", "0.1", "friction"},
                {"sprintSlowdown", "0.2", "sprint-slowdown"}, {"calcType", "false", "yaw-based-calculation"},
                {"h", "0.3", "horizontal"}, {"v", "0.4", "vertical"}, {"floatyv", "true", "floaty-vertical"},
                {"vLimit", "0.5", "vertical-limit"}, {"hWtap", "0.6", "horizontal-wtap"},
                {"vWtap", "0.7", "vertical-wtap"}, {"vWtapMult", "false", "vertical-wtap-mult"},
                {"wtapType", "false", "wtap-ticks-interval"}, {"wtapTicks", "9", "wtap-ticks"},
                {"potM", "0.8", "pots-m"}, {"potJ", "0.9", "pots-j"}, {"potL", "-3", "pots-l"},
                {"pearlHOffset", "1.1", "pearl-horizontal-offset"}, {"pearlVOffset", "1.2", "pearl-vertical-offset"},
                {"pearlDamage", "1.3", "pearl-damage"}};
        for (String[] edit : edits) {
            assertEquals(1, run("kb edit " + edit[0] + " " + edit[1] + " combo").size(), edit[0]);
            // Saved numbers may come back with a trailing .0, as -3.0 for the typed -3, so that
            // suffix is stripped before comparing. String.valueOf turns a missing key into "null",
            // so the assertion fails instead of the test throwing.
            assertEquals(edit[1], String.valueOf(saved("combo").getString(edit[2])).replaceAll("\\.0$", ""), edit[0]);
        }
        // horizontal and vertical act as h and v, and ndt sets pearlHOffset, as the fields read
        // back below show.
        run("kb edit horizontal 1.4 combo");
        run("kb edit vertical 1.5 combo");
        run("kb edit ndt 1.6 combo");
        KnockbackProfile combo = module.getKnockbackProfile("combo");
        assertEquals(1.4f, combo.kbH);
        assertEquals(1.5f, combo.kbV);
        assertEquals(1.6f, combo.pearlHOffset);
        // Edits aimed at combo leave the active default at 1.0.
        assertEquals(1.0f, module.getActiveProfile().kbH);

        // With no profile named, edit applies to the active profile.
        run("kb edit h 2");
        assertEquals(2.0f, module.getActiveProfile().kbH);
        // Values that don't parse are refused, and the file keeps the earlier 9.
        assertEquals("Error: Invalid value specified.", run("kb edit wtapTicks many combo").get(0));
        assertEquals("Error: Invalid value specified.", run("kb edit h high combo").get(0));
        assertEquals(9, saved("combo").getInt("wtap-ticks", 0));
        assertEquals("Error: Profile \"nope\" not found.", run("kb edit h 1 nope").get(0));
        // With the value missing, the option list is printed instead.
        assertEquals("Available options:", run("kb edit h").get(0));
    }

    @Test
    void listPagesMarkTheGlobalProfile() {
        // default plus eleven created profiles makes twelve. Each page lists ten between three
        // header lines and one footer, which is 14 lines in all. The § pairs are chat colour
        // codes.
        for (int i = 1; i <= 11; i++) run("kb create p" + i);
        List<String> first = run("kb list");
        assertTrue(first.get(1).contains("Page 1"));
        assertEquals("\u00a771) \u00a76default \u00a77(global)", first.get(3));
        assertEquals(14, first.size());
        List<String> second = run("kb list 2");
        // Page 2 numbers its entries 11 and 12 in creation order, so p10 follows p9 rather than
        // p1.
        assertEquals(Arrays.asList("\u00a7711) \u00a76p10", "\u00a7712) \u00a76p11"), second.subList(3, 5));
        // Page 3 doesn't exist with twelve profiles, and a non-number gets the same error.
        assertEquals("Error: Invalid page number.", run("kb list 3").get(0));
        assertEquals("Error: Invalid page number.", run("kb list two").get(0));
    }

    @Test
    void viewShowsEveryValue() {
        List<String> view = run("kb view");
        assertEquals(20, view.size());
        assertTrue(view.get(1).contains("default"));
        assertTrue(view.get(13).contains("4 ticks"));
        assertEquals("Knockback profile \"nope\" does not exist.", run("kb view nope").get(0));
    }

    @Test
    void viewpTellsWhetherAPlayerHasAPrivateProfile() {
        // Without a private profile the player inherits the server's. bob matches Bob ignoring
        // case.
        assertEquals("Player \"Bob\" inherits the server knockback.", run("kb viewp bob").get(0));
        run("kb set default Bob");
        assertEquals("Player \"Bob\" has a private knockback profile \"default\".", run("kb viewp Bob").get(0));
        assertEquals("Error: Player \"Carol\" is not found.", run("kb viewp Carol").get(0));
    }

    @Test
    void reloadReadsAHandEditedFile() throws IOException {
        // Combo and COMBO collide once lower-cased, and only two profiles load. The active combo
        // takes Combo's 0.75 and 2, not COMBO's 9.
        write("active: Combo\nprofiles:\n  default:\n    horizontal: 1.0\n  Combo:\n    horizontal: 0.75\n    wtap-ticks: 2\n  COMBO:\n    horizontal: 9\n");
        assertEquals("Successfully reloaded the knockback config, loaded 2 preset(s).", run("kb reload").get(0));
        KnockbackProfile combo = module.getActiveProfile();
        assertEquals("combo", combo.title);
        assertEquals(0.75f, combo.kbH);
        assertEquals(2, combo.maxWtapTicks);
        // wtap-ticks-interval is absent from this file, yet the loaded value is true.
        assertTrue(combo.wtapTicksInterval);

        // A file with no active key, one with no profiles, and one with broken YAML each fail the
        // reload with one error line.
        write("profiles:\n  default: {}\n");
        assertEquals("Error: Failed to reload the knockback config.", run("kb reload").get(0));
        write("active: default\n");
        assertEquals("Error: Failed to reload the knockback config.", run("kb reload").get(0));
        write("active: [default\n");
        assertEquals("Error: Failed to reload the knockback config.", run("kb reload").get(0));
    }

    private void write(String yaml) throws IOException {
        Files.write(file.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void everyFieldSurvivesSaveAndLoad() throws Exception {
        KnockbackProfile profile = module.getActiveProfile();
        int n = 2;
        for (Field field : KnockbackProfile.class.getFields()) {
            if (field.getName().equals("title") || field.getName().equals("ticksDown")) continue;
            if (field.getType() == boolean.class) field.setBoolean(profile, !field.getBoolean(profile));
            else if (field.getType() == int.class) field.setInt(profile, n++);
            else field.setFloat(profile, n++ + 0.25f);
        }
        module.save();
        // The loaded profiles are cleared so that load must rebuild default from the file alone.
        // ticksDown is left out of the comparison.
        module.getLoadedProfiles().clear();
        module.load();
        KnockbackProfile loaded = module.getKnockbackProfile("default");
        for (Field field : KnockbackProfile.class.getFields())
            if (!field.getName().equals("ticksDown"))
                assertEquals(field.get(profile), field.get(loaded), field.getName());
    }

    @Test
    void tabCompletion() {
        // Subcommands come in a fixed order and are filtered by prefix ignoring case, so V gives
        // view and viewp.
        assertEquals(Arrays.asList("set", "create", "delete", "edit", "list", "view", "viewp", "reload"), commandMap.tabComplete(console, "kb "));
        assertEquals(Arrays.asList("view", "viewp"), commandMap.tabComplete(console, "kb V"));
        // set completes a profile name, then an online player. edit options complete in lower
        // case, viewp completes every online player, and after reload the completer gives null.
        assertEquals(Arrays.asList("default"), commandMap.tabComplete(console, "kb set d"));
        assertEquals(Arrays.asList("Alice"), commandMap.tabComplete(console, "kb set default a"));
        assertEquals(Arrays.asList("potm", "potj", "potl", "pearlhoffset", "pearlvoffset", "pearldamage"), commandMap.tabComplete(console, "kb edit p"));
        assertEquals(Arrays.asList("Alice", "Bob"), commandMap.tabComplete(console, "kb viewp "));
        assertNull(commandMap.tabComplete(console, "kb reload "));
        assertFalse(commandMap.tabComplete(console, "kb edit h 1 ").isEmpty());
    }
}
