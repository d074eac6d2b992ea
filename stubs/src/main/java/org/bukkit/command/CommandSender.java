// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);
}
