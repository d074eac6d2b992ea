// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    /**
     * Null when the server never saw this player.
     */
    String getName();

    UUID getUniqueId();
}
