/*
 * Registers the subcommands of /pingutils (alias pu). They show plugin info, reload the config,
 * and list, add and remove entries in three config string lists: MOTDs, icons and labels. Each of
 * those lists has a general variant and a "known" variant for IP-identified players. Every list,
 * add and remove handler reads its list from the plugin's config manager, changes it, and writes
 * it back through the matching setter. Listings give players clickable delete buttons that run the
 * remove command with the entry's index plus a trailing "relist" argument, so the list is shown
 * again after the deletion.
 */
package de.f012.pingutils.commands;

import de.f012.pingutils.PingUtils;
import de.f012.pingutils.managers.PlaceholderManager;
import de.f012.pluginlib.CustomCommand;
import de.f012.pluginlib.utils.Command;
import de.f012.pluginlib.utils.Command.CommandRunnable;
import de.f012.pluginlib.utils.CommandGuide.ExecutiveArgumentInfo;
import de.f012.pluginlib.utils.CommandGuide.ValueArgumentInfo;
import de.f012.pluginlib.utils.RawSender;
import de.f012.pluginlib.utils.StringUtils;
import de.f012.pluginlib.utils.TellrawBuilder;
import de.f012.pluginlib.utils.TellrawBuilder.ClickAction;
import de.f012.pluginlib.utils.TellrawBuilder.ClickEvent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Each subcommand is registered as an executive argument on the Command inherited from
 * CustomCommand, paired with a runnable and an ExecutiveArgumentInfo holding its description,
 * usage example, permission node and value arguments.
 */
public class PingUtilsCommand extends CustomCommand {

	/**
	 * Plugin handle shared by every anonymous runnable below, for the chat prefix, the plugin
	 * description, the config manager and the server used to re-dispatch list commands.
	 */
	private PingUtils instance;

	public PingUtilsCommand(PingUtils instance) {
		// Passes the command name, description, base permission "pingutils.use", an empty string
		// and the alias "pu" to CustomCommand.
		super(instance, "pingutils", "PingUtils main Command", "pingutils.use", "", new String[] { "pu" });

		this.instance = instance;
		// setupCommands runs before generateHTMLHelp so that every argument is already registered
		// on the Command when the help is generated.
		setupCommands();
		getCommand().generateHTMLHelp();
	}

	private void setupCommands() {
		// Fetched once and reused for every registration in this method.
		Command cmd = getCommand();

		cmd.addExecutiveArgument("info", new CommandRunnable() {

			@Override
			public void run(CommandSender sender, String[] args) {
				// Name, authors and version come from the plugin description;
				// StringUtils.getHumanList joins the author list into one readable string.
				sender.sendMessage(instance.prefix + "§e" + instance.getDescription().getName() + " §bcreated by §e" + StringUtils.getHumanList(instance.getDescription().getAuthors()));
				sender.sendMessage(instance.prefix + "§bVersion: §e" + instance.getDescription().getVersion());
				sender.sendMessage(instance.prefix + "§bWebsite: §e" + instance.getDescription().getWebsite());
			}
		}, new ExecutiveArgumentInfo("info", "Shows information about this Plugin.", "/pingutils info", "pingutils.info"));

		cmd.addExecutiveArgument("reload", new CommandRunnable() {

			@Override
			public void run(CommandSender sender, String[] args) {
				// Only the config is reloaded here; lists fetched later by other handlers come
				// from the config manager after the reload.
				instance.getConfigManager().reloadConfig();
				sender.sendMessage(instance.prefix + "§aConfig reloaded!");
			}
		}, new ExecutiveArgumentInfo("reload", "Reloads the Configuration File.", "/pingutils reload", "pingutils.reload"));

		cmd.addExecutiveArgument("listmotds", new CommandRunnable() {

			@Override
			public void run(CommandSender sender, String[] args) {
				sender.sendMessage(instance.prefix + " §bList of Motds:");
				List<String> motds = instance.getConfigManager().getRandomMotds();

				// An empty list stops after the header, so no index or delete button is produced.
				if (motds.size() < 1) {
					sender.sendMessage("§cNo Motds available!");
					return;
				}

				// i counts from 0 in list order, which is exactly the index removemotd parses, so
				// a shown number can be passed straight back to the remove command.
				int i = 0;
				for (String motd : motds) {

					sender.sendMessage("§b[§e" + i + "§b] §aRaw: §7" + motd);
					
					// Stays null for a console sender; the placeholder replacement then receives a
					// null player and no delete button is sent.
					Player player = null;
					if(sender instanceof Player) {
						player = (Player) sender;
					}
					
					// %newline% is expanded to a line break plus four spaces before placeholders
					// are resolved, so a second MOTD line lines up under the indented "Preview:"
					// text in chat.
					String previewMotd = new PlaceholderManager(instance).replace(motd.replace("%newline%", "\n    "), player);
					
					sender.sendMessage("     §aPreview: §r" + previewMotd);
						
					
					// The tellraw delete button is sent only to players, because RawSender.sendRaw
					// takes a Player.
					if(player != null) {

						TellrawBuilder tb = new TellrawBuilder("     §e[§cDelete§e]");
						// For the third entry (i = 2) the click runs "/pingutils removemotd 2
						// relist"; the extra "relist" word makes the remove handler list the MOTDs
						// again.
						tb.onClick(new ClickEvent(ClickAction.run_command, "/pingutils removemotd " + i + " relist"));

						RawSender.sendRaw(player, tb.create());
						
					}
										
					// Puts a blank line between entries but not after the last one: with 3
					// entries, blanks follow i = 0 and i = 1 only.
					if ((i + 1) < motds.size()) {
						sender.sendMessage("");
					}

					i++;
				}
			}
		}, new ExecutiveArgumentInfo("listmotds", "Lists all available MOTDs.", "/pingutils listmotds", "pingutils.listmotds"));

		// Same shape as listmotds, but icons are URLs shown raw with no placeholder preview.
		cmd.addExecutiveArgument("listicons", new CommandRunnable() {

			@Override
			public void run(CommandSender sender, String[] args) {
				sender.sendMessage(instance.prefix + " §bList of Icons:");
				List<String> icons = instance.getConfigManager().getRandomIcons();

				if (icons.size() < 1) {
					sender.sendMessage("§cNo Icons available!");
					return;
				}

				int i = 0;
				for (String icon : icons) {
					sender.sendMessage("§b[§e" + i + "§b] §aURL: §7" + icon);

					Player player = null;
					if(sender instanceof Player) {
						player = (Player) sender;
					}
					
					if(player != null) {

						// Unlike the MOTD and label listings, this button text has no leading
						// indentation.
						TellrawBuilder tb = new TellrawBuilder("§e[§cDelete§e]");
						// Points at removeicon with the entry index and the relist flag.
						tb.onClick(new ClickEvent(ClickAction.run_command, "/pingutils removeicon " + i + " relist"));

						RawSender.sendRaw(player, tb.create());
						
					}
					
					if ((i + 1) < icons.size()) {
						sender.sendMessage("");
					}

					i++;
				}
			}
		}, new ExecutiveArgumentInfo("listicons", "Lists all available icons.", "/pingutils listicons", "pingutils.listicons"));

		// Same flow as listmotds over the label list, including the %newline% expansion and
		// placeholder preview.
		cmd.addExecutiveArgument("listlabels", new CommandRunnable() {

			@Override
			public void run(CommandSender sender, String[] args) {
				sender.sendMessage(instance.prefix + " §bList of Labels:");
				List<String> labels = instance.getConfigManager().getRandomLabels();

				if (labels.size() < 1) {
					sender.sendMessage("§cNo Labels available!");
					return;
				}

				int i = 0;
				for (String label : labels) {

					sender.sendMessage("§b[§e" + i + "§b] §aRaw: §7" + label);
					
					Player player = null;
					if(sender instanceof Player) {
						player = (Player) sender;
					}
					
					String previewLabel = new PlaceholderManager(instance).replace(label.replace("%newline%", "\n    "), player);
					
					sender.sendMessage("     §aPreview: §r" + previewLabel);
						
					
					if(player != null) {

						TellrawBuilder tb = new TellrawBuilder("     §e[§cDelete§e]");
						// Points at removelabel with the entry index and the relist flag.
						tb.onClick(new ClickEvent(ClickAction.run_command, "/pingutils removelabel " + i + " relist"));

						RawSender.sendRaw(player, tb.create());
						
					}
					
					
					if ((i + 1) < labels.size()) {
						sender.sendMessage("");
					}

					i++;
				}
			}
		}, new ExecutiveArgumentInfo("listlabels", "Lists all available labels.", "/pingutils listlabels", "pingutils.listlabels"));

		
		// The known variants below mirror the general listings but read the known lists and point
		// their delete buttons at the removeknown commands. They reuse the general permission
		// nodes such as pingutils.listmotds.
		cmd.addExecutiveArgument("listknownmotds", new CommandRunnable() {

			@Override
			public void run(CommandSender sender, String[] args) {
				sender.sendMessage(instance.prefix + " §bList of Motds (For IP-Identified Players):");
				List<String> motds = instance.getConfigManager().getRandomKnownMotds();

				if (motds.size() < 1) {
					sender.sendMessage("§cNo Motds available!");
					return;
				}

				int i = 0;
				for (String motd : motds) {

					sender.sendMessage("§b[§e" + i + "§b] §aRaw: §7" + motd);
					
					Player player = null;
					if(sender instanceof Player) {
						player = (Player) sender;
					}
					
					// The preview resolves placeholders against the viewing player, so a
					// placeholder meant for the pinging player is previewed with the sender's own
					// data.
					String previewMotd = new PlaceholderManager(instance).replace(motd.replace("%newline%", "\n    "), player);
					
					sender.sendMessage("     §aPreview: §r" + previewMotd);
						
					
					if(player != null) {

						TellrawBuilder tb = new TellrawBuilder("     §e[§cDelete§e]");
						// Targets removeknownmotd so the deletion hits the known list at the same
						// index.
						tb.onClick(new ClickEvent(ClickAction.run_command, "/pingutils removeknownmotd " + i + " relist"));

						RawSender.sendRaw(player, tb.create());
						
					}
					
										
					if ((i + 1) < motds.size()) {
						sender.sendMessage("");
					}

					i++;
				}
			}
		}, new ExecutiveArgumentInfo("listknownmotds", "Lists all available MOTDs for known players (IP-Identified)", "/pingutils listknownmotds", "pingutils.listmotds"));

		// Lists the known icon URLs without preview; delete buttons target removeknownicon.
		cmd.addExecutiveArgument("listknownicons", new CommandRunnable() {

			@Override
			public void run(CommandSender sender, String[] args) {
				sender.sendMessage(instance.prefix + " §bList of Icons (For IP-Identified Players):");
				List<String> icons = instance.getConfigManager().getRandomKnownIcons();

	
				if (icons.size() < 1) {
					sender.sendMessage("§cNo Icons available!");
					return;
				}

				int i = 0;
				for (String icon : icons) {
					sender.sendMessage("§b[§e" + i + "§b] §aURL: §7" + icon);
					
					
					Player player = null;
					if(sender instanceof Player) {
						player = (Player) sender;
					}
					
					if(player != null) {

						TellrawBuilder tb = new TellrawBuilder("§e[§cDelete§e]");
						// Index i here matches the position in getRandomKnownIcons, which
						// removeknownicon parses.
						tb.onClick(new ClickEvent(ClickAction.run_command, "/pingutils removeknownicon " + i + " relist"));

						RawSender.sendRaw(player, tb.create());
						
					}
					
					if ((i + 1) < icons.size()) {
						sender.sendMessage("");
					}

					i++;
				}
			}
		}, new ExecutiveArgumentInfo("listknownicons", "Lists all available icons for known players (IP-Identified)", "/pingutils listknownicons", "pingutils.listicons"));
		
		// Lists known labels with placeholder preview; delete buttons target removeknownlabel.
		cmd.addExecutiveArgument("listknownlabels", new CommandRunnable() {

			@Override
			public void run(CommandSender sender, String[] args) {
				sender.sendMessage(instance.prefix + " §bList of Labels (For IP-Identified Players):");
				List<String> labels = instance.getConfigManager().getRandomKnownLabels();

				if (labels.size() < 1) {
					sender.sendMessage("§cNo Labels available!");
					return;
				}

				int i = 0;
				for (String label : labels) {

					sender.sendMessage("§b[§e" + i + "§b] §aRaw: §7" + label);
					
					Player player = null;
					if(sender instanceof Player) {
						player = (Player) sender;
					}
					
					String previewLabel = new PlaceholderManager(instance).replace(label.replace("%newline%", "\n    "), player);
					
					sender.sendMessage("     §aPreview: §r" + previewLabel);
						
					
					if(player != null) {

						TellrawBuilder tb = new TellrawBuilder("     §e[§cDelete§e]");
						// The relist flag makes removeknownlabel show listknownlabels again after
						// deleting.
						tb.onClick(new ClickEvent(ClickAction.run_command, "/pingutils removeknownlabel " + i + " relist"));

						RawSender.sendRaw(player, tb.create());
						
					}
					
					
					if ((i + 1) < labels.size()) {
						sender.sendMessage("");
					}

					i++;
				}
			}
		}, new ExecutiveArgumentInfo("listknownlabels", "Lists all available labels for known players (IP-Identified)", "/pingutils listknownlabels", "pingutils.listlabels"));

		
		// Add handlers join all argument words into one entry, append it to the list and store it
		// through the setter.
		cmd.addExecutiveArgument("addmotd", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				StringBuilder sb = new StringBuilder();
				// Words are rejoined with single spaces: "Hello", "User!" becomes "Hello User!".
				// With no arguments nothing is appended and an empty string is stored.
				for (int i = 0; i < args.length; i++) {
					sb.append(args[i]);

					if ((i + 1) < args.length) {
						sb.append(" ");
					}
				}

				List<String> motds = instance.getConfigManager().getRandomMotds();
				// The list returned by the getter is changed in place and then handed to the
				// setter, which is what stores the new list.
				motds.add(sb.toString());

				instance.getConfigManager().setRandomMotds(motds);

				sender.sendMessage(instance.prefix + "§aMOTD set!");
			};
		}, new ExecutiveArgumentInfo("addmotd", "Adds a MOTD to the MOTD list.", "/pingutils addmotd Hello User!", "pingutils.addmotd", new ValueArgumentInfo("MOTD", "The Message of the Day.", "Hello User", true)));

		// Same as addmotd, but targets the known-player MOTD list under the shared
		// pingutils.addmotd permission.
		cmd.addExecutiveArgument("addknownmotd", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < args.length; i++) {
					sb.append(args[i]);

					if ((i + 1) < args.length) {
						sb.append(" ");
					}
				}

				List<String> motds = instance.getConfigManager().getRandomKnownMotds();
				motds.add(sb.toString());

				instance.getConfigManager().setRandomKnownMotds(motds);

				sender.sendMessage(instance.prefix + "§aMOTD set!");
			};
		}, new ExecutiveArgumentInfo("addknownmotd", "Adds a MOTD to the MOTD list for known users.", "/pingutils addknownmotd Hello %player_name%", "pingutils.addmotd", new ValueArgumentInfo("MOTD", "The Message of the Day.", "Hello %player_name%", true)));

		cmd.addExecutiveArgument("addicon", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < args.length; i++) {
					// Words are joined with "%20" instead of a space, so "my icon.png" split into
					// two arguments becomes "my%20icon.png" and stays one URL.
					sb.append(args[i]);

					if ((i + 1) < args.length) {
						sb.append("%20");
					}
				}

				String url = sb.toString();
				try {
					// The URL object is built only to validate the string; a
					// MalformedURLException, for example from a missing or unknown protocol,
					// aborts before the list is touched.
					@SuppressWarnings("unused")
					URL urlChecked = new URL(url);
				} catch (MalformedURLException e) {
					sender.sendMessage(instance.prefix + "§cInvalid URL!");
					return;
				}

				// Only a string that passed the URL check reaches the icon list.
				List<String> urls = instance.getConfigManager().getRandomIcons();
				urls.add(url);

				instance.getConfigManager().setRandomIcons(urls);

				sender.sendMessage(instance.prefix + "§aIcon set!");
			};
		}, new ExecutiveArgumentInfo("addicon", "Adds an Icon to the Icon list.", "/pingutils addicon http://icons.example/image.png", "pingutils.addicon", new ValueArgumentInfo("URL", "The URL heading to the Icon.", "http://domain.tld/image.png", true)));

		// Same validation and %20 joining as addicon, stored in the known icon list.
		cmd.addExecutiveArgument("addknownicon", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < args.length; i++) {
					sb.append(args[i]);

					if ((i + 1) < args.length) {
						sb.append("%20");
					}
				}

				String url = sb.toString();
				try {
					@SuppressWarnings("unused")
					URL urlChecked = new URL(url);
				} catch (MalformedURLException e) {
					sender.sendMessage(instance.prefix + "§cInvalid URL!");
					return;
				}

				List<String> urls = instance.getConfigManager().getRandomKnownIcons();
				urls.add(url);

				instance.getConfigManager().setRandomKnownIcons(urls);

				sender.sendMessage(instance.prefix + "§aIcon set!");
			};
		}, new ExecutiveArgumentInfo("addknownicon", "Adds an Icon to the Icon list for known users.", "/pingutils addknownicon http://icons.example/%player_name%.png", "pingutils.addicon", new ValueArgumentInfo("URL", "The URL heading to the Icon.", "http://domain.tld/image.png", true)));

		// Label entries are joined with spaces like MOTDs and stored without further checks.
		cmd.addExecutiveArgument("addlabel", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < args.length; i++) {
					sb.append(args[i]);

					if ((i + 1) < args.length) {
						sb.append(" ");
					}
				}

				String label = sb.toString();

				List<String> labels = instance.getConfigManager().getRandomLabels();
				labels.add(label);

				instance.getConfigManager().setRandomLabels(labels);

				sender.sendMessage(instance.prefix + "§aLabel set!");
			};
		}, new ExecutiveArgumentInfo("addlabel", "Adds a new Label to the label List.", "/pingutils addlabel Hi there!", "pingutils.addlabel", new ValueArgumentInfo("Label", "The Label to set.", "Hello Stranger!", true)));

		// Adds to the known label list under the shared pingutils.addlabel permission.
		cmd.addExecutiveArgument("addknownlabel", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < args.length; i++) {
					sb.append(args[i]);

					if ((i + 1) < args.length) {
						sb.append(" ");
					}
				}

				String label = sb.toString();

				List<String> labels = instance.getConfigManager().getRandomKnownLabels();
				labels.add(label);

				instance.getConfigManager().setRandomKnownLabels(labels);

				sender.sendMessage(instance.prefix + "§aLabel set!");
			};
		}, new ExecutiveArgumentInfo("addknownlabel", "Adds a new Label to the label List for known Users.", "/pingutils addknownlabel Hi %player_name%!", "pingutils.addlabel", new ValueArgumentInfo("Label", "The Label to set.", "Hello %player_name%", true)));

		
		
		// Remove handlers parse args[0] as a zero-based index into the same list order the list
		// commands print.
		cmd.addExecutiveArgument("removemotd", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				List<String> motdsList = instance.getConfigManager().getRandomMotds();
				// Edits go to a fresh ArrayList copy, which is then stored through the setter.
				List<String> motds = new ArrayList<String>(motdsList);

				int id = 0;

				try {
					// A non-numeric id such as "abc" throws NumberFormatException and ends with
					// "Invalid ID".
					id = Integer.parseInt(args[0]);
				} catch (NumberFormatException e) {
					sender.sendMessage(instance.prefix + "§cInvalid ID");
					return;
				}

				// Valid ids are 0 to size-1: with 3 MOTDs, 2 is accepted and 3 is "too big". With
				// an empty list size-1 is -1, so every non-negative id is rejected.
				if (id < 0) {
					sender.sendMessage(instance.prefix + "§cID must be positive!");
					return;
				}
				if (id > motds.size() - 1) {
					sender.sendMessage(instance.prefix + "§cID too big!");
					return;
				}

				// id is a primitive int, so List.remove(int) removes by position rather than by
				// value. Every later entry shifts down one index, which makes numbers from an
				// earlier listing stale.
				motds.remove(id);

				instance.getConfigManager().setRandomMotds(motds);

				sender.sendMessage(instance.prefix + "§aMotd removed");

				// Any second argument, not only the word "relist", re-dispatches the list command
				// as the same sender so the shifted indices are shown again.
				if (args.length > 1) {
					instance.getServer().dispatchCommand(sender, "pingutils listmotds");
				}
			};
		}, new ExecutiveArgumentInfo("removemotd", "Removes a MOTD from the MOTD list.", "/pingutils removemotd 6", "pingutils.removemotd", new ValueArgumentInfo("id", "The ID of the MOTD.", "5", true), new ValueArgumentInfo("relist", "If the leftover MOTDs should be listed after this command.", false)));

		// Same as removemotd for the known MOTD list; the relist re-dispatches listknownmotds.
		cmd.addExecutiveArgument("removeknownmotd", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				List<String> motdsList = instance.getConfigManager().getRandomKnownMotds();
				List<String> motds = new ArrayList<String>(motdsList);

				int id = 0;

				try {
					id = Integer.parseInt(args[0]);
				} catch (NumberFormatException e) {
					sender.sendMessage(instance.prefix + "§cInvalid ID");
					return;
				}

				if (id < 0) {
					sender.sendMessage(instance.prefix + "§cID must be positive!");
					return;
				}
				// Bounds are checked against the known list copy, not the general MOTD list.
				if (id > motds.size() - 1) {
					sender.sendMessage(instance.prefix + "§cID too big!");
					return;
				}

				motds.remove(id);

				instance.getConfigManager().setRandomKnownMotds(motds);

				sender.sendMessage(instance.prefix + "§aMotd removed");

				if (args.length > 1) {
					instance.getServer().dispatchCommand(sender, "pingutils listknownmotds");
				}
			};
		}, new ExecutiveArgumentInfo("removeknownmotd", "Removes a MOTD from the MOTD list (for known players).", "/pingutils removeknownmotd 6", "pingutils.removemotd", new ValueArgumentInfo("id", "The ID of the MOTD.", "5", true), new ValueArgumentInfo("relist", "If the leftover MOTDs should be listed after this command.", false)));

		// Removes a URL by index from the general icon list; the relist re-dispatches listicons.
		cmd.addExecutiveArgument("removeicon", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				List<String> urlsList = instance.getConfigManager().getRandomIcons();
				List<String> urls = new ArrayList<String>(urlsList);

				int id = 0;

				try {
					id = Integer.parseInt(args[0]);
				} catch (NumberFormatException e) {
					sender.sendMessage(instance.prefix + "§cInvalid ID");
					return;
				}

				if (id < 0) {
					sender.sendMessage(instance.prefix + "§cID must be positive!");
					return;
				}
				// With 2 icons, ids 0 and 1 are valid and 2 is rejected.
				if (id > urls.size() - 1) {
					sender.sendMessage(instance.prefix + "§cID too big!");
					return;
				}

				urls.remove(id);

				instance.getConfigManager().setRandomIcons(urls);

				sender.sendMessage(instance.prefix + "§aIcon removed.");

				if (args.length > 1) {
					// The listing sent after deletion renumbers the remaining icons from 0.
					instance.getServer().dispatchCommand(sender, "pingutils listicons");
				}
			};
		}, new ExecutiveArgumentInfo("removeicon", "Removes an icon from the Icon list.", "/pingutils removeicon 6", "pingutils.removeicon", new ValueArgumentInfo("id", "The ID of the Icon's URL.", "2", true), new ValueArgumentInfo("relist", "If the leftover icon URLs shoult be listed after this command.", false)));

		// Known-icon counterpart of removeicon, sharing the pingutils.removeicon permission.
		cmd.addExecutiveArgument("removeknownicon", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				List<String> urlsList = instance.getConfigManager().getRandomKnownIcons();
				List<String> urls = new ArrayList<String>(urlsList);

				int id = 0;

				try {
					id = Integer.parseInt(args[0]);
				} catch (NumberFormatException e) {
					sender.sendMessage(instance.prefix + "§cInvalid ID");
					return;
				}

				if (id < 0) {
					sender.sendMessage(instance.prefix + "§cID must be positive!");
					return;
				}
				if (id > urls.size() - 1) {
					sender.sendMessage(instance.prefix + "§cID too big!");
					return;
				}

				urls.remove(id);

				instance.getConfigManager().setRandomKnownIcons(urls);

				sender.sendMessage(instance.prefix + "§aIcon removed.");

				if (args.length > 1) {
					// Re-lists the known icons so the delete buttons carry the updated indices.
					instance.getServer().dispatchCommand(sender, "pingutils listknownicons");
				}
			};
		}, new ExecutiveArgumentInfo("removeknownicon", "Removes an icon from the Icon list (for known Players).", "/pingutils removeknownicon 6", "pingutils.removeicon", new ValueArgumentInfo("id", "The ID of the Icon's URL.", "2", true), new ValueArgumentInfo("relist", "If the leftover icon URLs shoult be listed after this command.", false)));

		// Removes a label by index from the general label list; the relist re-dispatches
		// listlabels.
		cmd.addExecutiveArgument("removelabel", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				List<String> labelList = instance.getConfigManager().getRandomLabels();
				List<String> labels = new ArrayList<String>(labelList);

				int id = 0;

				try {
					id = Integer.parseInt(args[0]);
				} catch (NumberFormatException e) {
					sender.sendMessage(instance.prefix + "§cInvalid ID");
					return;
				}

				if (id < 0) {
					sender.sendMessage(instance.prefix + "§cID must be positive!");
					return;
				}
				if (id > labels.size() - 1) {
					sender.sendMessage(instance.prefix + "§cID too big!");
					return;
				}

				// Later labels move down one position, so label 4 becomes label 3 after removing
				// 3.
				labels.remove(id);

				instance.getConfigManager().setRandomLabels(labels);
				sender.sendMessage(instance.prefix + "§aLabel removed");

				if (args.length > 1) {
					instance.getServer().dispatchCommand(sender, "pingutils listlabels");
				}
			};
		}, new ExecutiveArgumentInfo("removelabel", "Removes a label from the label list.", "/pingutils removelabel 6", "pingutils.removelabel", new ValueArgumentInfo("id", "The ID of the label.", "5", true), new ValueArgumentInfo("relist", "If the leftover Labels should be listed after this command.", false)));

		// Known-label counterpart of removelabel, sharing the pingutils.removelabel permission.
		cmd.addExecutiveArgument("removeknownlabel", new CommandRunnable() {
			public void run(CommandSender sender, String[] args) {

				List<String> labelList = instance.getConfigManager().getRandomKnownLabels();
				List<String> labels = new ArrayList<String>(labelList);

				int id = 0;

				try {
					id = Integer.parseInt(args[0]);
				} catch (NumberFormatException e) {
					sender.sendMessage(instance.prefix + "§cInvalid ID");
					return;
				}

				if (id < 0) {
					sender.sendMessage(instance.prefix + "§cID must be positive!");
					return;
				}
				if (id > labels.size() - 1) {
					sender.sendMessage(instance.prefix + "§cID too big!");
					return;
				}

				// Removal works on the copy made from getRandomKnownLabels, which
				// setRandomKnownLabels then stores.
				labels.remove(id);

				instance.getConfigManager().setRandomKnownLabels(labels);
				sender.sendMessage(instance.prefix + "§aLabel removed");

				if (args.length > 1) {
					// Shows the remaining known labels with fresh indices and delete buttons.
					instance.getServer().dispatchCommand(sender, "pingutils listknownlabels");
				}
			};
		}, new ExecutiveArgumentInfo("removeknownlabel", "Removes a label from the known label list.", "/pingutils removeknownlabel 6", "pingutils.removelabel", new ValueArgumentInfo("id", "The ID of the label.", "5", true), new ValueArgumentInfo("relist", "If the leftover Labels should be listed after this command.", false)));

		
	}

}
