/*
 * Drives the plug-in through the stub server. Each test may write a config.yml into a temporary
 * plugins folder, then start builds a new Server, which loads and enables the plug-in from that
 * folder. Tests then fire click, drop, swap and entity-use events through cancelled, which reports
 * whether a handler cancelled the event, or dispatch commands and read what was sent back. The
 * player is a Player subclass that records each message in sent, a list shared by every start
 * within one test.
 */
package vb.$inventorylock;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginMainTest {
    @TempDir File plugins;
    Server server;
    List<String> sent = new ArrayList<>();
    Player player = new Player() {
        public void sendMessage(String message) { sent.add(message); }
    };

    Path config() {
        return plugins.toPath().resolve("InventoryLock/config.yml");
    }

    /**
     * With null no file is written, so enabling writes the bundled default. Calling start again
     * reuses the same folder and enables a fresh plug-in, so a later call sees the files an
     * earlier one left.
     */
    void start(String yaml) throws Exception {
        if(yaml != null) {
            Files.createDirectories(config().getParent());
            Files.writeString(config(), yaml);
        }
        server = new Server(plugins);
    }

    /** Fails when a handler threw, which the server only logs. */
    boolean cancelled(Event event) {
        // The stub PluginManager only prints a failed handler call to System.err, so err is
        // captured here and asserted empty; the finally restores it even when callEvent throws.
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged));
        try {
            server.getPluginManager().callEvent(event);
        } finally {
            System.setErr(err);
        }
        assertEquals("", logged.toString());
        return event.isCancelled();
    }

    boolean click(int slot) {
        // A plain left click passes -1 as its hotbar button.
        return cancelled(new InventoryClickEvent(player, slot, ClickType.LEFT, -1));
    }

    boolean key(int hotbarButton) {
        // The clicked slot stays 3 and only the hotbar button varies, so key(8) is cancelled for
        // moving the locked slot 8 by number key, not because of the slot clicked.
        return cancelled(new InventoryClickEvent(player, 3, ClickType.NUMBER_KEY, hotbarButton));
    }

    /** Drop, swap and entity use while holding the slot. */
    List<Boolean> holding(int slot) {
        // The events carry no slot, so the held slot is set on the inventory first; results come
        // in the order drop, swap, entity use.
        player.getInventory().setHeldItemSlot(slot);
        return List.of(cancelled(new PlayerDropItemEvent(player, new Item())), cancelled(new PlayerSwapHandItemsEvent(player)), cancelled(new PlayerInteractEntityEvent(player)));
    }

    static String bundled(String name) throws Exception {
        return new String(PluginMain.class.getResourceAsStream("/" + name).readAllBytes());
    }

    @Test
    void enableWritesTheDefaultConfigAndKeepsAnExistingOne() throws Exception {
        start(null);
        assertEquals(bundled("config.yml"), Files.readString(config()));
        // An existing file is left as written, not replaced by the default.
        start("slotid: 3\n");
        assertEquals("slotid: 3\n", Files.readString(config()));
    }

    @Test
    void statusShowsConfigToTheConsoleAndTheHeldSlotToAPlayer() throws Exception {
        start(null);
        player.getInventory().setHeldItemSlot(4);
        assertTrue(server.dispatchCommand(player, "il"));
        assertTrue(sent.containsAll(List.of("\u00a7lslotID:\u00a7r 8", "\u00a7lhandSlotID:\u00a7r 4")), sent.toString());
        List<String> console = new ArrayList<>();
        assertTrue(server.dispatchCommand(console::add, "inventorylock"));
        // The console gets the same lines in the same order, minus the player-only handSlotID
        // line.
        sent.remove("\u00a7lhandSlotID:\u00a7r 4");
        assertEquals(sent, console);
    }

    @Test
    void helpSendsTheHelpLines() throws Exception {
        start(null);
        server.dispatchCommand(player, "il help");
        assertTrue(sent.containsAll(List.of("\u00a7c\u00a7l/il reload \u00a7r| Reloads the plugin", "\u00a7c\u00a7l/il help \u00a7r| Shows this")), sent.toString());
    }

    @Test
    void reloadAppliesAChangedConfig() throws Exception {
        start(null);
        assertTrue(click(8));
        // After the reload slot 3 is locked and slot 8 is free again.
        Files.writeString(config(), "debug: false\nslotid: 3\n");
        server.dispatchCommand(player, "il reload");
        assertTrue(sent.contains("\u00a7c\u00a7l[InventoryLock] \u00a7r\u00a7cReload complete"), sent.toString());
        assertTrue(click(3));
        assertFalse(click(8));
    }

    @Test
    void clickAndNumberKeyOfTheLockedSlotAreCancelled() throws Exception {
        start(null);
        assertTrue(click(8));
        assertFalse(click(2));
        assertTrue(key(8));
        assertFalse(key(4));
    }

    @Test
    void dropSwapAndEntityUseAreCancelledWhileTheLockedSlotIsHeld() throws Exception {
        start(null);
        assertEquals(List.of(true, true, true), holding(8));
        assertEquals(List.of(false, false, false), holding(2));
    }

    @Test
    void debugReportsClicksAndLiftsAllButTheEntityLock() throws Exception {
        start("debug: true\nslotid: 8\n");
        // With debug true the click is reported instead of cancelled, while entity use of the held
        // slot stays blocked.
        assertFalse(click(8));
        assertEquals(List.of("\u00a7c\u00a7l[InventoryLock] \u00a7rClicked: 8"), sent);
        assertEquals(List.of(false, false, true), holding(8));
    }

    @Test
    void aNonBooleanDebugOrAMissingSlotLocksNothing() throws Exception {
        // A debug value that is a string rather than a boolean still leaves click, drop and swap
        // unlocked; entity use is not checked here.
        start("debug: 'no'\nslotid: 8\n");
        assertFalse(click(8));
        assertEquals(List.of(false, false), holding(8).subList(0, 2));
        // Without slotid nothing is locked and no message is sent.
        start("debug: false\n");
        assertFalse(click(8));
        assertFalse(key(8));
        assertEquals(List.of(false, false, false), holding(8));
        assertEquals(List.of(), sent);
    }

    @Test
    void publicHelpers() throws Exception {
        // Two nulls are not equal; numbers compare by value across types, so 5 equals 5.0 but not
        // the string "5".
        assertFalse(PluginMain.checkEquals(null, null));
        assertFalse(PluginMain.checkEquals(5, null));
        assertTrue(PluginMain.checkEquals(5, 5.0));
        assertFalse(PluginMain.checkEquals(5, "5"));
        assertTrue(PluginMain.checkEquals("a", "a"));

        List<Object> list = new ArrayList<>();
        // createList returns a list as is, boxes an int array, drains an iterator and wraps a
        // single string in a one-element list.
        assertSame(list, PluginMain.createList(list));
        assertEquals(List.of(1, 2), PluginMain.createList(new int[] {1, 2}));
        assertEquals(List.of("a", "b"), PluginMain.createList(Arrays.asList("a", "b").iterator()));
        assertEquals(List.of("x"), PluginMain.createList("x"));

        start("slotid: 3\n");
        // Copies the bundled resource into the plug-in data folder but keeps the existing
        // config.yml.
        PluginMain.createResourceFile("plugin.yml");
        assertEquals(bundled("plugin.yml"), Files.readString(plugins.toPath().resolve("InventoryLock/plugin.yml")));
        PluginMain.createResourceFile("config.yml");
        assertEquals("slotid: 3\n", Files.readString(config()));
    }
}
