package de.f012.pingutils.managers;

import de.f012.pingutils.PingUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;

/**
 * Fills the placeholders of MOTDs, labels and icon URLs: '&' colour codes, %newline%, %date% in
 * the configured dateFormat and, when a player is given, %player_name%.
 */
public class PlaceholderManager {

	private PingUtils instance;

	public PlaceholderManager(PingUtils instance) {
		this.instance = instance;
	}

	public String replace(String text) {
		return replace(text, null);
	}

	/**
	 * Without a player, %player_name% stays as written.
	 */
	public String replace(String text, OfflinePlayer player) {

		String out = ChatColor.translateAlternateColorCodes('&', text);

		out = out.replace("%newline%", "\n");

		if (out.contains("%date%")) {
			String date = new SimpleDateFormat(instance.getConfigManager().getDateFormat()).format(new Date());
			out = out.replace("%date%", date);
		}

		if (player != null) {
			out = out.replace("%player_name%", player.getName());
		}

		return out;
	}
}
