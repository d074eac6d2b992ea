/*
 * Sends one command's arguments to callbacks: named sub-commands, each with its own runnable and
 * info, plus an optional plain runnable for calls whose first word matches no sub-command. Both
 * add methods also pass their info to a CommandGuide, so the chat help and HTML help list the same
 * arguments. handle checks permissions, matches the first word against sub-commands, strips it,
 * and otherwise falls back to the plain runnable or the help.
 */
package de.f012.pluginlib.utils;

import de.f012.pluginlib.CustomJavaPlugin;
import de.f012.pluginlib.utils.CommandGuide.ExecutiveArgumentInfo;
import de.f012.pluginlib.utils.CommandGuide.ValueArgumentInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Command {

    private CustomJavaPlugin instance;

    private String commandName, permission;
    private CommandGuide guide;

    /**
     * handle returns at the first case-insensitive name match, so if two entries share a name, the
     * one added first wins.
     */
    private ArrayList<ExecutiveArgument> arguments = new ArrayList<ExecutiveArgument>();

    private ValueArgumentInfo[] plainArgumentInfo;
    private CommandRunnable plainRunnable;

    public Command(CustomJavaPlugin instance, String name, String permission, String description) {
        this.instance = instance;
        this.commandName = name;
        this.permission = permission;
        this.guide = new CommandGuide(name, description, permission);
    }

    /**
     * The file name does not include the command name, so a later call for another command of the
     * same plugin replaces this file.
     */
    public void generateHTMLHelp() {
        File f = new File(instance.getDataFolder(), "commandhelp.html");
        this.guide.buildHTMLHelp(f);
    }

    public Command addExecutiveArgument(String name, CommandRunnable runnable, ExecutiveArgumentInfo info) {
        this.arguments.add(new ExecutiveArgument(name, runnable, info));
        this.guide.addExecArgumentInfo(info);
        return this;
    }

    public Command setPlainExecutable(CommandRunnable runnable, ValueArgumentInfo... info) {
        this.plainRunnable = runnable;
        this.plainArgumentInfo = info;
        for (ValueArgumentInfo arg : info) {
            this.guide.addValArgumentInfo(arg);
        }
        return this;
    }

    public void handle(CommandSender sender, String[] args) {

        if (this.permission != null && !this.permission.isEmpty()) {
            if (!sender.hasPermission(this.permission)) {
                sender.sendMessage(instance.prefix + "§cNo Permission!");
                return;
            }
        }

        // With no arguments, the help is always shown, even when a plain runnable is set.
        if (args.length == 0) {
            this.guide.generateHelp(sender);
            return;
        }

        for (ExecutiveArgument exArg : this.arguments) {
            if (args[0].equalsIgnoreCase(exArg.name)) {

                // Each sub-command's permission from its info is checked on its own, in addition
                // to the command-level check above.
                if (!sender.hasPermission(exArg.info.getPermission())) {
                    sender.sendMessage(instance.prefix + "§cNo Permission!");
                    return;
                }

                // Drops the sub-command word, e.g. ["give","Steve","5"] becomes ["Steve","5"]
                // before the count check and the runnable call.
                List<String> argsList = Arrays.asList(args);
                ArrayList<String> argsArrayList = new ArrayList<String>(argsList);
                argsArrayList.remove(0);
                args = argsArrayList.toArray(new String[argsArrayList.size()]);

                // The required count includes required nested value arguments, so extra words are
                // accepted but too few send the missing-argument message.
                if (args.length >= exArg.info.getRequiredCount()) {
                    exArg.runnable.run(sender, args);
                } else {
                    sender.sendMessage(instance.prefix + "§cMissing Arguments! Run §e/" + this.commandName);
                }
                return;
            }
        }

        // Compares against the number of declared plain value arguments, optional ones included;
        // with two declared, "/cmd a" falls through to the help.
        if (this.plainArgumentInfo != null && args.length >= this.plainArgumentInfo.length) {
            this.plainRunnable.run(sender, args);
            return;
        }

        this.guide.generateHelp(sender);

    }

    private class ExecutiveArgument {
        private String name;
        private CommandRunnable runnable;
        private ExecutiveArgumentInfo info;

        private ExecutiveArgument(String name, CommandRunnable runnable, ExecutiveArgumentInfo info) {
            this.name = name;
            this.runnable = runnable;
            this.info = info;
        }
    }

    /**
     * Callback for both sub-commands and plain execution; for a sub-command, args no longer
     * contains its name.
     */
    public abstract static class CommandRunnable {
        public abstract void run(CommandSender sender, String[] args);
    }
}
