/*
 * Changes the status packet sent to pinging clients through a ProtocolLib packet listener. It can
 * replace the online count with a random fake number that is kept for a configured number of
 * seconds. It can also append a random label as an extra entry in the player list. The fake count
 * and its expiry time are fields shared by construction and every later packet.
 */
package de.f012.pingutils.managers;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import de.f012.pingutils.PingUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class ProtocolLibManager {

	private PingUtils instance;
	private ProtocolManager protocolManager;
	private Random rand;
	/**
	 * Holds the moment the current fakeCount expires. It is pushed staySeconds ahead whenever a
	 * new count is drawn.
	 */
	private Calendar cal;

	private int fakeCount;

	public ProtocolLibManager(PingUtils instance) {
		this.instance = instance;
		this.rand = new Random();
		init();
	}

	private void init() {
		int max = instance.getConfigManager().getFakeOnlineMax();
		int min = instance.getConfigManager().getFakeOnlineMin();

		cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.SECOND, instance.getConfigManager().getFakeOnlineStaySeconds());

		// Draws uniformly in [min, max]: with min 10 and max 100, nextInt(91) gives 0 to 90,
		// shifted to 10 to 100. If min is greater than max, the bound is not positive and nextInt
		// throws.
		fakeCount = rand.nextInt(max + 1 - min) + min;

		protocolManager = ProtocolLibrary.getProtocolManager();
		protocolManager.addPacketListener(new PacketAdapter(instance, ListenerPriority.NORMAL,
				PacketType.Status.Server.OUT_SERVER_INFO) {

			@Override
			public void onPacketSending(PacketEvent event) {

				WrappedServerPing ping = event.getPacket().getServerPings().read(0);

				// A new count is drawn only when a ping arrives, so with no pings the old count
				// stays until the first ping after expiry.
				if (instance.getConfigManager().getFakeOnlineEnabled()) {

					// pick a new fake count once the stay time has passed
					if (System.currentTimeMillis() >= cal.getTimeInMillis()) {

						int max = instance.getConfigManager().getFakeOnlineMax();
						int min = instance.getConfigManager().getFakeOnlineMin();

						fakeCount = rand.nextInt(max + 1 - min) + min;
						
						cal.setTimeInMillis(System.currentTimeMillis());
						cal.add(Calendar.SECOND, instance.getConfigManager().getFakeOnlineStaySeconds());
					}

					ping.setPlayersOnline(fakeCount);
				}

				if (instance.getConfigManager().getRandomLabelsEnabled()) {
					setLabel(event, ping);
				}
			}
		});
	}

	/**
	 * Known labels are tried only when they are enabled and the client's IP maps to a stored UUID;
	 * otherwise a general label is chosen. An empty known list logs a warning and adds nothing
	 * instead of falling back.
	 */
	public void setLabel(PacketEvent event, WrappedServerPing ping) {

		if (instance.getConfigManager().getRandomKnownLabelsEnabled()) {

			UUID uuid = instance.getDataStorageManager().getUUIDFromIP(
					event.getPlayer().getAddress().getAddress().getHostAddress());

			if (uuid != null) {

				OfflinePlayer oPlayer = instance.getServer().getOfflinePlayer(uuid);

				if (oPlayer != null) {

					List<String> labels = instance.getConfigManager().getRandomKnownLabels();

					if (labels != null && labels.size() != 0) {

						String randomLabelRaw = labels.get(rand.nextInt(labels.size()));

						String randomLabel = new PlaceholderManager(instance).replace(randomLabelRaw, oPlayer);

						// Copied into a new list so the label can be appended to the existing
						// player sample before the list is set back.
						List<WrappedGameProfile> profiles = new ArrayList<>(ping.getPlayers());
						// The label appears in the player sample as a profile name with a random
						// UUID.
						profiles.add(new WrappedGameProfile(UUID.randomUUID(), randomLabel));
						ping.setPlayers(profiles);
						
						return;
					} else {
						instance.getLogger().warning("Random labels for known Players enabled but no Labels provided!");
						return;
					}
				}
			}
		}

		List<String> labels = instance.getConfigManager().getRandomLabels();

		if (labels != null && labels.size() != 0) {

			String randomLabelRaw = labels.get(rand.nextInt(labels.size()));

			// No player is known here, so null is passed as the player for placeholder
			// replacement.
			String randomLabel = new PlaceholderManager(instance).replace(randomLabelRaw, null);

			List<WrappedGameProfile> profiles = new ArrayList<>(ping.getPlayers());
			profiles.add(new WrappedGameProfile(UUID.randomUUID(), randomLabel));
			ping.setPlayers(profiles);

		} else {
			instance.getLogger().warning("Random labels enabled but no Labels provided!");
		}

	}
}
