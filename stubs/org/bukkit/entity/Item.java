// Stand-in for Bukkit's Item: a dropped item entity.
package org.bukkit.entity;

public final class Item {
}
