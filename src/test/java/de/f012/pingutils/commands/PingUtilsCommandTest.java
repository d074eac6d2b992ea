/*
 * Drives the list, add and remove sub-commands over all six lists and reads config.yml back to
 * check what was saved. Each LISTS row serves the list command, the remove command and the YAML
 * lookup, so one loop covers every list. Players get clickable Delete buttons that relist after
 * removal. The console gets the same lines without the buttons.
 */
package de.f012.pingutils.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.f012.pingutils.PluginServer;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PingUtilsCommandTest {

	/**
	 * The name in the list commands, the name in the remove commands, and the config path.
	 */
	private static final String[][] LISTS = { { "motds", "motd", "motd.list" }, { "knownmotds", "knownmotd", "motd.knownList" },
			{ "icons", "icon", "icon.list" }, { "knownicons", "knownicon", "icon.knownList" },
			{ "labels", "label", "label.list" }, { "knownlabels", "knownlabel", "label.knownList" } };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reloads config.yml on each call, so it shows what the last command saved.
	 */
	private static List<String> list(PluginServer server, String path) {
		return YamlConfiguration.loadConfiguration(server.file("config.yml")).getStringList("PingUtils2." + path);
	}

	/**
	 * For a player, each entry starts at index 0 and has a Delete button that runs the remove
	 * command with relist; the console sees no button. Previews fill placeholders: for a player
	 * %player_name% becomes the name, on the console it stays. Continuation lines of a multi-line
	 * preview are indented by four spaces.
	 */
	@Test
	public void listsShowEachEntryWithPreviewAndDeleteButtonsForPlayers() throws Exception {
		PluginServer server = new PluginServer(tmp.getRoot(), null);
		server.run("join Alice 127.0.0.2", "op Alice");
		for (String[] list : LISTS) {
			String player = server.run("as Alice pu list" + list[0]);
			assertTrue(list[0], player.contains("Alice: §b[§e0§b] §a"));
			assertTrue(list[0], player.contains("§e[§cDelete§e] [run_command /pingutils remove" + list[1] + " 0 relist]\n"));
			String console = server.run("pu list" + list[0]);
			assertTrue(list[0], console.contains("\n§b[§e0§b] §a"));
			assertFalse(list[0], console.contains("Delete"));
		}

		assertTrue(server.run("as Alice pu listmotds").contains(
				"Alice: §b[§e3§b] §aRaw: §7Multiline%newline%Feature\nAlice:      §aPreview: §rMultiline\n    Feature\n"));
		assertTrue(server.run("as Alice pu listknownmotds").contains("Alice:      §aPreview: §rHello Alice\n"));
		assertTrue(server.run("pu listknownmotds").contains("\n     §aPreview: §rHello %player_name%\n"));
		assertTrue(server.run("pu listicons").contains("\n§b[§e0§b] §aURL: §7https://minotar.net/helm/Steve/64\n"));

		// Removing index 0 leaves the known label list empty, which the list command then reports.
		server.run("pu removeknownlabel 0");
		assertTrue(server.run("pu listknownlabels").contains("§cNo Labels available!"));
	}

	/**
	 * Each add appends at the end, and a space in an icon URL is saved as %20. Input without a
	 * scheme is refused, so each icon list ends with its default entry plus the one added.
	 */
	@Test
	public void addAppendsToEachListAndRefusesAnInvalidIconUrl() throws Exception {
		PluginServer server = new PluginServer(tmp.getRoot(), null);
		String[][] adds = { { "addmotd &aHello User!", "motd.list", "&aHello User!" },
				{ "addknownmotd Hi %player_name%", "motd.knownList", "Hi %player_name%" },
				{ "addicon http://icons.example/a b.png", "icon.list", "http://icons.example/a%20b.png" },
				{ "addknownicon file:/icons/%player_name%.png", "icon.knownList", "file:/icons/%player_name%.png" },
				{ "addlabel Hi there!", "label.list", "Hi there!" },
				{ "addknownlabel Hi %player_name%!", "label.knownList", "Hi %player_name%!" } };
		for (String[] add : adds) {
			assertTrue(add[0], server.run("pu " + add[0]).contains(" set!"));
			List<String> list = list(server, add[1]);
			assertEquals(add[0], add[2], list.get(list.size() - 1));
		}

		for (String add : new String[] { "addicon", "addknownicon" }) {
			assertTrue(add, server.run("pu " + add + " icons.example/a.png").contains("§cInvalid URL!"));
		}
		assertEquals(2, list(server, "icon.list").size());
		assertEquals(2, list(server, "icon.knownList").size());
	}

	/**
	 * For each list, the tests check, in order, a non-number, a negative ID and 4, which is past
	 * the end of the four default MOTDs and of every shorter list.
	 */
	@Test
	public void removeDeletesByIndexRefusesBadIdsAndRelists() throws Exception {
		PluginServer server = new PluginServer(tmp.getRoot(), null);
		for (String[] list : LISTS) {
			String remove = "pu remove" + list[1];
			assertTrue(list[1], server.run(remove + " one").contains("§cInvalid ID"));
			assertTrue(list[1], server.run(remove + " -1").contains("§cID must be positive!"));
			assertTrue(list[1], server.run(remove + " 4").contains("§cID too big!"));

			List<String> entries = list(server, list[2]);
			assertTrue(list[1], server.run(remove + " 0").contains(" removed"));
			// Removing index 0 from the earlier copy and comparing proves only that entry went and
			// the order stayed.
			entries.remove(0);
			assertEquals(list[1], entries, list(server, list[2]));
		}

		server.run("join Alice 127.0.0.2", "op Alice");
		// After the loop the MOTD list is Join, AWESOME, Multiline. Removing 1 drops AWESOME and
		// leaves two, so relist shows Multiline renumbered from 2 to 1.
		String relisted = server.run("as Alice pu removemotd 1 relist");
		assertTrue(relisted.startsWith("Alice: §b[§ePingUtils§b]§r §aMotd removed\n"));
		assertEquals(2, list(server, "motd.list").size());
		assertFalse(relisted.contains("AWESOME"));
		assertTrue(relisted.contains("Alice: §b[§e1§b] §aRaw: §7Multiline%newline%Feature\n"));
		assertTrue(relisted.contains("[run_command /pingutils removemotd 1 relist]\n"));
	}
}
