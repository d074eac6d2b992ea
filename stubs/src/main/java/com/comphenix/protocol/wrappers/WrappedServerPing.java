// Stand-in for ProtocolLib (its manager only works inside a running server): only the members that PingUtils calls.
package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server list entry that a status response carries.
 */
public class WrappedServerPing {

    private final String motd;
    private final int playersMaximum;
    private final String favicon;
    private int playersOnline;
    private List<WrappedGameProfile> players = new ArrayList<WrappedGameProfile>();

    public WrappedServerPing(String motd, int playersOnline, int playersMaximum, Iterable<? extends WrappedGameProfile> players, String favicon) {
        this.motd = motd;
        this.playersOnline = playersOnline;
        this.playersMaximum = playersMaximum;
        this.favicon = favicon;
        setPlayers(players);
    }

    public String getMotD() {
        return motd;
    }

    public int getPlayersOnline() {
        return playersOnline;
    }

    public void setPlayersOnline(int online) {
        this.playersOnline = online;
    }

    public int getPlayersMaximum() {
        return playersMaximum;
    }

    /**
     * The names shown when hovering over the player count.
     */
    public List<WrappedGameProfile> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    public void setPlayers(Iterable<? extends WrappedGameProfile> profile) {
        players = new ArrayList<WrappedGameProfile>();
        for (WrappedGameProfile p : profile) {
            players.add(p);
        }
    }

    /**
     * "data:image/png;base64,..." or null.
     */
    public String getFavicon() {
        return favicon;
    }
}
