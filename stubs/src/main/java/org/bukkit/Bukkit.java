// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Unlike a real server, the stand-in may set the server again, as each test starts its own.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }
}
