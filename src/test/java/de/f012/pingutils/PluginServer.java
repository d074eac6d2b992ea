package de.f012.pingutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * The stand-in server in its folder, with PingUtils loaded from target/classes as a server loads
 * its jar. run feeds it console lines and returns what it printed since the last call.
 */
public class PluginServer {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final File folder;
	private final CraftServer server;

	/**
	 * config, when not null, is written below "PingUtils2:" into config.yml before the start.
	 */
	public PluginServer(File folder, boolean protocolLib, String config) throws Exception {
		this.folder = folder;
		if (config != null) {
			file("").mkdirs();
			Files.write(file("config.yml").toPath(), ("PingUtils2:\n" + config).getBytes(StandardCharsets.UTF_8));
		}
		server = new CraftServer(folder, out, protocolLib);
		server.loadPlugin(new File("target/classes"));
	}

	public PluginServer(File folder, String config) throws Exception {
		this(folder, true, config);
	}

	public String run(String... lines) {
		for (String line : lines) {
			server.runLine(line);
		}
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		out.reset();
		return printed;
	}

	public File file(String name) {
		return new File(folder, "plugins/PingUtils/" + name);
	}

	public String read(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	public void stop() {
		server.shutdown();
	}
}
