// Stand-in for the server API's ItemStack: an item of one material, printed as that material.
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material type) {
    @Override
    public String toString() {
        return type.name();
    }
}
