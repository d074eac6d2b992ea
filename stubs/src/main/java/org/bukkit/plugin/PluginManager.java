// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

    /**
     * Each method of the listener marked with @EventHandler is called with the events of its
     * parameter's type.
     */
    void registerEvents(Listener listener, Plugin plugin);

    /**
     * Null when no plug-in of that name is loaded.
     */
    Plugin getPlugin(String name);
}
