// Stand-in for Bukkit's ConfigurationSection: the top-level values of a YAML file.
package org.bukkit.configuration;

import java.util.Map;

public class ConfigurationSection {
    private final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * A dotted path is looked up as one key, unlike Bukkit.
     */
    public Object get(String path) {
        return values.get(path);
    }
}
