// Stand-in for Bukkit's PlayerInventory: only the held hotbar slot.
package org.bukkit.inventory;

public final class PlayerInventory {
    private int heldItemSlot;

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        // Any int is kept here; Bukkit rejects slots outside 0 to 8.
        heldItemSlot = slot;
    }
}
