package de.f012.pluginlib;

import de.f012.pluginlib.utils.Command;

import java.util.Arrays;

import org.bukkit.command.CommandSender;

/**
 * A Bukkit command that hands every execution to its Command, which checks the permission and
 * picks the argument.
 */
public class CustomCommand extends org.bukkit.command.Command {

    private Command command;

    public CustomCommand(CustomJavaPlugin instance, String name, String description, String permission, String usage, String[] aliases) {
        super(name, description, usage, Arrays.asList(aliases));
        this.command = new Command(instance, name, permission, description);
    }

    public Command getCommand() {
        return command;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        this.command.handle(sender, args);
        return true;
    }
}
