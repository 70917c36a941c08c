/*
 * Holds one named set of knockback tuning values as public mutable fields, whose initializers give
 * the defaults. A profile is built from a title alone, copied field by field from another profile,
 * or filled from a YAML configuration section. The save method writes each setting under the same
 * key that load reads, so a profile written to a section and loaded back keeps its values.
 */
package pw.solvoria.knockback;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.configuration.ConfigurationSection;

public class KnockbackProfile {
    /**
     * Set once, in the single-argument constructor that the other two constructors call first, and
     * always stored lowercased.
     */
    public final String title;

    public boolean inheritVelocity = true;
    public float friction = 1.0f;
    public float sprintSlowdown = 1.0f;
    public boolean yawBasedCalculation = true;
    public float kbH = 1.0f;
    public float kbV = 1.0f;
    public boolean floatyV = false;
    /**
     * Has no initializer, so it starts at 0; load also uses 0 when the key is missing, so both
     * paths agree.
     */
    public float vLimit;
    public boolean kbWtapVMult = true;
    public float kbWtapH = 1.0f;
    public float kbWtapV = 1.0f;
    public boolean wtapTicksInterval = true;
    public int maxWtapTicks = 4;
    public float potM = 0.05f;
    public float potJ = 0.5f;
    public float potL = -20f;
    public boolean secondPacketEnabled = true;
    public float secondPacketHMult = .5f;
    public float secondPacketVMult = .5f;
    public int secondPacketInterval = 4;
    public boolean onPacketFly_beta = false;
    public float pearlHOffset = 0.5f;
    public float pearlVOffset = 0.22f;
    public float pearlDamage = 5f;

    public float ticksDown;

    public KnockbackProfile(String title) {
        // Lowercasing here means "Default" and "default" give equal titles, so case-insensitive
        // lookups can compare titles with equals.
        this.title = title.toLowerCase();
    }

    /**
     * With a null preset every field keeps its initializer value. Otherwise the listed settings
     * are copied from the preset, while the title comes from the argument.
     */
    public KnockbackProfile(String title, KnockbackProfile preset) {
        this(title);
        if (preset != null) {
            inheritVelocity = preset.inheritVelocity;
            friction = preset.friction;
            sprintSlowdown = preset.sprintSlowdown;
            yawBasedCalculation = preset.yawBasedCalculation;
            kbH = preset.kbH;
            kbV = preset.kbV;
            floatyV = preset.floatyV;
            vLimit = preset.vLimit;
            kbWtapVMult = preset.kbWtapVMult;
            kbWtapH = preset.kbWtapH;
            kbWtapV = preset.kbWtapV;
            wtapTicksInterval = preset.wtapTicksInterval;
            maxWtapTicks = preset.maxWtapTicks;
            potM = preset.potM;
            potJ = preset.potJ;
            potL = preset.potL;
            secondPacketEnabled = preset.secondPacketEnabled;
            secondPacketHMult = preset.secondPacketHMult;
            secondPacketVMult = preset.secondPacketVMult;
            secondPacketInterval = preset.secondPacketInterval;
            onPacketFly_beta = preset.onPacketFly_beta;
            pearlHOffset = preset.pearlHOffset;
            pearlVOffset = preset.pearlVOffset;
            pearlDamage = preset.pearlDamage;
        }
    }

    /**
     * The section must not be null, since load reads from it directly. Every setting is
     * overwritten, either from the section or from load's default.
     */
    public KnockbackProfile(String title, ConfigurationSection data) {
        this(title);
        load(data);
    }

    /**
     * Only the settings are written. The title is not stored inside the section, so whoever holds
     * the section must keep the name elsewhere, for example as the section's key.
     */
    public void save(ConfigurationSection data) {
        data.set("inherit-velocity", inheritVelocity);
        data.set("friction", friction);
        data.set("sprint-slowdown", sprintSlowdown);
        data.set("yaw-based-calculation", yawBasedCalculation);
        data.set("horizontal", kbH);
        data.set("vertical", kbV);
        data.set("floaty-vertical", floatyV);
        data.set("vertical-limit", vLimit);
        data.set("horizontal-wtap", kbWtapH);
        data.set("vertical-wtap", kbWtapV);
        // The boolean kbWtapVMult is stored under "vertical-wtap-mult", next to the float
        // "vertical-wtap"; the two keys differ only in the suffix.
        data.set("vertical-wtap-mult", kbWtapVMult);
        data.set("wtap-ticks-interval", wtapTicksInterval);
        data.set("wtap-ticks", maxWtapTicks);
        data.set("pots-m", potM);
        data.set("pots-j", potJ);
        data.set("pots-l", potL);
        data.set("second-packet-enabled", secondPacketEnabled);
        data.set("second-packet-horizontal-mult", secondPacketHMult);
        data.set("second-packet-vertical-mult", secondPacketVMult);
        data.set("second-packet-delay", secondPacketInterval);
        data.set("on-fly-in-packet-beta", onPacketFly_beta);
        data.set("pearl-horizontal-offset", pearlHOffset);
        data.set("pearl-vertical-offset", pearlVOffset);
        data.set("pearl-damage", pearlDamage);
    }

    /**
     * Missing keys fall back to defaults that match the field initializers.
     */
    public void load(ConfigurationSection data) {
        // Every fallback here equals the matching field initializer, so a missing key gives the
        // same value as a freshly built profile.
        inheritVelocity = data.getBoolean("inherit-velocity", true);
        friction = (float) data.getDouble("friction", 1.0);
        sprintSlowdown = (float) data.getDouble("sprint-slowdown", 1.0);
        yawBasedCalculation = data.getBoolean("yaw-based-calculation", true);
        kbH = (float) data.getDouble("horizontal", 1.0);
        kbV = (float) data.getDouble("vertical", 1.0);
        floatyV = data.getBoolean("floaty-vertical", false);
        vLimit = (float) data.getDouble("vertical-limit", 0);
        kbWtapH = (float) data.getDouble("horizontal-wtap", 1.0);
        kbWtapV = (float) data.getDouble("vertical-wtap", 1.0);
        kbWtapVMult = data.getBoolean("vertical-wtap-mult", true);
        // Read as an int, so the key must hold a whole number.
        maxWtapTicks = data.getInt("wtap-ticks", 4);
        wtapTicksInterval = data.getBoolean("wtap-ticks-interval", true);

        // The float default widens to a double and the cast narrows it back, so a missing key
        // gives exactly 0.05f again, the same as the initializer.
        potM = (float) data.getDouble("pots-m", 0.05f);
        potJ = (float) data.getDouble("pots-j", 0.5f);
        potL = (float) data.getDouble("pots-l", -20f);

        secondPacketEnabled = data.getBoolean("second-packet-enabled", true);
        secondPacketHMult = (float) data.getDouble("second-packet-horizontal-mult", .5f);
        secondPacketVMult = (float) data.getDouble("second-packet-vertical-mult", .5f);
        // Saved under "second-packet-delay"; the field name and the key differ, so keep both in
        // step when renaming.
        secondPacketInterval = data.getInt("second-packet-delay", 4);

        onPacketFly_beta = data.getBoolean("on-fly-in-packet-beta", false);

        pearlHOffset = (float) data.getDouble("pearl-horizontal-offset", 0.5f);
        pearlVOffset = (float) data.getDouble("pearl-vertical-offset", 0.22f);
        pearlDamage = (float) data.getDouble("pearl-damage", 5f);
    }

    public void apply() {
        MinecraftServer server = MinecraftServer.getServer();

        // Goes through the server's current player list and reads each player's own knockback
        // profile; the loop skips any player whose profile is not null.
        for (EntityPlayer player : server.getPlayerList().players) {
            KnockbackProfile prof = player.getPrivateKnockback();
            if (prof != null) {
                continue;
            }
        }
    }
}
