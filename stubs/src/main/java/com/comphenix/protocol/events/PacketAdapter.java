// Stand-in for ProtocolLib (its manager only works inside a running server): only the members that PingUtils calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Arrays;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {

    private final List<PacketType> types;

    public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, PacketType... types) {
        this.types = Arrays.asList(types);
    }

    public List<PacketType> getSendingTypes() {
        return types;
    }

    public void onPacketSending(PacketEvent event) {
    }
}
