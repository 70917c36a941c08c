/*
 * Handles the /knockback command (alias /kb), which manages the knockback profiles held by the
 * KnockbackModule singleton. execute checks the permission and then dispatches on the first
 * argument. Its subcommands can set the active profile or one player's private profile, create,
 * delete and edit profiles, or list and show them. create, delete and edit write the module out
 * through save afterwards, and an edit to the profile that is currently active is also pushed live
 * with apply. tabComplete offers subcommands, option names, loaded profile titles and online
 * player names, each filtered by the word being typed.
 */
package pw.solvoria.knockback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityHuman;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

/**
 * Extends Bukkit's Command directly, so permission testing, argument parsing and tab completion
 * are all done inside this class.
 */
public class KnockbackCommand extends Command {

    /**
     * Sets the command name, the permission node that execute tests, and the single alias "kb".
     */
    public KnockbackCommand() {
        super("knockback");

        super.setPermission("valux.command.knockback");
        super.setAliases(Arrays.asList("kb"));
    }

    @Override
    public boolean execute(CommandSender cs, String alias, String[] args) {

        // testPermission tells the sender when the permission is missing, and returning false here
        // means no subcommand runs.
        if (!this.testPermission(cs))
            return false;

        // No arguments, or a lone "help", prints usage. Any unrecognised first word also reaches
        // sendHelp through the default branch, so "help" followed by more words still shows usage.
        if (args.length == 0 || args.length == 1 && args[0].equalsIgnoreCase("help")) {
            this.sendHelp(cs);
            return true;
        }

        // The module is fetched once and shared by every branch below, except reload, which calls
        // get() again.
        KnockbackModule km = KnockbackModule.get();

        // Subcommand names match case-insensitively. Locals declared in one case, such as profile
        // and exist, share the scope of the whole switch and are reused by later cases.
        switch (args[0].toLowerCase()) {
            case "set":
                if (args.length < 2) {
                    cs.sendMessage("/knockback set <profile> [<player>]");
                    return true;
                }

                KnockbackProfile profile = null;
                // There are two reserved tokens. "$null" clears a player's private profile.
                // "$active" resolves to the current active profile, so "/kb set $active Steve"
                // pins Steve to whatever profile is active at that moment. Any other word is
                // looked up by title.
                boolean nullify = args[1].equalsIgnoreCase("$null");
                if (!nullify) {
                    profile = args[1].equalsIgnoreCase("$active") ? km.getActiveProfile() : km.getKnockbackProfile(args[1]);
                }                    

                // $null skips the lookup and leaves profile null, and the branches below handle
                // that case through nullify instead of through this check.
                if (!nullify && profile == null) {
                    cs.sendMessage("Error: Profile \"" + args[1] + "\" not found.");
                    return true;
                }

                // A third argument targets one online player by exact name. Without it, the
                // server-wide active profile is changed.
                if (args.length > 2) {
                    Player toSet = Bukkit.getPlayerExact(args[2]);

                    if (toSet == null) {
                        cs.sendMessage("Error: Player \"" + args[2] + "\" is not found.");
                        return true;
                    }

                    // A private knockback profile is stored on the NMS EntityHuman, which is
                    // reached through the CraftPlayer handle.
                    EntityHuman eh = ((CraftPlayer) toSet).getHandle();
                    if (nullify) {
                        // Clearing a player who has no private profile is refused, so the sender
                        // gets an error instead of a success message for a change that did
                        // nothing.
                        if (eh.getPrivateKnockback() == null) {
                            cs.sendMessage("Error: Player \"" + toSet.getName() + "\" does not have private knockback assigned.");
                            return true;
                        }
                        eh.setKnockback(null);
                        cs.sendMessage("Removing private knockback from player \"" + toSet.getName() + "\".");
                    }
                    else {

                        // Profiles are compared by title, so any profile object with the same
                        // title counts as already assigned and is not set again.
                        if (eh.getPrivateKnockback() != null && eh.getPrivateKnockback().title.equals(profile.title)) {
                            cs.sendMessage("Error: Player \"" + toSet.getName() + "\" already has the specified private knockback.");
                            return true;
                        }
                        eh.setKnockback(profile);
                        // nameReference forms the possessive, so "Steve" is shown as "Steve's".
                        cs.sendMessage("Successfully set player \"" + this.nameReference(toSet.getName()) + "\" knockback to profile \"" + profile.title + "\".");
                    }

                }
                else {
                    // $null is refused when no player is given, so this command never clears the
                    // active profile.
                    if (nullify) {
                        cs.sendMessage("Error: Cannot set the active knockback profile to nothing.");
                        return true;
                    }
                    // This branch and the player branch change state in memory only. Unlike
                    // create, delete and edit, neither calls save.
                    km.setActiveProfile(profile);
                    cs.sendMessage("You have set the active knockback profile to \"" + profile.title + "\".");
                }

                return true;
            case "create":
                if (args.length < 2) {
                    cs.sendMessage("/knockback create <title> [<copyOf>]");
                    return true;
                }

                // A title that already resolves through getKnockbackProfile is refused, so that
                // lookup's matching rules decide what counts as a duplicate.
                KnockbackProfile exist = km.getKnockbackProfile(args[1]);
                if (exist != null) {
                    cs.sendMessage("Knockback profile \"" + args[1] + "\" already exists.");                            
                    return true;
                }

                // copyOf stays null when no source is named, and the constructor then receives
                // that null.
                KnockbackProfile copyOf = null;
                if (args.length > 2) {
                    copyOf = km.getKnockbackProfile(args[2]);
                    if (copyOf == null) {
                        cs.sendMessage("Error: Profile \"" + args[2] + "\" not found.");                            
                        return true;
                    }
                }

                // This assigns to the profile local declared in the set case. The new profile is
                // appended to the module's live list before it is saved.
                profile = new KnockbackProfile(args[1], copyOf);
                km.getLoadedProfiles().add(profile);

                cs.sendMessage("You have created a new knockback profile \"" + profile.title + '\"' + (copyOf != null ? " which inherits settings from profile \"" + copyOf.title + "\"." : "."));
                this.save(cs, km);

                return true;
            case "delete":
                // Exactly one title is accepted. Extra words print the usage line instead.
                if (args.length != 2) {
                    cs.sendMessage("/knockback delete <title>");                            
                    return true;
                }
                exist = km.getKnockbackProfile(args[1]);
                if (exist == null) {
                    cs.sendMessage("Error: Profile \"" + args[1] + "\" not found.");                            
                    return true;
                }

                // Removal only changes the loaded list. The active profile is left as it was,
                // which is why the note below is sent when its title matches the deleted one.
                km.getLoadedProfiles().remove(exist);
                cs.sendMessage("You have deleted knockback profile \"" + exist.title + "\".");
                if (km.getActiveProfile().title.equals(exist.title))
                    cs.sendMessage("\u00a77Note though, the currently active profile is still set to \"" + exist.title + "\".");

                this.save(cs, km);

                return true;
            case "edit":
                // A missing value is not treated as an error. Naming only the option prints the
                // list of options instead.
                if (args.length < 2) {
                    cs.sendMessage("/knockback edit <option> <value> [<profile>]");                            
                    return true;
                }

                if (args.length < 3) {
                    cs.sendMessage("Available options:");                            
                    cs.sendMessage("inheritVelocity, friction, sprintSlowdown, calcType, h, v, floatyv, vLimit hWtap, vWtap, vWtapMult, wtapType, wtapTicks, potM, potJ, potL, pearlHOffset, pearlVOffset, pearlDamage");                            
                    return true;
                }

                KnockbackProfile toEdit;
                // Three arguments edit the active profile. With a fourth argument, its lowercased
                // form is compared against the active title first, so "/kb edit h 0.4 default"
                // edits the active object directly when that profile is titled "default". Any
                // other name, and any call with more than four words, falls through to a lookup of
                // args[3] lowercased.
                if (args.length == 3 || args.length == 4 && args[3].toLowerCase().equals(km.getActiveProfile().title))
                    toEdit = km.getActiveProfile();
                else {
                    toEdit = km.getKnockbackProfile(args[3].toLowerCase());

                    if (toEdit == null) {
                        cs.sendMessage("Error: Profile \"" + args[3] + "\" not found.");
                        return true;
                    }
                }

                // Option names match case-insensitively. "horizontal", "vertical" and "ndt" are
                // extra aliases that appear in neither the help text nor tab completion. An
                // unrecognised option is reported and ends the command without saving.
                switch (args[1].toLowerCase()) {
                    case "inheritvelocity":
                        // Each case parses args[2] with a helper that reports bad input and
                        // returns null. Returning at that point leaves the profile untouched and
                        // skips both apply and save.
                        Boolean value;
                        if ((value = this.parseBoolean(cs, args[2])) == null) return true;
                        // Only "true" and "false", in any case, are accepted.
                        toEdit.inheritVelocity = value;
                        cs.sendMessage("Setting velocity inheritance to " + value);
                        break;
                    case "friction":
                        Float val;
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.friction = val;
                        cs.sendMessage("Setting friction to " + val);
                        break;
                    case "sprintslowdown":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.sprintSlowdown = val;
                        cs.sendMessage("Setting sprint slowdown to " + val);
                        break;
                    case "calctype":
                        // true selects the calculation based on head yaw, and false the one based
                        // on player positions.
                        if ((value = this.parseBoolean(cs, args[2])) == null) return true;
                        toEdit.yawBasedCalculation = value;
                        cs.sendMessage("Setting kb calculation relative to " + (value ? "player head yaw" : "player positions"));
                        break;
                    case "horizontal":
                    case "h":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.kbH = val;
                        cs.sendMessage("Setting horizontal KB to "+ val);
                        break;
                    case "vertical":
                    case "v":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.kbV = val;
                        cs.sendMessage("Setting vertical KB to "+ val);
                        break;
                    case "floatyv":
                        if ((value = this.parseBoolean(cs, args[2])) == null) return true;
                        toEdit.floatyV = value;
                        cs.sendMessage("Setting vertical calculation to "+ (value ? "dynamic" : "static"));
                        break;
                    case "vlimit":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.vLimit = val;
                        cs.sendMessage("Setting vertical limit to "+ val);
                        break;
                    case "hwtap":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.kbWtapH = val;
                        cs.sendMessage("Setting horizontal + wtap KB to "+ val);
                        break;
                    case "vwtap":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.kbWtapV = val;
                        cs.sendMessage("Setting vertical + wtap KB to "+ val);
                        break;
                    case "vwtapmult":
                        if ((value = this.parseBoolean(cs, args[2])) == null) return true;
                        toEdit.kbWtapVMult = value;
                        cs.sendMessage("Vertical + wtap KB operation is now "+ (value ? "multiplication" : "addition"));
                        break;
                    case "wtaptype":
                        if ((value = this.parseBoolean(cs, args[2])) == null) return true;
                        // The message reads maxWtapTicks as it currently stands. Changing the tick
                        // count itself is a separate wtapticks edit.
                        toEdit.wtapTicksInterval = value;
                        cs.sendMessage("Wtaps now count "+ (value ? "for " + toEdit.maxWtapTicks + " ticks" : "before first hit") + " after sprint toggle");
                        break;
                    case "wtapticks":
                        Integer val2;
                        // Integer.parseInt accepts signs, as in "-3" or "+5". No range is enforced
                        // here, so zero or negative tick counts are stored as given.
                        if ((val2 = this.parseInt(cs, args[2])) == null) return true;
                        toEdit.maxWtapTicks = val2;
                        cs.sendMessage("Setting wtap ticks to "+ val2);
                        break;
                    case "potm":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.potM = val;
                        cs.sendMessage("Setting pots M value to "+ val);
                        break;
                    case "potj":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.potJ = val;
                        cs.sendMessage("Setting pots J value to "+ val);
                        break;
                    case "potl":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.potL = val;
                        cs.sendMessage("Setting pots L value to "+ val);
                        break;
                    case "pearlhoffset":
                    case "ndt":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.pearlHOffset = val;
                        cs.sendMessage("Setting enderpearl horizontal offset to " + val);
                        break;
                    case "pearlvoffset":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.pearlVOffset = val;
                        cs.sendMessage("Setting enderpearl vertical offset to " + val);
                        break;
                    case "pearldamage":
                        if ((val = this.parseFloat(cs, args[2])) == null) return true;
                        toEdit.pearlDamage = val;
                        cs.sendMessage("Setting enderpearl damage to " + val);
                        break;
                    default:
                        cs.sendMessage("Error: Option \"" + args[1] + "\" not found.");
                        return true;
                }

                // This is an identity check. apply runs only when the edited object is the active
                // profile itself, so edits to any other profile are stored without being applied.
                if (toEdit == km.getActiveProfile())
                    toEdit.apply();

                // Every edit that parsed successfully is saved, whether or not it was applied.
                this.save(cs, km);
                break;
            case "list":
                if (km.getLoadedProfiles().isEmpty()) {
                    cs.sendMessage("Error: There are no knockback profiles registered.");                            
                    return true;
                }

                // Pages hold 10 profiles.
                int page = 1, perPage = 10;
                // Without a page argument, page 1 is shown.
                if (args.length > 1) {
                    try {
                        page = Integer.parseInt(args[1]);

                        // Pages before the first, or pages that would start past the end of the
                        // list, are rejected. The long cast keeps 10*(page-1) from wrapping around
                        // for very large page numbers. With 25 profiles, page 3 starts at index 20
                        // and is accepted, while page 4 would start at 30 and is rejected.
                        if (page < 1 || (long) perPage * (page - 1) >= km.getLoadedProfiles().size()) {
                            cs.sendMessage("Error: Invalid page number.");                            
                            return true;
                        }

                    } catch (Exception e) {
                        cs.sendMessage("Error: Invalid page number.");                            
                        return true;
                    }
                }

                cs.sendMessage(" ");
                cs.sendMessage("  \u00a7e\u00a7l\u29BF \u00a76\u00a7lKnockback Profiles \u00a77[\u00a76Page " + page + "\u00a77]");
                cs.sendMessage(" ");

                // The loop walks the whole ten-slot window and skips slots past the end, so page 3
                // of 25 profiles prints entries 21 to 25, numbered from one. The profile whose
                // title equals the active title is tagged as global.
                for (int i = perPage * (page - 1); i < perPage * page; i++) {
                    if (km.getLoadedProfiles().size() > i) {
                        String title = km.getLoadedProfiles().get(i).title;
                        cs.sendMessage("\u00a77" + (i + 1) + ") \u00a76" + title + (km.getActiveProfile().title.equals(title) ? " \u00a77(global)" : ""));
                    }
                }

                cs.sendMessage(" ");

                break;
            case "view":
                // Without a profile name the active profile is shown. Both cases share the null
                // check below.
                KnockbackProfile toView = args.length == 1 ? km.getActiveProfile() : km.getKnockbackProfile(args[1]);

                if (toView == null) {
                    cs.sendMessage(args.length == 1 ? "There is currently no active knockback profile." : "Knockback profile \"" + args[1] + "\" does not exist.");                            
                    return true;
                }

                this.sendProfile(cs, toView);

                break;
            case "viewp":
                if (args.length != 2) {
                    cs.sendMessage("/knockback viewp <player>");                            
                    return true;
                }

                Player target = Bukkit.getPlayerExact(args[1]);

                if (target == null) {
                    cs.sendMessage("Error: Player \"" + args[1] + "\" is not found.");
                    return true;
                }

                // A null private profile is reported as the player inheriting the server
                // knockback.
                EntityHuman eh = ((CraftPlayer) target).getHandle();
                cs.sendMessage("Player \"" + target.getName() + "\" " + (eh.getPrivateKnockback() == null ? "inherits the server knockback" : "has a private knockback profile \"" + eh.getPrivateKnockback().title + "\"") + ".");

                break;
            case "reload":
                try {
                    // Any exception from load is reported and its stack trace printed. The profile
                    // count is read from a fresh get() after the load.
                    KnockbackModule.get().load();
                    cs.sendMessage("Successfully reloaded the knockback config, loaded " + KnockbackModule.get().getLoadedProfiles().size() + " preset(s).");
                }
                catch (Exception e) {
                    cs.sendMessage("Error: Failed to reload the knockback config.");
                    e.printStackTrace();
                }
                break;
            default:
                this.sendHelp(cs);
                break;
        }

        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException {

        // The completion position follows args.length, because the last element is the word
        // currently being typed.
        if (args.length == 0)
            return null;

        // Only the first word gets the subcommand list. "help" works in execute but is not offered
        // here.
        if (args.length == 1)
            return this.getAutoCompleteArgs(args, Arrays.asList("set", "create", "delete", "edit", "list", "view", "viewp", "reload"));

        else {
            // Which argument position gets completions depends on the subcommand. "create"
            // completes only its third word, the copy source, because the title it takes is new.
            switch (args[0].toLowerCase()) {
                case "set":
                    if (args.length == 2)
                        return this.getAutoCompleteProfiles(args);
                    else if (args.length == 3)
                        return this.getAutoCompleteNames(args[2]);
                    break;
                case "create":
                    if (args.length == 3)
                        return this.getAutoCompleteProfiles(args);
                    break;
                case "delete":
                    if (args.length == 2)
                        return this.getAutoCompleteProfiles(args);
                    break;
                case "edit":
                    if (args.length == 2)
                        return this.getAutoCompleteArgs(args, Arrays.asList("inheritvelocity", "friction", "sprintSlowdown", "calctype", "h", "v", "floatyv", "vlimit", "hwtap", "vwtap", "vwtapmult", "wtaptype", "wtapticks", "potm", "potj", "potl", "pearlhoffset", "pearlvoffset", "pearldamage"));
                    else if (args.length == 4)
                        return this.getAutoCompleteProfiles(args);
                    break;
                case "view":
                    if (args.length == 2)
                        return this.getAutoCompleteProfiles(args);
                    break;
                case "viewp":
                    if (args.length == 2)
                        return this.getAutoCompleteNames(args[1]);
                    break;
                case "reload":
                    break;
            }
        }
        // Positions without a rule, and every position for reload, return null.
        return null;
    }

    /**
     * Like the other parse helpers, this returns null after telling the sender, so callers can end
     * the command in a single line.
     */
    private Integer parseInt(CommandSender cs, String arg) {
        try {
            return Integer.parseInt(arg);
        } catch (NumberFormatException ex) {
            cs.sendMessage("Error: Invalid value specified.");
            return null;
        }
    }

    /**
     * Only "true" and "false" pass, in any case. Boolean.parseBoolean on its own would turn every
     * other word into false.
     */
    private Boolean parseBoolean(CommandSender cs, String arg) {
        if (arg.equalsIgnoreCase("true") || arg.equalsIgnoreCase("false"))
            return Boolean.parseBoolean(arg);
        cs.sendMessage("Error: Invalid value specified.");
        return null;
    }

    /**
     * Float.parseFloat trims surrounding whitespace and also accepts forms such as "0.5f", "NaN"
     * and "Infinity", which are stored exactly as parsed.
     */
    private Float parseFloat(CommandSender cs, String arg) {
        try {
            return Float.parseFloat(arg);
        } catch (NumberFormatException ex) {
            cs.sendMessage("Error: Invalid value specified.");
            return null;
        }
    }

    /**
     * A failed save is logged and reported; the change stays in memory.
     */
    private void save(CommandSender cs, KnockbackModule km) {
        try {
            // save is called only after the in-memory change is already in place, so a failure
            // here does not undo that change.
            km.save();
        } catch (IOException e) {
            cs.sendMessage("Error: Failed to save the knockback config.");
            e.printStackTrace();
        }
    }

    /**
     * Only an apostrophe is appended after a trailing lowercase s, so "James" becomes "James'" and
     * "Steve" becomes "Steve's". endsWith is case-sensitive, so "JAMES" becomes "JAMES's".
     */
    private String nameReference(String s) {
        return s.endsWith("s") ? s + "'" : s + "'s";
    }

    /**
     * This reads the server's player list directly and keeps the names that start with the typed
     * prefix, ignoring case. An empty prefix returns every online name.
     */
    private List<String> getAutoCompleteNames(String start) {
        List<String> completions = new ArrayList<>();

        for (EntityPlayer player : MinecraftServer.getServer().getPlayerList().players) {
            String playerName = player.getName();

            if (StringUtil.startsWithIgnoreCase(playerName, start))
                completions.add(playerName);
        }

        return completions;
    }

    /**
     * Candidates are filtered against the last argument, the word being completed, and keep their
     * own casing. An empty last word keeps every candidate.
     */
    private List<String> getAutoCompleteArgs(String[] args, List<String> possibilities) {
        if (args.length == 0) return null;

        String lastWord = args[args.length - 1];
        List<String> completions = new ArrayList<>();

        for (String arg : possibilities)
            if (StringUtil.startsWithIgnoreCase(arg, lastWord))
                completions.add(arg);

        return completions;
    }

    /**
     * The titles of the currently loaded profiles are copied into a list sized to their count,
     * then filtered like any other candidates.
     */
    private List<String> getAutoCompleteProfiles(String[] args) {
        KnockbackModule km = KnockbackModule.get();
        List<String> profiles = new ArrayList<>(km.getLoadedProfiles().size());
        for (KnockbackProfile profile : km.getLoadedProfiles())
            profiles.add(profile.title);
        return this.getAutoCompleteArgs(args, profiles);
    }

    private void sendProfile(CommandSender cs, KnockbackProfile toView) {
        cs.sendMessage(" ");
        cs.sendMessage("  \u00a7e\u00a7l\u29BF \u00a76\u00a7lKnockback profile \u00a77[\u00a76" + toView.title + "\u00a77]");
        cs.sendMessage(" ");
        cs.sendMessage(" \u00a76Calculation relative to player \u00a7e" + (toView.yawBasedCalculation ? "yaw" : "position") + ".");
        cs.sendMessage(" \u00a76Inherit velocity \u00a77:: \u00a76[\u00a7e" + toView.inheritVelocity + "\u00a76]");
        cs.sendMessage(" \u00a76Friction \u00a78(\u00a79mult\u00a78) \u00a77:: \u00a76[\u00a7e" + toView.friction + "\u00a76]");
        cs.sendMessage(" \u00a76Sprint slowdown \u00a78(\u00a79mult\u00a78) \u00a77:: \u00a76[\u00a7e" + toView.sprintSlowdown + "\u00a76]");
        cs.sendMessage(" \u00a76Horizontal \u00a78(\u00a79mult\u00a78) \u00a77:: \u00a76[\u00a7e" + toView.kbH + "\u00a76]");
        cs.sendMessage(" \u00a76Vetical \u00a78(\u00a79mult\u00a78) \u00a77:: \u00a76[\u00a7e" + toView.kbV + "\u00a76]");
        cs.sendMessage(" \u00a76Floaty vertical \u00a77:: \u00a76[\u00a7e" + (toView.floatyV ? "Dynamic" : "Static") + "\u00a76]");
        cs.sendMessage(" \u00a76Vertical limit \u00a77:: \u00a76[\u00a7e" + toView.vLimit + "\u00a76]");
        cs.sendMessage(" \u00a76Horizontal + WTap \u00a78(\u00a79mult\u00a78) \u00a77:: \u00a76[\u00a7e" + toView.kbWtapH + "\u00a76]");
        // The label after WTap shows whether the vertical wtap value multiplies or adds, following
        // kbWtapVMult.
        cs.sendMessage(" \u00a76Vetical + WTap \u00a78(" + (toView.kbWtapVMult ? "mult" : "value") + ") \u00a77:: \u00a76[\u00a7e" + toView.kbWtapV + "\u00a76]");
        // The tick count is shown only in interval mode. Otherwise the line says that wtaps count
        // up to the first hit.
        if (toView.wtapTicksInterval)
            cs.sendMessage(" \u00a76WTap \u00a77:: \u00a76[\u00a7e" + toView.maxWtapTicks + " ticks\u00a76]");
        else cs.sendMessage(" \u00a76WTap \u00a77:: \u00a76[\u00a7eFirst hit\u00a76]");
        cs.sendMessage(" \u00a76Potion M value \u00a77:: \u00a76[\u00a7e" + toView.potM + "\u00a76]");
        cs.sendMessage(" \u00a76Potion J value \u00a77:: \u00a76[\u00a7e" + toView.potJ + "\u00a76]");
        cs.sendMessage(" \u00a76Potion L value \u00a77:: \u00a76[\u00a7e" + toView.potL + "\u00a76]");
        cs.sendMessage(" \u00a76Pearl horizontal offset \u00a77:: \u00a76[\u00a7e" + toView.pearlHOffset + "\u00a76]");
        cs.sendMessage(" \u00a76Pearl vertical offset \u00a77:: \u00a76[\u00a7e" + toView.pearlVOffset + "\u00a76]");
        cs.sendMessage(" \u00a76Pearl damage \u00a77:: \u00a76[\u00a7e" + toView.pearlDamage + "\u00a76]");
    }

    /**
     * These are the same usage lines that each subcommand prints on its own when it gets bad
     * arguments.
     */
    private void sendHelp(CommandSender cs) {
        cs.sendMessage("/knockback set <profile> [<player>]");                            
        cs.sendMessage("/knockback create <title> [<copyOf>]");                            
        cs.sendMessage("/knockback delete <title>");                            
        cs.sendMessage("/knockback edit <option> <value> [<profile>]");                            
        cs.sendMessage("/knockback list [<page>]");                            
        cs.sendMessage("/knockback view [<profile>]");                            
        cs.sendMessage("/knockback viewp <player>");                            
        cs.sendMessage("/knockback reload");                            
    }
}
