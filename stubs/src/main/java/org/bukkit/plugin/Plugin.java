// Stand-in for the server API's Plugin.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    void onEnable();

    void onDisable();

    void saveDefaultConfig();

    FileConfiguration getConfig();
}
