// Stand-in for the Bukkit API (no Minecraft server here): the command map that the stand-in server keeps.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SimpleCommandMap {

    private final Map<String, Command> knownCommands = new HashMap<String, Command>();

    /**
     * Registers the command under its name, its aliases and "fallbackPrefix:name". A label that is
     * taken already keeps its first command.
     */
    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase();
        knownCommands.put(fallbackPrefix.toLowerCase() + ":" + name, command);
        boolean registered = knownCommands.putIfAbsent(name, command) == null;
        for (String alias : command.getAliases()) {
            knownCommands.putIfAbsent(alias.toLowerCase(), command);
        }
        return registered;
    }

    /**
     * Hands "label arg1 arg2" to the command registered under label; false when there is none.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = knownCommands.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
