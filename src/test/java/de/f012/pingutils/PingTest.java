/*
 * Tests the server-list reply by starting a PluginServer in a temporary folder, feeding it console
 * lines such as "ping" and "join", and parsing the printed ping text with the motd, online and
 * faviconColour helpers. A client counts as known only after a "join" has stored its IP, so each
 * known-player case joins before it pings that address. Most tests append their settings to
 * NO_ICON, which switches the icon list off. The icon test instead writes single-colour PNGs and
 * passes them as file URIs, so the favicon's colour shows which source was loaded.
 */
package de.f012.pingutils;

import static de.f012.pingutils.PingUtilsTest.NO_ICON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What a client at 127.0.0.3 (never joined) or at Alice's 127.0.0.2 gets in the server list.
 */
public class PingTest {

	/**
	 * Each test gets a new root, so config.yml and data.yml from one test never reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The MOTD is the text between "MOTD: " (6 characters, hence the + 6) and the "\nPlayers: "
	 * line, so a multi-line MOTD keeps its inner newlines.
	 */
	private static String motd(String ping) {
		return ping.substring(ping.indexOf("MOTD: ") + 6, ping.indexOf("\nPlayers: "));
	}

	/**
	 * For "Players: 12/20" the first split leaves "12/20…" and the second yields "12".
	 */
	private static int online(String ping) {
		return Integer.parseInt(ping.split("Players: ")[1].split("/")[0]);
	}

	/**
	 * Decodes the base64 PNG after the data URI prefix and reads its top-left pixel; the mask
	 * drops the alpha byte, so a red image compares as 0xFF0000.
	 */
	private static int faviconColour(String ping) throws Exception {
		byte[] png = Base64.getDecoder().decode(ping.split("Favicon: data:image/png;base64,")[1].trim());
		return ImageIO.read(new ByteArrayInputStream(png)).getRGB(0, 0) & 0xFFFFFF;
	}

	/**
	 * Writes a 64 by 64 PNG of one colour into the temporary root and returns its file URI, which
	 * the plugin loads like any icon URL.
	 */
	private String image(String name, int rgb) throws Exception {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		File file = new File(tmp.getRoot(), name);
		ImageIO.write(image, "png", file);
		return file.toURI().toString();
	}

	/**
	 * Sixty pings from an address that never joined must hit all four default MOTDs. After the
	 * join, that IP gets the known MOTD and the other address keeps the random list.
	 */
	@Test
	public void motdIsARandomListEntryAndKnownPlayersGetTheirOwn() throws Exception {
		PluginServer server = new PluginServer(tmp.getRoot(), NO_ICON);
		Set<String> motds = new HashSet<String>();
		for (int i = 0; i < 60; i++) {
			motds.add(motd(server.run("ping 127.0.0.3")));
		}
		// These are the defaults after replacement: '&' codes have become '§' and %newline% a real
		// newline.
		assertEquals(new HashSet<String>(Arrays.asList("Hello", "Join my Server", "My server is §a§lAWESOME", "Multiline\nFeature")), motds);

		server.run("join Alice 127.0.0.2");
		assertEquals("Hello Alice", motd(server.run("ping 127.0.0.2")));
		assertNotEquals("Hello Alice", motd(server.run("ping 127.0.0.3")));
	}

	/**
	 * Removing the only entry leaves a list empty but still enabled; the plugin then warns and
	 * sends the server's own MOTD. The known list is emptied first, then the general one.
	 */
	@Test
	public void anEmptyMotdListWarnsAndADisabledOneKeepsTheServerMotd() throws Exception {
		PluginServer server = new PluginServer(tmp.newFolder(), NO_ICON + "  motd: {list: [Hi]}\n");
		server.run("join Alice 127.0.0.2", "pu removeknownmotd 0");
		String known = server.run("ping 127.0.0.2");
		assertTrue(known.contains("[WARNING] [PingUtils] Random MOTDs (for known Players) enabled but no MOTD provided!"));
		assertEquals("A Minecraft Server", motd(known));

		server.run("pu removemotd 0");
		String general = server.run("ping 127.0.0.3");
		assertTrue(general.contains("[WARNING] [PingUtils] Random MOTDs enabled but no MOTD provided!"));
		assertEquals("A Minecraft Server", motd(general));

		// With the MOTD feature switched off, the server's own MOTD is sent.
		server = new PluginServer(tmp.newFolder(), NO_ICON + "  motd: {enabled: false}\n");
		assertEquals("A Minecraft Server", motd(server.run("ping 127.0.0.3")));
	}

	/**
	 * headAPI points at the temporary root with %player_name% in the file name, so the known
	 * player's default icon resolves to the blue file named after them.
	 */
	@Test
	public void iconComesFromTheListOrForKnownPlayersFromTheHeadApi() throws Exception {
		String red = image("red.png", 0xFF0000);
		image("Alice.png", 0x0000FF);
		PluginServer server = new PluginServer(tmp.getRoot(), "  headAPI: '" + tmp.getRoot().toURI() + "%player_name%.png'\n");
		server.run("pu removeicon 0", "pu addicon " + red);
		assertEquals(0xFF0000, faviconColour(server.run("ping 127.0.0.3")));

		server.run("join Alice 127.0.0.2");
		assertEquals(0x0000FF, faviconColour(server.run("ping 127.0.0.2")));

		// A known icon that can't be loaded logs a SEVERE line, and the general red icon is sent
		// instead.
		server.run("pu removeknownicon 0", "pu addknownicon " + tmp.getRoot().toURI() + "missing.png");
		String fallback = server.run("ping 127.0.0.2");
		assertTrue(fallback.contains("[SEVERE] [PingUtils] Error while loading random Icon (for known Players)"));
		assertEquals(0xFF0000, faviconColour(fallback));
	}

	/**
	 * While enabled, the limit replaces the server's maximum of 20; when disabled, 20 is sent.
	 */
	@Test
	public void fakeLimitIsSentAsMaxPlayersWhileEnabled() throws Exception {
		assertTrue(new PluginServer(tmp.newFolder(), NO_ICON + "  fakelimit: {limit: 5}\n").run("ping 127.0.0.3").contains("Players: 0/5\n"));
		assertTrue(new PluginServer(tmp.newFolder(), NO_ICON + "  fakelimit: {enabled: false}\n").run("ping 127.0.0.3").contains("Players: 0/20\n"));
	}

	/**
	 * With a range of a million values, a new draw is expected to differ from the first. Within
	 * staySeconds the same count is repeated, and sleeping 1100 ms passes the one-second stay.
	 */
	@Test
	public void fakeOnlineCountIsKeptForStaySeconds() throws Exception {
		PluginServer server = new PluginServer(tmp.getRoot(), NO_ICON + "  fakeonline: {enabled: true, min: 1, max: 1000000, staySeconds: 1}\n");
		int first = online(server.run("ping 127.0.0.3"));
		assertTrue(first >= 1 && first <= 1000000);
		assertEquals(first, online(server.run("ping 127.0.0.3")));

		Thread.sleep(1100);
		int next = online(server.run("ping 127.0.0.3"));
		assertNotEquals(first, next);
		assertEquals(next, online(server.run("ping 127.0.0.3")));
	}

	/**
	 * The label is rendered with colour and newline into the hover text. After the join, the
	 * joined player's name comes before the label in both hovers, and only the known address gets
	 * the known label.
	 */
	@Test
	public void labelIsAddedToTheHoverListAndKnownPlayersGetTheirOwn() throws Exception {
		PluginServer server = new PluginServer(tmp.getRoot(), NO_ICON + "  label: {enabled: true, knownEnabled: true, list: ['&eNew%newline%line']}\n");
		assertTrue(server.run("ping 127.0.0.3").contains("Hover: §eNew\nline\n"));

		server.run("join Alice 127.0.0.2");
		assertTrue(server.run("ping 127.0.0.2").contains("Hover: Alice, Hello Alice\n"));
		assertTrue(server.run("ping 127.0.0.3").contains("Hover: Alice, §eNew\nline\n"));
	}
}
