// Stand-in server (no Minecraft server here): loads a plug-in as a server does and takes console lines.
package org.bukkit.craftbukkit.v1_8_R3;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.CachedServerIcon;

/**
 * The server folder holds plugins/NAME/ for each plug-in's data and usercache.yml, the names of
 * the players that joined by UUID. Console lines: "join NAME IP", "op NAME", "as NAME COMMAND...",
 * "ping IP", "stop"; any other line is a console command.
 */
public class CraftServer implements Server, PluginManager, PluginLoader {

    private final File folder;
    private final PrintStream out;
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final List<SimpleEntry<Listener, Method>> handlers = new ArrayList<SimpleEntry<Listener, Method>>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
    private final File userCacheFile;
    private final YamlConfiguration userCache;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public CraftServer(File folder, OutputStream out, boolean protocolLib) throws IOException {
        this.folder = folder;
        this.out = new PrintStream(out, true, "UTF-8");
        this.userCacheFile = new File(folder, "usercache.yml");
        this.userCache = YamlConfiguration.loadConfiguration(userCacheFile);
        Bukkit.setServer(this);
        ProtocolLibrary.setProtocolManager(protocolLib ? new ProtocolManager() : null);
        if (protocolLib) {
            plugins.put("ProtocolLib", () -> "ProtocolLib");
        }
    }

    /**
     * java -jar server.jar PLUGIN.jar [--without-protocollib], then console lines on standard input.
     */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."), System.out, !Arrays.asList(args).contains("--without-protocollib"));
        for (String arg : args) {
            if (!arg.startsWith("--")) {
                server.loadPlugin(new File(arg));
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (line != null && server.runLine(line));
        server.shutdown();
    }

    /**
     * Loads a plug-in jar or classes folder: reads its plugin.yml, creates the main class, then
     * calls onLoad and onEnable.
     */
    public void loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, this, description, new File(folder, "plugins/" + description.getName()), createLogger(description.getName()));
        plugins.put(description.getName(), plugin);
        // A server calls onLoad for every plug-in before it enables any; here onEnable follows
        // right after this plug-in's own onLoad.
        plugin.onLoad();
        plugin.onEnable();
    }

    /**
     * Runs one console line; false after "stop".
     */
    public boolean runLine(String line) {
        String[] words = line.trim().split(" ");
        try {
            switch (words[0]) {
            case "stop":
                return false;
            case "join":
                join(words[1], words[2]);
                break;
            case "op":
                players.get(words[1]).setOp(true);
                out.println("Made " + words[1] + " a server operator");
                break;
            case "as":
                dispatchCommand(players.get(words[1]), line.trim().split(" ", 3)[2]);
                break;
            case "ping":
                ping(words[1]);
                break;
            case "":
                break;
            default:
                dispatchCommand(console, line.trim());
            }
        } catch (Exception e) {
            e.printStackTrace(out);
        }
        return true;
    }

    public void shutdown() {
        // Plug-ins are disabled in load order, ProtocolLib first when present, whereas Bukkit
        // disables them in the reverse of that order.
        for (Plugin plugin : new ArrayList<Plugin>(plugins.values())) {
            disablePlugin(plugin);
        }
    }

    private void join(String name, String ip) throws IOException {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        CraftPlayer player = new CraftPlayer(out, name, uuid, new InetSocketAddress(InetAddress.getByName(ip), 0));
        players.put(name, player);
        userCache.set(uuid.toString(), name);
        userCache.save(userCacheFile);
        out.println(name + " joined the game");
        callEvent(new PlayerJoinEvent(player));
    }

    /**
     * Answers a client at ip as a server does: ServerListPingEvent, then the status response through
     * the ProtocolLib listeners, then prints what the client gets.
     */
    private void ping(String ip) throws IOException {
        ServerListPingEvent event = new ServerListPingEvent(InetAddress.getByName(ip), "A Minecraft Server", players.size(), 20);
        callEvent(event);
        List<WrappedGameProfile> profiles = new ArrayList<WrappedGameProfile>();
        for (CraftPlayer player : players.values()) {
            profiles.add(new WrappedGameProfile(player.getUniqueId(), player.getName()));
        }
        IconCache icon = (IconCache) event.getServerIcon();
        WrappedServerPing ping = new WrappedServerPing(event.getMotd(), event.getNumPlayers(), event.getMaxPlayers(), profiles, icon == null ? null : icon.value);
        if (ProtocolLibrary.getProtocolManager() != null) {
            CraftPlayer client = new CraftPlayer(out, null, null, new InetSocketAddress(event.getAddress(), 0));
            ProtocolLibrary.getProtocolManager().sendServerPacket(client, new PacketContainer(PacketType.Status.Server.OUT_SERVER_INFO, ping));
        }
        List<String> names = new ArrayList<String>();
        for (WrappedGameProfile profile : ping.getPlayers()) {
            names.add(profile.getName());
        }
        out.println("MOTD: " + ping.getMotD());
        out.println("Players: " + ping.getPlayersOnline() + "/" + ping.getPlayersMaximum());
        out.println("Hover: " + String.join(", ", names));
        out.println("Favicon: " + (ping.getFavicon() == null ? "none" : ping.getFavicon()));
    }

    private void callEvent(Event event) {
        for (SimpleEntry<Listener, Method> handler : handlers) {
            // Handlers run in registration order; Bukkit orders them by EventPriority and skips
            // cancelled events for handlers that ask it to.
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().setAccessible(true);
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey().getClass().getName());
                    e.printStackTrace(out);
                }
            }
        }
    }

    private Logger createLogger(final String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are found, and the plugin argument is
        // dropped; Bukkit also finds inherited public handlers and ties each one to its plugin.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new SimpleEntry<Listener, Method>(listener, method));
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin) {
            ((JavaPlugin) plugin).onDisable();
        }
        // Bukkit keeps a disabled plug-in, so getPlugin still finds it, and unregisters its
        // listeners; here it is removed from plugins while its handlers stay registered, so later
        // events still reach them.
        plugins.remove(plugin.getName());
    }

    /**
     * The online player with that UUID, or an offline one with the name that usercache.yml keeps.
     */
    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (CraftPlayer player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return new CraftPlayer(out, userCache.getString(id.toString()), id, null);
    }

    @Override
    public CachedServerIcon loadServerIcon(BufferedImage image) throws Exception {
        if (image.getWidth() != 64 || image.getHeight() != 64) {
            throw new IllegalArgumentException("Must be 64 pixels wide and 64 pixels high");
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "PNG", png);
        return new IconCache("data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    /**
     * Prints "Unknown command. Type "/help" for help." when no command has that label.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    private static class IconCache implements CachedServerIcon {
        private final String value;

        IconCache(String value) {
            this.value = value;
        }
    }
}
