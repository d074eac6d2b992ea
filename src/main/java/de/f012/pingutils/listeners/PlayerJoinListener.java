package de.f012.pingutils.listeners;

import de.f012.pingutils.PingUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Remembers each joining player's IP, so that later pings from it get the known-player lists.
 */
public class PlayerJoinListener implements Listener {

	private PingUtils instance;

	public PlayerJoinListener(PingUtils instance) {
		this.instance = instance;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();

		instance.getDataStorageManager().storeIP(player.getAddress().getAddress().getHostAddress(), player.getUniqueId());
	}
}
