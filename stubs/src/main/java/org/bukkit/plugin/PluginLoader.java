// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit.plugin;

public interface PluginLoader {

    void disablePlugin(Plugin plugin);
}
