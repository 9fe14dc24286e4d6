// Stand-in for the server API's Material.
package org.bukkit;

public enum Material {
    AIR, STONE, GLASS;

    public boolean isOccluding() {
        return this == STONE;
    }
}
