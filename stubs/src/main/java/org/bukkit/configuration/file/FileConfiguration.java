// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values and defaults are kept apart in nested maps; a path such as "a.b.c" names a value in the
 * sections a and b. A value that is not set is read from the defaults.
 */
public abstract class FileConfiguration {

    protected Map<Object, Object> values = new LinkedHashMap<Object, Object>();
    private final Map<Object, Object> defaults = new LinkedHashMap<Object, Object>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public void set(String path, Object value) {
        put(values, path, value);
    }

    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /**
     * 0 when the path holds no number.
     */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * A new list, empty when the path holds no list.
     */
    public List<String> getStringList(String path) {
        // Unlike Bukkit, which keeps only strings and primitive wrappers from the list, this stub
        // adds the text of every non-null entry.
        List<String> list = new ArrayList<String>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object entry : (List<?>) value) {
                if (entry != null) {
                    list.add(entry.toString());
                }
            }
        }
        return list;
    }

    public void save(File file) throws IOException {
        // Defaults are merged into values only here, so afterwards get reports them as set values;
        // in Bukkit, copyDefaults instead makes saveToString include the defaults without changing
        // the values.
        if (options.copyDefaults()) {
            copy(defaults, values);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public void load(File file) throws IOException {
        loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents);

    @SuppressWarnings("unchecked")
    private static void put(Map<Object, Object> section, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                section.put(keys[i], new LinkedHashMap<Object, Object>());
            }
            section = (Map<Object, Object>) section.get(keys[i]);
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    private static Object find(Object section, String path) {
        for (String key : path.split("\\.")) {
            if (!(section instanceof Map)) {
                return null;
            }
            section = ((Map<?, ?>) section).get(key);
        }
        return section;
    }

    @SuppressWarnings("unchecked")
    private static void copy(Map<Object, Object> from, Map<Object, Object> to) {
        for (Map.Entry<Object, Object> entry : from.entrySet()) {
            if (!to.containsKey(entry.getKey())) {
                to.put(entry.getKey(), entry.getValue() instanceof Map ? new LinkedHashMap<Object, Object>() : entry.getValue());
            }
            if (entry.getValue() instanceof Map && to.get(entry.getKey()) instanceof Map) {
                copy((Map<Object, Object>) entry.getValue(), (Map<Object, Object>) to.get(entry.getKey()));
            }
        }
    }
}
