/*
 * Writes the default config if missing, then loads send-range (default 60) into Settings.
 */
package xuan.cat.PreventEntityPerspectiveCheating;

public class ConfigLoader {
    public static void loadConfig() {
        Index.plugin.saveDefaultConfig();
        Settings.sendRange = Index.plugin.getConfig().getInt("send-range", 60);
    }
}
