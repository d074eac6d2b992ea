// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit;

import java.awt.image.BufferedImage;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.util.CachedServerIcon;

public interface Server {

    PluginManager getPluginManager();

    OfflinePlayer getOfflinePlayer(UUID id);

    /**
     * Throws IllegalArgumentException for an image that is not 64 by 64 pixels.
     */
    CachedServerIcon loadServerIcon(BufferedImage image) throws Exception;

    boolean dispatchCommand(CommandSender sender, String commandLine);

    ConsoleCommandSender getConsoleSender();
}
