/*
 * Locks one inventory slot, whose index comes from the config key "slotid", by cancelling player
 * events that would move or use it. When "debug" is false, the click, drop and hand-swap handlers
 * cancel actions on that slot; entity interaction while holding it is cancelled whatever "debug"
 * is set to, and when "debug" is true each click reports its slot index to the clicker. Every
 * handler reads the config afresh on each event, so a reload through the command applies at once.
 * All comparisons go through checkEquals, which matches numbers by value across boxed types.
 */
package vb.$inventorylock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {
    /**
     * Set in onEnable; getInstance returns null until then, so the static helpers and handlers
     * rely on the plugin being enabled first.
     */
    private static PluginMain instance;
    
    public void onEnable() {
        instance = this;
        // Registers the @EventHandler methods of this class; without it none of the locks fire.
        getServer().getPluginManager().registerEvents(this, this);
        
        // Writes the bundled config.yml only when no file exists yet, so a server's edited values
        // are kept across restarts.
        this.saveDefaultConfig();
    }
    
    public void onDisable() {
    }
    
    /**
     * Every path, including a caught exception, returns true, so Bukkit does not print the
     * command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(cmd.getName().equalsIgnoreCase("inventorylock")) {
            try {
                // A missing argument becomes null, which checkEquals treats as unequal, so no
                // argument falls through to the status branch; the match is case-sensitive, so
                // "Reload" also shows status.
                if(checkEquals(args.length > 0 ? args[0] : null, "reload")) {
                    sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r "));
                    sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l[InventoryLock] &r&cReloading"));
                    // Rereads config.yml from disk; because the handlers query the config per
                    // event, a new slotid takes effect without a restart.
                    PluginMain.getInstance().reloadConfig();
                    sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l[InventoryLock] &r&cReload complete"));
                    
                }
                // Any first argument other than "reload", including none, prints status; only a
                // player, who holds an inventory, is shown the held slot.
                if(!checkEquals(args.length > 0 ? args[0] : null, "reload")) {
                    sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r "));
                    sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l[InventoryLock]"));
                    sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&cSupport discord https://discord.example/support"));
                    sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r "));
                    // Prints the raw config value, which is "null" if the key has been removed
                    // from the file.
                    sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&ldebug:&r ") + PluginMain.getInstance().getConfig().get("debug"));
                    sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&lslotID:&r ") + PluginMain.getInstance().getConfig().get("slotid"));
                    if(sender instanceof InventoryHolder) {
                        // The cast to PlayerInventory holds for players; getHeldItemSlot gives the
                        // hotbar index 0 to 8, the same number the drop and swap handlers compare
                        // with slotid.
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&lhandSlotID:&r ") + ((org.bukkit.inventory.PlayerInventory)((InventoryHolder)sender).getInventory()).getHeldItemSlot());
                        
                    }
                    sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r "));
                    // The help listing is added after the status lines only when the first
                    // argument is exactly "help".
                    if(checkEquals(args.length > 0 ? args[0] : null, "help")) {
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r "));
                        if(checkEquals(args.length > 0 ? args[0] : null, "reload")) {
                            sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r "));
                            sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l[InventoryLock] &r&cReloading"));
                            PluginMain.getInstance().reloadConfig();
                            sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l[InventoryLock] &r&cReload complete"));
                            
                        }
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l[InventoryLock]"));
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&cSupport discord https://discord.example/support"));
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r "));
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l/il reload ") + org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r| Reloads the plugin"));
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l/il help ") + org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r| Shows this"));
                        
                    }
                    sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r "));
                    if(checkEquals(args.length > 0 ? args[0] : null, "help")) {
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r "));
                        if(checkEquals(args.length > 0 ? args[0] : null, "reload")) {
                            sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r "));
                            sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l[InventoryLock] &r&cReloading"));
                            PluginMain.getInstance().reloadConfig();
                            sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l[InventoryLock] &r&cReload complete"));
                            
                        }
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l[InventoryLock]"));
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&cSupport discord https://discord.example/support"));
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r "));
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l/il reload ") + org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r| Reloads the plugin"));
                        sender.sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l/il help ") + org.bukkit.ChatColor.translateAlternateColorCodes('&', "&r| Shows this"));
                        
                    }
                    
                }
                return true;
                
            } catch(Exception e) {
                // The stack trace goes to the server log and the sender sees no error message.
                e.printStackTrace();
                return true;
            }
            
        }
        return true;
    }
    
    /* PROCEDURES */
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void procedure(String $proc_name, List $procedureArgs) throws Exception {
        
    }
    
    public static Object function(String $proc_name, List $procedureArgs) throws Exception {
        
        return null;
    }
    
    /**
     * A List is returned as the same object; arrays, including primitive ones, are boxed element
     * by element, so int[]{4, 7} becomes [4, 7]. listObject must be non-null, since getClass is
     * called on it.
     */
    public static List createList(Object listObject) {
        if(listObject instanceof List) return(List)listObject;
        List $list = new ArrayList();
        if(listObject.getClass().isArray())
            for(int $x=0; $x<java.lang.reflect.Array.getLength(listObject); $x+=1)
                $list.add(java.lang.reflect.Array.get(listObject, $x));
        else {
            // A Collection is copied, while an Iterator is drained and cannot be reused
            // afterwards; any other object becomes a one-element list.
            if(listObject instanceof Collection) $list.addAll((Collection)listObject);
            else if(listObject instanceof Iterator) ((Iterator)listObject).forEachRemaining($list::add);
            else $list.add(listObject);
        }
        return $list;
    }
    public static void createResourceFile(String resourcePath) {
        try {
            // Resolves the path inside the plugin's data folder, mirroring the resource's path in
            // the jar.
            java.nio.file.Path $file = getInstance().getDataFolder().toPath().resolve(resourcePath);
            // An existing file is left untouched, so user edits survive.
            if(java.nio.file.Files.notExists($file)) 
                try (java.io.InputStream $resourceStream = PluginMain.class.getResourceAsStream("/" + resourcePath)) {
                    // Files.copy does not create parent directories, so nested resource paths need
                    // them made first.
                    java.nio.file.Files.createDirectories($file.getParent());
                    java.nio.file.Files.copy($resourceStream, $file);
                } catch(java.io.IOException $e) { $e.printStackTrace(); }
        } catch(Throwable $t) { throw $t; }
    }
    
    public static PluginMain getInstance() {
        return instance;
    }
    
    /**
     * Locking depends on "debug" being the boolean false; if the key is missing, get returns null,
     * checkEquals yields false and no click is cancelled.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onInventoryClick(org.bukkit.event.inventory.InventoryClickEvent event) throws Exception {
        if(checkEquals(PluginMain.getInstance().getConfig().get("debug"), false)) {
            // getSlot is the index within the clicked inventory; with slotid 8 read as Integer 8
            // and a click on slot 8, both are Numbers, 8.0 equals 8.0, and the click is cancelled.
            if(checkEquals(event.getSlot(), PluginMain.getInstance().getConfig().get("slotid"))) {
                event.setCancelled(true);
                
            }
            
        }
        if(checkEquals(PluginMain.getInstance().getConfig().get("debug"), true)) {
            // Debug output lets an operator find the slot number to put in slotid.
            event.getWhoClicked().sendMessage(org.bukkit.ChatColor.translateAlternateColorCodes('&', "&c&l[InventoryLock] ") + "\u00a7r" + "Clicked: " + event.getSlot());
            
        }
        // Only number-key clicks reach this branch; a number key of the locked hotbar slot is
        // cancelled too, so it cannot move that slot either.
        if(checkEquals(org.bukkit.event.inventory.ClickType.NUMBER_KEY, event.getClick())) {
            // getHotbarButton is 0 to 8 for number-key clicks, so with slotid 0 pressing the first
            // hotbar key yields 0 and the click is cancelled even when the cursor is over another
            // slot. This check does not look at "debug".
            if(checkEquals(event.getHotbarButton(), PluginMain.getInstance().getConfig().get("slotid"))) {
                event.setCancelled(true);
                
            }
            
        }
        
    }
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerDropItem(org.bukkit.event.player.PlayerDropItemEvent event) throws Exception {
        if(checkEquals(PluginMain.getInstance().getConfig().get("debug"), false)) {
            // Compares the slot the player is holding, not where the dropped item came from, so
            // dropping with the locked slot selected is refused.
            if(checkEquals(event.getPlayer().getInventory().getHeldItemSlot(), PluginMain.getInstance().getConfig().get("slotid"))) {
                event.setCancelled(true);
                
            }
            
        }
        
    }
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerSwapHandItems(org.bukkit.event.player.PlayerSwapHandItemsEvent event) throws Exception {
        // Same gate as the drop handler; this check blocks swapping the locked held slot into
        // the off hand.
        if(checkEquals(PluginMain.getInstance().getConfig().get("debug"), false)) {
            // getHeldItemSlot is read from the event's player before the swap, giving the
            // currently selected hotbar index.
            if(checkEquals(event.getPlayer().getInventory().getHeldItemSlot(), PluginMain.getInstance().getConfig().get("slotid"))) {
                event.setCancelled(true);
                
            }
            
        }
        
    }
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerInteractEntity(org.bukkit.event.player.PlayerInteractEntityEvent event) throws Exception {
        // No "debug" check here, so interacting with an entity while holding the locked slot is
        // cancelled in either mode.
        if(checkEquals(event.getPlayer().getInventory().getHeldItemSlot(), PluginMain.getInstance().getConfig().get("slotid"))) {
            event.setCancelled(true);
            
        }
        
    }
    
    /**
     * Null on either side gives false; two Numbers compare as doubles, so Integer 3 and Long 3 are
     * equal, while Integer 3 and the String "3" fall to equals and differ. A config value of the
     * string "false" therefore does not match the boolean false.
     */
    public static boolean checkEquals(Object first, Object second) {
        if(first == null || second == null) return false;
        if(first instanceof java.lang.Number && second instanceof java.lang.Number) return ((Number)first).doubleValue() == ((Number)second).doubleValue();
        return first.equals(second);
    }
}
