// Stand-in for ProtocolLib (its manager only works inside a running server): only the members that PingUtils calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

/**
 * A status response packet, which holds one server ping.
 */
public class PacketContainer {

    private final PacketType type;
    private final StructureModifier<WrappedServerPing> serverPings;

    public PacketContainer(PacketType type, WrappedServerPing ping) {
        this.type = type;
        this.serverPings = new StructureModifier<WrappedServerPing>(ping);
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<WrappedServerPing> getServerPings() {
        return serverPings;
    }
}
