package de.f012.pingutils.managers;

import de.f012.pingutils.PingUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps which player UUID joined from which IP, in data.yml in the data folder. With
 * clearDataOnRestart the file is deleted at each enable.
 */
public class DataStorageManager {

	private PingUtils instance;
	private File file;
	private FileConfiguration data;

	public DataStorageManager(PingUtils instance) {
		this.instance = instance;
		this.file = new File(instance.getDataFolder(), "data.yml");

		if (instance.getConfigManager().getClearDataOnRestart()) {
			file.delete();
		}

		this.data = YamlConfiguration.loadConfiguration(file);
	}

	/**
	 * Stores the IP with the UUID and writes data.yml at once.
	 */
	public void storeIP(String ip, UUID uuid) {
		data.set(toKey(ip), uuid.toString());

		try {
			data.save(file);
		} catch (IOException e) {
			e.printStackTrace();
			instance.getLogger().severe("Error while saving data.yml");
		}
	}

	/**
	 * Returns null when no player joined from this IP.
	 */
	public UUID getUUIDFromIP(String ip) {
		String uuid = data.getString(toKey(ip));

		if (uuid == null) {
			return null;
		}

		return UUID.fromString(uuid);
	}

	// The dots of an IP would be path separators, so "127.0.0.1" is kept as "127_0_0_1".
	private String toKey(String ip) {
		return ip.replace('.', '_');
	}
}
