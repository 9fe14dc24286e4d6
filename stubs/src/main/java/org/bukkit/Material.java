// Stand-in for the server API's Material: the block types the plug-in meets.
package org.bukkit;

public enum Material {
    AIR, STONE, GLASS;

    public boolean isOccluding() {
        return this == STONE;
    }
}
