// Stand-in for ProtocolLib (its manager only works inside a running server): only the members that PingUtils calls.
package com.comphenix.protocol.wrappers;

import java.util.UUID;

public class WrappedGameProfile {

    private final String name;

    public WrappedGameProfile(UUID uuid, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
