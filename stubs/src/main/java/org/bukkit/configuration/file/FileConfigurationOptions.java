// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private String header;
    private boolean copyDefaults;

    public String header() {
        return header;
    }

    /**
     * Written as comment lines at the top of the file on save.
     */
    public FileConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    /**
     * When true, save writes each default that has no value of its own.
     */
    public FileConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
