// Stand-in for ProtocolLib (its manager only works inside a running server): only the members that PingUtils calls.
package com.comphenix.protocol.events;

public enum ListenerPriority {
    NORMAL
}
