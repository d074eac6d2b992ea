// Stand-in for ProtocolLib (its manager only works inside a running server): only the members that PingUtils calls.
package com.comphenix.protocol;

public class PacketType {

    public static class Status {
        public static class Server {
            public static final PacketType OUT_SERVER_INFO = new PacketType();
        }
    }
}
