/*
 * Bootstraps the plugin: onLoad stores the shared static instance, builds the message prefix from
 * the plugin name and creates the ConfigManager, and hooks packet-level ping changes in only when
 * ProtocolLib is present. onEnable then creates the DataStorageManager and registers the ping and
 * join listeners and the command, and other classes reach the managers through the getters on this
 * instance.
 */
package de.f012.pingutils;

import de.f012.pingutils.commands.PingUtilsCommand;
import de.f012.pingutils.listeners.PlayerJoinListener;
import de.f012.pingutils.listeners.ServerListPingListener;
import de.f012.pingutils.managers.ConfigManager;
import de.f012.pingutils.managers.DataStorageManager;
import de.f012.pingutils.managers.ProtocolLibManager;
import de.f012.pluginlib.CustomJavaPlugin;

public class PingUtils extends CustomJavaPlugin {

	private ConfigManager config;
	private DataStorageManager dsm;

	public static PingUtils instance;

	@Override
	public void onLoad() {

		instance = this;

		prefix = "\u00a7b[\u00a7e" + this.getDescription().getName() + "\u00a7b]\u00a7r ";

		// Created before ProtocolLibManager below, because that manager reads the fake-online
		// settings from it while it is being constructed.
		config = new ConfigManager(this);

		if (getServer().getPluginManager().getPlugin("ProtocolLib") != null) {
			new ProtocolLibManager(this);
			this.getLogger().info("Found ProtocolLib!");
		} else {
			this.getLogger()
					.info("ProtocolLib not found. Some features won't work without ProtocolLib!");
		}
	}

	@Override
	public void onEnable() {

		dsm = new DataStorageManager(this);
		registerListener();
		registerCommands();
	}

	@Override
	public void onDisable() {

	}

	public ConfigManager getConfigManager() {
		return this.config;
	}

	public DataStorageManager getDataStorageManager() {
		return this.dsm;
	}

	private void registerListener() {
		super.registerListener(new ServerListPingListener(this));
		super.registerListener(new PlayerJoinListener(this));
	}

	private void registerCommands() {
		super.registerCommand(new PingUtilsCommand(this));
	}
}
