package de.f012.pluginlib.utils;

import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.entity.Player;

public class RawSender {

    /**
     * Sends a tellraw JSON message, such as one from TellrawBuilder.create(), to the player.
     */
    public static void sendRaw(Player player, String json) {
        player.spigot().sendMessage(ComponentSerializer.parse(json));
    }
}
