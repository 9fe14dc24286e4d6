/*
 * Plugin entry point: publishes the plugin instance, loads config, registers the packet listener,
 * and starts the per-tick visibility task.
 */
package xuan.cat.PreventEntityPerspectiveCheating;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class Index extends JavaPlugin {
    public static Plugin plugin;

    @Override
    public void onEnable() {
        // Must be set before loadConfig, which reads Index.plugin.
        plugin = this;
        ConfigLoader.loadConfig();
        Bukkit.getPluginManager().registerEvents(new EntityPacketListener(), this);

        // Runs updateVisibility on the main thread every tick with no initial delay, reusing one
        // VisibilityChecker.
        Bukkit.getScheduler().runTaskTimer(this, new VisibilityChecker()::updateVisibility, 0L, 1L);
    }

    @Override
    public void onDisable() {
    }
}
