// Stand-in for the server API's World.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class World {
    /**
     * Bukkit's World has no such public list; Entity edits it directly.
     */
    public final List<Entity> entities = new ArrayList<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block());
    }

    public List<LivingEntity> getLivingEntities() {
        return new ArrayList<>(entities.stream().filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast).toList());
    }
}
