// Stand-in for the Bukkit API (no Minecraft server here): only the members that PingUtils calls.
package org.bukkit.event.server;

import java.net.InetAddress;

import org.bukkit.event.Event;
import org.bukkit.util.CachedServerIcon;

public class ServerListPingEvent extends Event {

    private final InetAddress address;
    private final int numPlayers;
    private String motd;
    private int maxPlayers;
    private CachedServerIcon icon;

    public ServerListPingEvent(InetAddress address, String motd, int numPlayers, int maxPlayers) {
        this.address = address;
        this.motd = motd;
        this.numPlayers = numPlayers;
        this.maxPlayers = maxPlayers;
    }

    public InetAddress getAddress() {
        return address;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    public int getNumPlayers() {
        return numPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public void setServerIcon(CachedServerIcon icon) {
        this.icon = icon;
    }

    /**
     * Stand-in only: the server reads the icon back to answer the ping.
     */
    public CachedServerIcon getServerIcon() {
        return icon;
    }
}
