// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

/**
 * What a plug-in's plugin.yml says: name, main, version, authors and website.
 */
public final class PluginDescriptionFile {

    private final Map<?, ?> map;

    public PluginDescriptionFile(InputStream stream) {
        this.map = new Yaml().load(stream);
    }

    public String getName() {
        return get("name");
    }

    public String getMain() {
        return get("main");
    }

    public String getVersion() {
        return get("version");
    }

    public String getWebsite() {
        return get("website");
    }

    public List<String> getAuthors() {
        List<String> authors = new ArrayList<String>();
        if (map.get("authors") instanceof List) {
            for (Object author : (List<?>) map.get("authors")) {
                authors.add(String.valueOf(author));
            }
        }
        return authors;
    }

    private String get(String key) {
        return Objects.toString(map.get(key), null);
    }
}
