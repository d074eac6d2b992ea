/*
 * Base class for plugins built on this library: subclasses supply the three lifecycle hooks, then
 * use the protected helpers to connect listeners and commands to the running server. Listeners go
 * through the Bukkit plugin manager with this plugin as their owner. Commands are put straight
 * into the server's command map by reflection, so they need no entry in the plugin descriptor.
 */
package de.f012.pluginlib;

import de.f012.pluginlib.utils.NMSWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.command.Command;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class CustomJavaPlugin extends JavaPlugin {

    /**
     * Command.handle puts this before its permission and missing-argument messages; subclasses may
     * assign a different value.
     */
    public String prefix = "§b[§eSystem§b] ";

    public abstract void onLoad();

    public abstract void onEnable();

    public abstract void onDisable();

    protected void registerListener(Listener clazz) {
        PluginManager plm = super.getServer().getPluginManager();
        plm.registerEvents(clazz, this);
    }

    // Registers the command through the CraftServer command map, looked up reflectively
    protected void registerCommand(CustomCommand clazz) {

        // Resolved under the version-specific CraftBukkit package that NMSWrapper builds; the cast
        // throws if the server is not that class.
        Class<?> craftserver = NMSWrapper.getCBClass("CraftServer");
        Object cs = craftserver.cast(getServer());

        Method m = null;

        try {
            m = cs.getClass().getMethod("getCommandMap");
        } catch (NoSuchMethodException | SecurityException e1) {
            e1.printStackTrace();
        }

        Object map = null;

        try {
            map = m.invoke(cs);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }

        Method reg = null;
        try {
            // Bukkit's CommandMap.register takes a fallback prefix and the command; here the
            // command's own name is used as that prefix.
            reg = map.getClass().getMethod("register", String.class, Command.class);
        } catch (NoSuchMethodException | SecurityException e) {
            e.printStackTrace();
        }
        try {
            reg.invoke(map, clazz.getName(), clazz);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void disablePlugin(Plugin plugin) {
        super.getPluginLoader().disablePlugin(plugin);
    }
}
