// Stand-in for a Minecraft server: loads the plug-in from plugin.yml, runs commands and, from main, one player's input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final JavaPlugin plugin;

    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((name, properties) -> {
            Command command = new Command(name);
            commands.put(name.toLowerCase(), command);
            for(Object alias : (List<Object>) properties.get("aliases")) commands.put(alias.toString().toLowerCase(), command);
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        Command command = commands.get(words[0].toLowerCase());
        if(command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        return plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Has no Bukkit counterpart: reads lines such as hold 8, click 8, key 8 3 (hotbar button, then
     * slot), drop, swap or interact; other lines run as commands, as the player when they start
     * with a slash.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Player player = new Player();
        CommandSender console = System.out::println;
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for(String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            Event event = null;
            switch(words[0]) {
                case "": break;
                case "hold": player.getInventory().setHeldItemSlot(Integer.parseInt(words[1])); break;
                case "click": event = new InventoryClickEvent(player, Integer.parseInt(words[1]), ClickType.LEFT, -1); break;
                case "key": event = new InventoryClickEvent(player, Integer.parseInt(words[2]), ClickType.NUMBER_KEY, Integer.parseInt(words[1])); break;
                case "drop": event = new PlayerDropItemEvent(player, new Item()); break;
                case "swap": event = new PlayerSwapHandItemsEvent(player); break;
                case "interact": event = new PlayerInteractEntityEvent(player); break;
                default:
                    if(line.trim().startsWith("/")) server.dispatchCommand(player, line.trim().substring(1));
                    else server.dispatchCommand(console, line);
            }
            if(event != null) {
                server.pluginManager.callEvent(event);
                System.out.println(event.isCancelled() ? "cancelled" : "allowed");
            }
        }
        server.plugin.onDisable();
    }
}
