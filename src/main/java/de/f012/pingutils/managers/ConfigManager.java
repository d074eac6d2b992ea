/*
 * Wraps the plugin's YAML configuration under the PingUtils2 root. The constructor registers
 * defaults for the MOTD, icon, label, fake limit, fake online, data clearing, date format and head
 * URL sections, writes any missing keys to disk and reloads. Getters read the in-memory
 * configuration on each call, so changes take effect on the next ping. Most setters write the
 * value and save the file at once.
 */
package de.f012.pingutils.managers;

import de.f012.pingutils.PingUtils;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

	private PingUtils instance;
	/**
	 * Holds the plugin's current configuration object. It is reassigned in reloadConfig because
	 * reloading the plugin config produces a new object.
	 */
	private FileConfiguration config;

	/**
	 * All keys sit below this root; for example, motd + ".enabled" becomes
	 * PingUtils2.motd.enabled.
	 */
	private final String root = "PingUtils2";

	private final String motd = root + ".motd";
	private final String icon = root + ".icon";
	private final String label = root + ".label";
	private final String fakelimit = root + ".fakelimit";
	private final String fakeonline = root + ".fakeonline";

	public ConfigManager(PingUtils instance) {
		this.instance = instance;
		this.config = this.instance.getConfig();
		initConfig();
	}

	/**
	 * This only registers defaults. copyDefaults(true) must run before the save so that keys
	 * missing from the file are written with these values, while keys already in the file keep
	 * their values.
	 */
	private void initConfig() {

		config.options().header("PingUtils2 by ExampleAuthor. Visit my website: http://author.example");

		// MOTD
		config.addDefault(motd + ".list", new String[] { "Hello", "Join my Server",
				"My server is &a&lAWESOME", "Multiline%newline%Feature" });

		config.addDefault(motd + ".enabled", true);
		config.addDefault(motd + ".knownList", new String[] { "Hello %player_name%" });
		config.addDefault(motd + ".knownEnabled", true);

		// Icon
		config.addDefault(icon + ".list", new String[] { "https://minotar.net/helm/Steve/64" });
		config.addDefault(icon + ".enabled", true);
		config.addDefault(icon + ".knownList", new String[] { "%player_head%" });
		config.addDefault(icon + ".knownEnabled", true);

		// Label
		config.addDefault(label + ".list",
				new String[] { "This is a Default Label", "Hello DUDE", "New%newline%line" });

		config.addDefault(label + ".enabled", false);
		config.addDefault(label + ".knownList", new String[] { "Hello %player_name%" });
		config.addDefault(label + ".knownEnabled", false);

		// Fake Limit
		config.addDefault(fakelimit + ".enabled", true);
		// The value sent as the max player count when the fake limit is on.
		config.addDefault(fakelimit + ".limit", 1000);

		// Fake Online
		config.addDefault(fakeonline + ".enabled", false);
		// Bounds for the random fake online count, inclusive at both ends; a new count is drawn
		// after staySeconds. min must not exceed max, or the draw throws.
		config.addDefault(fakeonline + ".max", 100);
		config.addDefault(fakeonline + ".min", 10);
		config.addDefault(fakeonline + ".staySeconds", 10);

		// Clear Data on Server Restart
		config.addDefault(root + ".clearDataOnRestart", true);

		// DateFormat
		config.addDefault(root + ".dateFormat", "MM-dd-yy hh:mm a");

		// PlayerHead API
		config.addDefault(root + ".headAPI", "https://minotar.net/helm/%player_name%/64");

		config.options().copyDefaults(true);

		// Saving and then reloading makes the in-memory object match the file just written,
		// including the copied defaults.
		saveConfig();
		reloadConfig();
	}

	/**
	 * Read on every ping rather than cached, so a change made through the setter applies to the
	 * next ping without a restart.
	 */
	public boolean getRandomMotdEnabled() {
		return config.getBoolean(motd + ".enabled");
	}

	public void setRandomMotdEnabled(boolean enabled) {
		config.set(motd + ".enabled", enabled);
		saveConfig();
	}

	public List<String> getRandomMotds() {
		return config.getStringList(motd + ".list");
	}

	public void setRandomMotds(List<String> motds) {
		config.set(motd + ".list", motds);
		saveConfig();
	}

	public boolean getRandomIconsEnabled() {
		return config.getBoolean(icon + ".enabled");
	}

	public void setRandomIconsEnabled(boolean enabled) {
		config.set(icon + ".enabled", enabled);
		saveConfig();
	}

	public List<String> getRandomIcons() {
		return config.getStringList(icon + ".list");
	}

	public void setRandomIcons(List<String> icons) {
		config.set(icon + ".list", icons);
		saveConfig();
	}

	public boolean getRandomKnownMotdEnabled() {
		return config.getBoolean(motd + ".knownEnabled");
	}

	public void setRandomKnownMotdEnabled(boolean enabled) {
		config.set(motd + ".knownEnabled", enabled);
		saveConfig();
	}

	public List<String> getRandomKnownMotds() {
		return config.getStringList(motd + ".knownList");
	}

	public void setRandomKnownMotds(List<String> motds) {
		config.set(motd + ".knownList", motds);
		saveConfig();
	}

	public boolean getRandomKnownIconsEnabled() {
		return config.getBoolean(icon + ".knownEnabled");
	}

	public void setRandomKnownIconsEnabled(boolean enabled) {
		config.set(icon + ".knownEnabled", enabled);
		saveConfig();
	}

	public List<String> getRandomKnownIcons() {
		return config.getStringList(icon + ".knownList");
	}

	public void setRandomKnownIcons(List<String> icons) {
		config.set(icon + ".knownList", icons);
		saveConfig();
	}

	public boolean getRandomLabelsEnabled() {
		return config.getBoolean(label + ".enabled");
	}

	public void setRandomLabelsEnabled(boolean enabled) {
		config.set(label + ".enabled", enabled);
		saveConfig();
	}

	public List<String> getRandomLabels() {
		return config.getStringList(label + ".list");
	}

	public void setRandomLabels(List<String> labels) {
		config.set(label + ".list", labels);
		saveConfig();
	}

	public boolean getRandomKnownLabelsEnabled() {
		return config.getBoolean(label + ".knownEnabled");
	}

	public void setRandomKnownLabelsEnabled(boolean enabled) {
		config.set(label + ".knownEnabled", enabled);
		saveConfig();
	}

	public List<String> getRandomKnownLabels() {
		return config.getStringList(label + ".knownList");
	}

	public void setRandomKnownLabels(List<String> labels) {
		config.set(label + ".knownList", labels);
		saveConfig();
	}

	public boolean getFakeLimitEnabled() {
		return config.getBoolean(fakelimit + ".enabled");
	}

	public void setFakeLimitEnabled(boolean enabled) {
		config.set(fakelimit + ".enabled", enabled);
		saveConfig();
	}

	public int getFakeLimit() {
		return config.getInt(fakelimit + ".limit");
	}

	public void setFakeLimit(int fakeLimit) {
		config.set(fakelimit + ".limit", fakeLimit);
		saveConfig();
	}

	public boolean getFakeOnlineEnabled() {
		return config.getBoolean(fakeonline + ".enabled");
	}

	public void setFakeOnlineEnabled(boolean enabled) {
		config.set(fakeonline + ".enabled", enabled);
		saveConfig();
	}

	public int getFakeOnlineMax() {
		return config.getInt(fakeonline + ".max");
	}

	public void setFakeOnlineMax(int fakeOnlineMax) {
		config.set(fakeonline + ".max", fakeOnlineMax);
		saveConfig();
	}

	public int getFakeOnlineMin() {
		return config.getInt(fakeonline + ".min");
	}
	
	public int getFakeOnlineStaySeconds() {
		return config.getInt(fakeonline+".staySeconds");
	}
	
	public void setFakeOnlineStaySeconds(int seconds) {
		config.set(fakeonline+".staySeconds", seconds);
		saveConfig();
	}

	public void setFakeOnlineMin(int fakeOnlineMin) {
		config.set(fakeonline + ".min", fakeOnlineMin);
		saveConfig();
	}

	public boolean getClearDataOnRestart() {
		return config.getBoolean(root + ".clearDataOnRestart");
	}

	public void setClearDataOnRestart(boolean enabled) {
		config.set(root + ".clearDataOnRestart", enabled);
		saveConfig();
	}

	public String getDateFormat() {
		return config.getString(root + ".dateFormat");
	}

	public void setDateFormat(String pattern) {
		config.set(root + ".dateFormat", pattern);
	}

	/**
	 * The ping listener runs the returned template through placeholder replacement, so it may
	 * carry player placeholders like the default's %player_name%.
	 */
	public String getPlayerHeadAPI() {
		return config.getString(root + ".headAPI");
	}

	public void setPlayerHeadAPI(String url) {
		config.set(root + ".headAPI", url);
		saveConfig();
	}

	// Internal Methods

	private void saveConfig() {
		instance.saveConfig();
	}

	/**
	 * Public so other code can reload from disk. The field must be fetched again afterwards
	 * because the plugin swaps in a freshly loaded configuration object.
	 */
	public void reloadConfig() {
		instance.reloadConfig();
		this.config = instance.getConfig();
	}
}
