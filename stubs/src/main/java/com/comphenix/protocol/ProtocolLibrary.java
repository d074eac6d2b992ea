// Stand-in for ProtocolLib (its manager only works inside a running server): only the members that PingUtils calls.
package com.comphenix.protocol;

public class ProtocolLibrary {

    private static ProtocolManager protocolManager;

    public static ProtocolManager getProtocolManager() {
        return protocolManager;
    }

    /**
     * Stand-in only: the stand-in server sets a new manager when it starts with ProtocolLib.
     */
    public static void setProtocolManager(ProtocolManager manager) {
        protocolManager = manager;
    }
}
