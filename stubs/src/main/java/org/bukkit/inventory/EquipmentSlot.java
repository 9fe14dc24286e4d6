// Stand-in for the server API's EquipmentSlot.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HEAD, CHEST, LEGS, FEET, HAND, OFF_HAND
}
