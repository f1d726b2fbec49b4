// Stand-in for Bukkit's Player: an online player who prints what it is sent.
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public class Player implements HumanEntity {
    private final PlayerInventory inventory = new PlayerInventory();

    public void sendMessage(String message) {
        System.out.println(message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
