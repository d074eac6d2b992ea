/*
 * Checks the plugin's start-up and admin side through PluginServer: writing the default config,
 * registering the command under its labels, generating commandhelp.html, keeping join IPs across
 * restarts, the permission-gated help, info and reload. Some tests stop the server and start a new
 * one on the same folder. The files written by the first start are then read again by the next.
 */
package de.f012.pingutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PingUtilsTest {

	/**
	 * The two-space indent puts the key under "PingUtils2:" once PluginServer writes it. Tests
	 * append further keys to this string.
	 */
	static final String NO_ICON = "  icon: {enabled: false}\n";

	/**
	 * The twenty sub-command names expected both in the in-game help and in commandhelp.html.
	 */
	static final String[] SUBCOMMANDS = { "info", "reload", "listmotds", "listicons", "listlabels", "listknownmotds",
			"listknownicons", "listknownlabels", "addmotd", "addknownmotd", "addicon", "addknownicon", "addlabel",
			"addknownlabel", "removemotd", "removeknownmotd", "removeicon", "removeknownicon", "removelabel",
			"removeknownlabel" };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A null config leaves config.yml unwritten, so the plugin writes its defaults; each listed
	 * key must then exist under PingUtils2.
	 */
	@Test
	public void loadWritesEveryDefaultRegistersTheCommandAndWritesTheHelp() throws Exception {
		PluginServer server = new PluginServer(tmp.newFolder(), null);
		assertTrue(server.run().contains("[INFO] [PingUtils] Found ProtocolLib!"));

		assertTrue(server.read("config.yml").startsWith("# PingUtils2 by ExampleAuthor. Visit my website: http://author.example\n"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(server.file("config.yml"));
		for (String key : new String[] { "motd.list", "motd.enabled", "motd.knownList", "motd.knownEnabled", "icon.list",
				"icon.enabled", "icon.knownList", "icon.knownEnabled", "label.list", "label.enabled", "label.knownList",
				"label.knownEnabled", "fakelimit.enabled", "fakelimit.limit", "fakeonline.enabled", "fakeonline.max",
				"fakeonline.min", "fakeonline.staySeconds", "clearDataOnRestart", "dateFormat", "headAPI" }) {
			assertNotNull(key, config.get("PingUtils2." + key));
		}
		assertEquals(4, config.getStringList("PingUtils2.motd.list").size());
		assertEquals("%player_head%", config.getStringList("PingUtils2.icon.knownList").get(0));

		// The command answers under its name, its alias and the plugin-prefixed form.
		for (String label : new String[] { "pingutils", "pu", "pingutils:pingutils" }) {
			assertTrue(label, server.run(label + " reload").contains("§aConfig reloaded!"));
		}

		String html = server.read("commandhelp.html");
		// Splitting on "<tr>" gives one piece before the first row plus one per row, so 23 pieces
		// means 22 rows: the 20 sub-commands and two more.
		assertEquals(SUBCOMMANDS.length + 3, html.split("<tr>").length);
		for (String sub : SUBCOMMANDS) {
			assertTrue(sub, html.contains("<td>/pingutils " + sub));
		}
		assertTrue(html.contains("<td>/pingutils addknownlabel <Label></td>"));

		// The three-argument constructor starts without ProtocolLib; the plugin still loads but
		// logs a warning.
		PluginServer withoutProtocolLib = new PluginServer(tmp.newFolder(), false, null);
		assertTrue(withoutProtocolLib.run().contains("ProtocolLib not found. Some features won't work without ProtocolLib!"));
	}

	/**
	 * The stored UUID is the offline-mode one, derived from "OfflinePlayer:" plus the name. The
	 * second start passes a null config, so it keeps clearDataOnRestart false and reads the saved
	 * IP. The third sets it true, which deletes data.yml at enable. Since only a join saves the
	 * file, data.yml stays absent after the ping.
	 */
	@Test
	public void joinStoresTheIpAndClearDataOnRestartDecidesIfItStays() throws Exception {
		PluginServer server = new PluginServer(tmp.getRoot(), NO_ICON + "  clearDataOnRestart: false\n");
		server.run("join Alice 127.0.0.2");
		UUID alice = UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes(StandardCharsets.UTF_8));
		assertTrue(server.read("data.yml").contains(alice.toString()));
		server.stop();

		server = new PluginServer(tmp.getRoot(), null);
		assertTrue(server.run("ping 127.0.0.2").contains("MOTD: Hello Alice\n"));
		server.stop();

		server = new PluginServer(tmp.getRoot(), NO_ICON + "  clearDataOnRestart: true\n");
		assertFalse(server.run("ping 127.0.0.2").contains("Hello Alice"));
		assertFalse(server.file("data.yml").exists());
	}

	@Test
	public void helpNeedsThePermissionAndSuggestsEverySubCommand() throws Exception {
		PluginServer server = new PluginServer(tmp.getRoot(), null);
		assertTrue(server.run("join Alice 127.0.0.2", "as Alice pu").contains("Alice: §b[§ePingUtils§b]§r §cNo Permission!\n"));

		server.run("op Alice");
		String help = server.run("as Alice pingutils");
		assertTrue(help.startsWith("Alice: §b§l==================== §e§lHelp"));
		for (String sub : SUBCOMMANDS) {
			assertTrue(sub, help.contains("[suggest_command /pingutils " + sub));
		}
		assertTrue(help.contains("Alice: §e/pingutils §eaddknownlabel §e<Label§e> [suggest_command /pingutils addknownlabel <Label>]\n"));
		assertTrue(help.contains("[suggest_command /pingutils removemotd <id> [relist]]\n"));

		// The words after addknownlabel are joined with spaces into one list entry.
		assertTrue(server.run("as Alice pingutils addknownlabel Hi %player_name%!").contains("§aLabel set!"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(server.file("config.yml"));
		assertTrue(config.getStringList("PingUtils2.label.knownList").contains("Hi %player_name%!"));

		assertTrue(server.run("as Alice pu addmotd").contains("Alice: §b[§ePingUtils§b]§r §cMissing Arguments! Run §e/pingutils\n"));
	}

	/**
	 * The first run() empties the start-up log, so only the info lines are compared.
	 */
	@Test
	public void infoShowsNameAuthorsVersionAndWebsite() throws Exception {
		PluginServer server = new PluginServer(tmp.getRoot(), null);
		server.run();
		assertEquals("§b[§ePingUtils§b]§r §ePingUtils §bcreated by §eExampleAuthor\n"
				+ "§b[§ePingUtils§b]§r §bVersion: §e2.0\n"
				+ "§b[§ePingUtils§b]§r §bWebsite: §ehttp://author.example\n", server.run("pu info"));
	}

	/**
	 * The config is edited on disk after the start. Pings keep showing the old limit of 1000 until
	 * reload reads the file again.
	 */
	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		PluginServer server = new PluginServer(tmp.getRoot(), NO_ICON);
		String config = server.read("config.yml").replace("limit: 1000", "limit: 7");
		Files.write(server.file("config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		assertTrue(server.run("ping 127.0.0.3").contains("Players: 0/1000\n"));

		server.run("pu reload");
		assertTrue(server.run("ping 127.0.0.3").contains("Players: 0/7\n"));
	}
}
