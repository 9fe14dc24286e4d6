// Stand-in for the server API's Location.
package org.bukkit;

public record Location(World getWorld, double getX, double getY, double getZ, float getYaw) {
    /**
     * Ignores the worlds, unlike Bukkit, which throws when the two locations' worlds differ.
     */
    public double distance(Location other) {
        return Math.sqrt(Math.pow(getX - other.getX, 2) + Math.pow(getY - other.getY, 2) + Math.pow(getZ - other.getZ, 2));
    }
}
