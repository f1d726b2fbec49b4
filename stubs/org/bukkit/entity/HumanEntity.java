// Stand-in for Bukkit's HumanEntity: a human with an inventory.
package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;

public interface HumanEntity extends InventoryHolder {
}
