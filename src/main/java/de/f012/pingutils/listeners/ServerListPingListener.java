/*
 * Rewrites each server-list ping reply. It checks whether the pinging IP belongs to a known
 * player, may override the max player count, then picks a random MOTD and icon from config lists.
 * Known players get entries from the known lists, with placeholders filled for that player.
 * Everyone else uses the general lists, and so does a known player whose icon fails to load.
 */
package de.f012.pingutils.listeners;

import de.f012.pingutils.PingUtils;
import de.f012.pingutils.managers.ConfigManager;
import de.f012.pingutils.managers.PlaceholderManager;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.util.CachedServerIcon;

public class ServerListPingListener implements Listener {

	private PingUtils instance;
	private Random rand;

	public ServerListPingListener(PingUtils instance) {
		this.instance = instance;
		rand = new Random();
	}

	@EventHandler
	public void onServerPing(ServerListPingEvent event) {

		ConfigManager config = instance.getConfigManager();

		// Maps the pinging IP to a stored player UUID. Null means the address is unknown, so
		// oPlayer stays null and only the general lists are used.
		UUID uuid = instance.getDataStorageManager().getUUIDFromIP(event.getAddress().getHostAddress());

		OfflinePlayer oPlayer = null;

		if (uuid != null) {
			oPlayer = instance.getServer().getOfflinePlayer(uuid);
		}

		if (config.getFakeLimitEnabled()) {
			int fakeMaxLimit = config.getFakeLimit();
			event.setMaxPlayers(fakeMaxLimit);
		}

		// Random MOTD or Known MOTD
		setRandomMotd(event, config, oPlayer);

		// Random Server Icon or Known Server Icon
		setRandomIcon(event, config, oPlayer);
	}

	/**
	 * Does nothing when random icons are off. A known icon that throws while loading falls through
	 * to the general list, but an empty known list returns with a warning and leaves the icon
	 * unchanged.
	 */
	private void setRandomIcon(ServerListPingEvent event, ConfigManager config, OfflinePlayer oPlayer) {
		// Random Icon
		if (!config.getRandomIconsEnabled()) {
			return;
		}

		if (oPlayer != null && config.getRandomKnownIconsEnabled()) {
			// Known Icon
			List<String> knownIconURLs = config.getRandomKnownIcons();

			if (knownIconURLs == null || knownIconURLs.size() < 1) {
				instance.getLogger().warning("Random Icons (for known Players) enabled but no URL provided!");
				return;
			}

			// Uniform pick: with three URLs, nextInt(3) yields index 0, 1 or 2. The size check
			// above keeps the bound positive.
			String iconURL = knownIconURLs.get(rand.nextInt(knownIconURLs.size()));

			// The literal %player_head% entry, matched case-insensitively, is replaced with the
			// configured head URL template before placeholders are filled.
			if (iconURL.equalsIgnoreCase("%player_head%")) {
				iconURL = config.getPlayerHeadAPI();
			}

			try {
				URL url = new URL(new PlaceholderManager(instance).replace(iconURL, oPlayer));

				BufferedImage icon = ImageIO.read(url);

				// Converts the downloaded image into the cached icon form the event accepts. Any
				// failure in building the URL, downloading or converting lands in the catch.
				CachedServerIcon cachedIcon = instance.getServer().loadServerIcon(icon);

				event.setServerIcon(cachedIcon);

				return;
			} catch (Exception e) {

				// falls back to the general icon list below
				e.printStackTrace();
				instance.getLogger().severe("Error while loading random Icon (for known Players): " + iconURL);
			}

		}

		List<String> iconURLs = config.getRandomIcons();

		if (iconURLs != null && iconURLs.size() >= 1) {
			String iconURL = iconURLs.get(rand.nextInt(iconURLs.size()));

			try {

				URL url = new URL(new PlaceholderManager(instance).replace(iconURL));

				BufferedImage icon = ImageIO.read(url);

				CachedServerIcon cachedIcon = instance.getServer().loadServerIcon(icon);

				event.setServerIcon(cachedIcon);
			} catch (Exception e) {

				e.printStackTrace();
				instance.getLogger().severe("Error while loading random Icon: " + iconURL);
			}

			// Returns whether or not the icon loaded, so the missing-URL warning below is logged
			// only when the general list is empty.
			return;
		}

		instance.getLogger().warning("Random Icons enabled but no URL provided!");
	}

	private void setRandomMotd(ServerListPingEvent event, ConfigManager config, OfflinePlayer oPlayer) {
		if (!config.getRandomMotdEnabled()) {
			return;
		}

		// Every path in this branch returns, so a known player never falls back to the general
		// MOTD list, even when the known list is empty.
		if (oPlayer != null && config.getRandomKnownMotdEnabled()) {
			// KnownMotds

			List<String> knownMotds = config.getRandomKnownMotds();

			if (knownMotds == null || knownMotds.size() < 1) {
				instance.getLogger().warning("Random MOTDs (for known Players) enabled but no MOTD provided!");
				return;
			}

			String motdRaw = knownMotds.get(rand.nextInt(knownMotds.size()));

			String motd = new PlaceholderManager(instance).replace(motdRaw, oPlayer);

			event.setMotd(motd);

			return;
		}

		List<String> motds = config.getRandomMotds();

		if (motds != null && motds.size() >= 1) {
			String motdRaw = motds.get(rand.nextInt(motds.size()));

			String motd = new PlaceholderManager(instance).replace(motdRaw);

			event.setMotd(motd);

			return;
		}

		instance.getLogger().warning("Random MOTDs enabled but no MOTD provided!");
	}

}
