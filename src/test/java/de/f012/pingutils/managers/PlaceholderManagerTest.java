/*
 * Loading a PluginServer with dateFormat yyyy is what makes PingUtils.instance available for
 * building a PlaceholderManager, so %date% becomes the current year. "&z" is not a colour code and
 * stays as written. Without a player, %player_name% also stays. With the offline player rebuilt
 * from the joined name's UUID, it is filled.
 */
package de.f012.pingutils.managers;

import static org.junit.Assert.assertEquals;

import de.f012.pingutils.PingUtils;
import de.f012.pingutils.PluginServer;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlaceholderManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void replaceFillsColoursNewlinesTheDateAndOnlyAGivenPlayersName() throws Exception {
		new PluginServer(tmp.getRoot(), "  dateFormat: yyyy\n").run("join Alice 127.0.0.2");
		PlaceholderManager placeholders = new PlaceholderManager(PingUtils.instance);
		String year = new SimpleDateFormat("yyyy").format(new Date());

		assertEquals("§a§lHi &z\n" + year + " %player_name%", placeholders.replace("&a&lHi &z%newline%%date% %player_name%"));

		OfflinePlayer alice = Bukkit.getServer().getOfflinePlayer(UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes(StandardCharsets.UTF_8)));
		assertEquals("Hi Alice", placeholders.replace("Hi %player_name%", alice));
	}
}
