// Stand-in for the server API's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values == null ? Map.of() : values;
    }

    public int getInt(String path, int def) {
        // Reads top-level keys only, unlike Bukkit, which follows dotted paths into sections.
        return values.get(path) instanceof Number number ? number.intValue() : def;
    }
}
