// Stand-in server (no Minecraft server here): a player of the stand-in server, which prints what it receives.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.entity.Player;

public class CraftPlayer implements Player {

    private final PrintStream out;
    private final String name;
    private final UUID uuid;
    private final InetSocketAddress address;
    private boolean op;

    public CraftPlayer(PrintStream out, String name, UUID uuid, InetSocketAddress address) {
        this.out = out;
        this.name = name;
        this.uuid = uuid;
        this.address = address;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    public void setOp(boolean value) {
        this.op = value;
    }

    /**
     * An operator has every permission, other players none.
     */
    @Override
    public boolean hasPermission(String name) {
        // The permission name is ignored here; in Bukkit an operator still lacks a permission
        // registered with default false, and any player gets one registered with default true.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        out.println(name + ": " + message);
    }

    /**
     * Prints the components' text, then each click command once, such as
     * "[run_command /pingutils info]".
     */
    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                Set<String> clicks = new LinkedHashSet<String>();
                for (BaseComponent component : components) {
                    ClickEvent click = component.getClickEvent();
                    if (click != null) {
                        clicks.add(" [" + click.getAction().name().toLowerCase() + " " + click.getValue() + "]");
                    }
                }
                CraftPlayer.this.sendMessage(BaseComponent.toPlainText(components) + String.join("", clicks));
            }
        };
    }
}
