// Stand-in for NMSCatAPI's Extend.
package xuan.cat.NMSCatAPI;

import org.bukkit.entity.Entity;

public class Extend {
    public static ExtendWorld World(org.bukkit.World world) {
        return id -> world.entities.stream().filter(entity -> entity.getEntityId() == id).findFirst().orElse(null);
    }

    public interface ExtendWorld {
        Entity getEntity(int id);
    }
}
