// Stand-in for the server API's Painting.
package org.bukkit.entity;

import org.bukkit.Location;

public class Painting extends Entity {
    public Painting(Location location) {
        super(location);
    }
}
