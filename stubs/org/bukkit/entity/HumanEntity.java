// Stand-in for Bukkit's HumanEntity: a human with an inventory, who can be sent messages.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.InventoryHolder;

public interface HumanEntity extends CommandSender, InventoryHolder {
}
