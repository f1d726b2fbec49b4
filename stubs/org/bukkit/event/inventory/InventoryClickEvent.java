// Stand-in for Bukkit's InventoryClickEvent: a click on one inventory slot.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event {
    private final HumanEntity whoClicked;
    private final int slot;
    private final ClickType click;
    private final int hotbarButton;

    /**
     * Unlike Bukkit's constructor, which takes an inventory view, slot type and action, this takes
     * the clicker directly.
     */
    public InventoryClickEvent(HumanEntity whoClicked, int slot, ClickType click, int hotbarButton) {
        this.whoClicked = whoClicked;
        this.slot = slot;
        this.click = click;
        this.hotbarButton = hotbarButton;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public int getSlot() {
        return slot;
    }

    public ClickType getClick() {
        return click;
    }

    public int getHotbarButton() {
        return hotbarButton;
    }
}
