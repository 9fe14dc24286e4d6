// Stand-in for the server API's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material type) {
    @Override
    public String toString() {
        return type.name();
    }
}
