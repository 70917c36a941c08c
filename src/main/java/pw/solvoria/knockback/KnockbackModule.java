package pw.solvoria.knockback;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.apache.commons.lang.Validate;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class KnockbackModule {
    //Singleton stuff
    private static KnockbackModule INSTANCE;

    private KnockbackProfile activeProfile;
    private List<KnockbackProfile> loadedProfiles = new ArrayList<>();

    public KnockbackModule() {
        // The instance is published before loading, so get() returns this module even when load()
        // fails below.
        INSTANCE = this;
        MinecraftServer.getServer().server.getCommandMap().register("nspigot", new KnockbackCommand());
        try {
            // Load failures are printed; construction still completes, and as in load() a new
            // default profile becomes active when none was chosen.
            load();
        } catch (Exception e) {
            e.printStackTrace();
            activeProfile = new KnockbackProfile("default");
        }
    }

    /**
     * Gets the KnockbackModule instance
     *
     * @return The KnockbackModule instance
     */
    public static KnockbackModule get() {
        return INSTANCE;
    }

    /**
     * Gets the active KnockbackProfile
     *
     * @return The active KnockbackProfile
     */
    public KnockbackProfile getActiveProfile() {
        return activeProfile;
    }

    /**
     * Sets the currently active KnockbackProfile
     *
     * @param profile The KnockbackProfile that should be active
     */
    void setActiveProfile(KnockbackProfile profile) {
        // A null profile throws IllegalArgumentException before the active profile changes.
        Validate.notNull(profile);
        activeProfile = profile;
        activeProfile.apply();
    }

    /**
     * Gets the specified KnockbackProfile. <br>
     * Can be null if the KnockbackProfile was not found or not yet loaded
     *
     * @param title The name of the KnockbackProfile
     *
     * @return The specified KnockbackProfile
     */
    public KnockbackProfile getKnockbackProfile(String title) {
        // Titles are stored lowercased, so lookups ignore case; a null title throws.
        title = title.toLowerCase();
        for (KnockbackProfile profile : loadedProfiles) {
            if (profile.title.equals(title)) {
                return profile;
            }
        }
        return null;
    }

    /**
     * @return The currently loaded KnockbackProfiles
     */
    public List<KnockbackProfile> getLoadedProfiles() {
        return loadedProfiles;
    }

    /**
     * Loads the knockback profiles
     *
     * @throws Exception If an error occurred during loading
     */
    public void load() throws Exception {
        File f = new File("knockback.yml");
        FileConfiguration fc;
        if (!f.exists()) {
            // On first run the bundled default configuration is copied next to the server as
            // knockback.yml.
            fc = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("configurations/knockback.yml"), Charsets.UTF_8));
            fc.save(f);
        } else {
            fc = YamlConfiguration.loadConfiguration(f);
        }
        if (!fc.contains("active") || !fc.contains("profiles")) {
            throw new Exception("Error while loading the knockback profile. Some sections are missing.");
        }
        ConfigurationSection profiles = fc.getConfigurationSection("profiles");
        Set<String> keys = profiles.getKeys(false);
        List<String> duplicateCheck = new ArrayList<>(keys.size());
        // The same list object is refilled, so lists obtained from getLoadedProfiles() see the
        // reload.
        loadedProfiles.clear();
        keys.forEach((key) -> {
            // Keys differing only in case collapse to one name; the first in iteration order wins.
            String title = key.toLowerCase();
            if (duplicateCheck.contains(title)) {
                return;
            }
            ConfigurationSection profileData = profiles.getConfigurationSection(key);
            KnockbackProfile profile = new KnockbackProfile(title, profileData);
            loadedProfiles.add(profile);

            duplicateCheck.add(title); //Adding the lowercased profile name for duplicate checking
        });
        String active = fc.getString("active").toLowerCase();
        for (KnockbackProfile profile : loadedProfiles) {
            if (profile.title.equals(active)) {
                // Assigned directly, so apply() is not called here, unlike setActiveProfile.
                activeProfile = profile;
                return;
            }
        }
        // On a reload with no match, the previous active profile is kept even if it is no longer
        // in loadedProfiles.
        if (activeProfile != null) {
            return;
        }
        //No matching profile: fall back to the first loaded one, or a new default profile if none are loaded
        activeProfile = loadedProfiles.isEmpty() ? new KnockbackProfile("default") : loadedProfiles.get(0);
    }

    /**
     * Saves the loaded KnockbackProfiles, or writes the default configuration if the file does not exist yet
     *
     * @throws IOException If the file could not be written
     */
    public void save() throws IOException {
        File f = new File("knockback.yml");
        // With no file present, the bundled defaults are written and the loaded profiles are not
        // saved.
        if (!f.exists()) {
            FileConfiguration fc = YamlConfiguration.loadConfiguration(new InputStreamReader(this.getClass().getClassLoader().getResourceAsStream("configurations/knockback.yml"), Charsets.UTF_8));
            fc.save(f);
            return;
        }
        FileConfiguration fc = new YamlConfiguration();
        // Requires an active profile; the saved file replaces the whole existing content.
        fc.set("active", activeProfile.title);
        ConfigurationSection profiles = fc.createSection("profiles");
        for (KnockbackProfile profile : loadedProfiles) {
            ConfigurationSection profileData = profiles.createSection(profile.title);
            profile.save(profileData);
        }
        fc.save(f);
    }
}
