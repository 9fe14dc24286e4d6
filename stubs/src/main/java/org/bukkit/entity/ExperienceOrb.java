// Stand-in for the server API's ExperienceOrb.
package org.bukkit.entity;

import org.bukkit.Location;

public class ExperienceOrb extends Entity {
    public ExperienceOrb(Location location) {
        super(location);
    }
}
