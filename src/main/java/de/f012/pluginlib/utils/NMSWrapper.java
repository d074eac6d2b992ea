/*
 * Builds the version-specific CraftBukkit and server package prefixes once, when the class is
 * first initialized, and resolves short class names against them by reflection. When a lookup
 * fails, it writes a console message and returns null instead of throwing.
 */
package de.f012.pluginlib.utils;

public class NMSWrapper {

    static String craftbukkitpackage;
    static String nmspackage;

    static {
        checkNMS();
    }

    private static void checkNMS() {
        // Both prefixes end with a dot, so a short name such as "CraftServer" is appended directly
        // to form the full class name.
        craftbukkitpackage = "org.bukkit.craftbukkit." + Utility.getNMSVersion() + ".";

        nmspackage = "net.minecraft.server." + Utility.getNMSVersion() + ".";
    }

    public static Class<?> getCBClass(String name) {
        try {
            return Class.forName(craftbukkitpackage + name);
        } catch (ClassNotFoundException ex) {
            Utility.sendConsole(
                    "&c[PingUtils] [Kestrel] &7We found an error! The class name " + name + " doesnt exist! Plugin will not work!");
            return null;
        }
    }

    public static Class<?> getNMSClass(String name) {
        try {
            return Class.forName(nmspackage + name);
        } catch (ClassNotFoundException e) {
            Utility.sendConsole("&c[PingUtils] [Kestrel] &7We found an error! The class name " + name + " doesnt exist! Plugin will not work!");
            return null;
        }
    }
}
