package de.f012.pluginlib.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Utility {

    /**
     * The version part of the running server's CraftBukkit package, such as "v1_8_R3".
     */
    public static String getNMSVersion() {
        return Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    }

    /**
     * Sends the message to the console with its '&' colour codes translated.
     */
    public static void sendConsole(String message) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }
}
