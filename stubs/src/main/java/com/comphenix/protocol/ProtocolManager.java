// Stand-in for ProtocolLib (its manager only works inside a running server): only the members that PingUtils calls.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Keeps the packet listeners and hands them each packet that the server sends.
 */
public class ProtocolManager {

    private final List<PacketAdapter> listeners = new ArrayList<PacketAdapter>();

    public void addPacketListener(PacketAdapter listener) {
        listeners.add(listener);
    }

    /**
     * Passes the packet through every listener of its type, which may change it, before the
     * server sends it to the receiver.
     */
    public void sendServerPacket(Player receiver, PacketContainer packet) {
        PacketEvent event = new PacketEvent(packet, receiver);
        for (PacketAdapter listener : listeners) {
            if (listener.getSendingTypes().contains(packet.getType())) {
                listener.onPacketSending(event);
            }
        }
    }
}
