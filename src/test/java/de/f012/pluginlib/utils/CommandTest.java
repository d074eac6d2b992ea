/*
 * Builds a Command with a "give" argument and a plain executable; each runnable records its values
 * in ran. Sender holds exactly the permissions given. Having only "cmd.use" still gets "No
 * Permission!", so the argument's own permission is checked too. Of the six calls by the giver,
 * "GIVE Bob" and "give Bob 5" run give with the name dropped, which shows matching ignores case.
 * "Ann Bob 5" runs the plain executable. The three others produce one missing-arguments message
 * between them.
 */
package de.f012.pluginlib.utils;

import static org.junit.Assert.assertEquals;

import de.f012.pluginlib.CustomJavaPlugin;
import de.f012.pluginlib.utils.Command.CommandRunnable;
import de.f012.pluginlib.utils.CommandGuide.ExecutiveArgumentInfo;
import de.f012.pluginlib.utils.CommandGuide.ValueArgumentInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.junit.Test;

public class CommandTest {

	/**
	 * Keeps what it is sent and has only the permissions it is given.
	 */
	private static class Sender implements CommandSender {
		private final List<String> messages = new ArrayList<String>();
		private final List<String> permissions;

		Sender(String... permissions) {
			this.permissions = Arrays.asList(permissions);
		}

		@Override
		public void sendMessage(String message) {
			messages.add(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return permissions.contains(name);
		}
	}

	/**
	 * Plain runs carry a "plain " prefix, so one list shows both the order and the source of every
	 * run.
	 */
	private final List<String> ran = new ArrayList<String>();

	/**
	 * An empty plugin serves as the Command's owner; no server is started in this test.
	 */
	private final Command command = new Command(new CustomJavaPlugin() {
		public void onLoad() {
		}

		public void onEnable() {
		}

		public void onDisable() {
		}
	}, "cmd", "cmd.use", "A command").addExecutiveArgument("give", new CommandRunnable() {
		public void run(CommandSender sender, String[] args) {
			ran.add(String.join(",", args));
		}
	}, new ExecutiveArgumentInfo("give", "cmd.give", new ValueArgumentInfo("player", true), new ValueArgumentInfo("amount", false)))
			.setPlainExecutable(new CommandRunnable() {
				public void run(CommandSender sender, String[] args) {
					ran.add("plain " + String.join(",", args));
				}
			}, new ValueArgumentInfo("from", true), new ValueArgumentInfo("to", true), new ValueArgumentInfo("amount", true));

	@Test
	public void handleChecksBothPermissionsThenRunsTheArgumentOrThePlainExecutableWithAllTheirValues() {
		Sender nobody = new Sender();
		command.handle(nobody, new String[] { "give", "Bob" });
		Sender user = new Sender("cmd.use");
		command.handle(user, new String[] { "give", "Bob" });
		assertEquals(Arrays.asList("§b[§eSystem§b] §cNo Permission!"), nobody.messages);
		assertEquals(nobody.messages, user.messages);

		Sender giver = new Sender("cmd.use", "cmd.give");
		command.handle(giver, new String[] { "GIVE", "Bob" });
		command.handle(giver, new String[] { "give", "Bob", "5" });
		command.handle(giver, new String[] { "give" });
		command.handle(giver, new String[] { "take", "Bob" });
		command.handle(giver, new String[0]);
		command.handle(giver, new String[] { "Ann", "Bob", "5" });
		assertEquals(Arrays.asList("Bob", "Bob,5", "plain Ann,Bob,5"), ran);
		assertEquals(Arrays.asList("§b[§eSystem§b] §cMissing Arguments! Run §e/cmd"), giver.messages);
	}
}
