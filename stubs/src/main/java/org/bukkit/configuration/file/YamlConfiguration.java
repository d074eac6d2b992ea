// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A FileConfiguration read and written as YAML by SnakeYAML. The header is kept as the comment
 * lines at the top of the file.
 */
public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = "";
        if (options().header() != null) {
            header = "# " + options().header().replace("\n", "\n# ") + "\n\n";
        }
        return header + (values.isEmpty() ? "" : new Yaml(dumperOptions).dump(values));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) {
        StringBuilder header = new StringBuilder();
        for (String line : contents.split("\n")) {
            if (!line.startsWith("#")) {
                break;
            }
            header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
        }
        options().header(header.length() > 0 ? header.toString() : null);
        Object loaded = new Yaml().load(contents);
        values = loaded instanceof Map ? (Map<Object, Object>) loaded : new LinkedHashMap<Object, Object>();
    }

    /**
     * An empty configuration when the file does not exist or cannot be read.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.load(file);
            } catch (IOException e) {
                System.err.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }
}
