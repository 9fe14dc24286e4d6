/*
 * Stores, for each viewing player, whether each entity is shown to them, and turns changes in that
 * state into spawn or remove packets. VisibilityChecker builds a full new map each tick and hands
 * it to applyVisibility, which diffs it against the stored map. EntityPacketListener reads the map
 * through isVisible and prunes it through removePlayer and removeEntity. All access happens on the
 * main thread, through the tick task and event handlers.
 */
package xuan.cat.PreventEntityPerspectiveCheating;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;

import xuan.cat.PacketEventCatAPI.Packet;

public class VisibilityCache {
    /**
     * Maps each viewer to the entities it has been evaluated against; true means shown.
     */
    private static Map<Player, Map<Entity, Boolean>> visibility = new HashMap<>();

    /**
     * Returns false when either the viewer or the entity has no entry, so anything not yet
     * evaluated is treated as hidden.
     */
    public static boolean isVisible(Player player, Entity entity) {
        Map<Entity, Boolean> entitiesVisibility = visibility.get(player);
        if (entitiesVisibility != null) {
            Boolean result = entitiesVisibility.get(entity);
            if (result != null) {
                return result;
            }
        }
        return false;
    }

    public static void sendSpawn(Player player, Entity entity) {
        // Player is tested before LivingEntity because every Player is also a LivingEntity and
        // needs the player spawn packet.
        if (entity instanceof Player) {
            Packet.callServerSpawnEntityPlayerPacket(player, (Player) entity);
        } else if (entity instanceof ExperienceOrb) {
            Packet.callServerSpawnEntityExperienceOrbPacket(player, (ExperienceOrb) entity);
        } else if (entity instanceof LivingEntity) {
            Packet.callServerSpawnEntityLivingPacket(player, (LivingEntity) entity);
        } else if (entity instanceof Painting) {
            Packet.callServerSpawnEntityPaintingPacket(player, (Painting) entity);
        } else {
            Packet.callServerSpawnEntityPacket(player, entity);
        }
        // After the spawn packet, metadata is sent, and for living entities head rotation and all
        // six equipment slots, so the client sees the entity fully.
        Packet.callServerEntityMetadataPacket(player, entity, true);
        if (entity instanceof LivingEntity) {
            Packet.callServerEntityHeadRotationPacket(player, entity, entity.getLocation().getYaw());
            EntityEquipment equipment = ((LivingEntity) entity).getEquipment();
            if (equipment != null) {
                Packet.callServerEntityEquipmentPacket(player, entity, EquipmentSlot.HEAD, equipment.getHelmet());
                Packet.callServerEntityEquipmentPacket(player, entity, EquipmentSlot.CHEST, equipment.getChestplate());
                Packet.callServerEntityEquipmentPacket(player, entity, EquipmentSlot.LEGS, equipment.getLeggings());
                Packet.callServerEntityEquipmentPacket(player, entity, EquipmentSlot.FEET, equipment.getBoots());
                Packet.callServerEntityEquipmentPacket(player, entity, EquipmentSlot.HAND, equipment.getItemInMainHand());
                Packet.callServerEntityEquipmentPacket(player, entity, EquipmentSlot.OFF_HAND, equipment.getItemInOffHand());
            }
        }
    }

    public static void sendRemove(Player player, Entity entity) {
        Packet.callServerRemoveEntityPacket(player, new Entity[]{entity});
    }

    /**
     * Drops the player both as a viewer and as a target in every other viewer's map.
     */
    public static void removePlayer(Player player) {
        visibility.remove(player);
        for (Map<Entity, Boolean> eMap : visibility.values()) {
            eMap.remove(player);
        }
    }

    public static void removeEntity(Entity entity) {
        for (Map<Entity, Boolean> eMap : visibility.values()) {
            eMap.remove(entity);
        }
    }

    /**
     * Diffs newVisibility against the stored map and sends packets only on changes. For example, a
     * pair absent before or false that is now true gets sendSpawn, a pair true before and now
     * false gets sendRemove, and an unchanged pair sends nothing. The stored map is then replaced
     * by newVisibility. Pairs that existed only in the old map send no packet and are dropped with
     * it.
     */
    public static void applyVisibility(Map<Player, Map<Entity, Boolean>> newVisibility) {
        for (Map.Entry<Player, Map<Entity, Boolean>> playerEntry : newVisibility.entrySet()) {
            Player player = playerEntry.getKey();
            for (Map.Entry<Entity, Boolean> entityEntry : playerEntry.getValue().entrySet()) {
                Entity entity = entityEntry.getKey();
                boolean visible = entityEntry.getValue();
                // These writes go into the old map, which is only consulted for the rest of this
                // loop before being replaced.
                Map<Entity, Boolean> entitiesVisibility = visibility.computeIfAbsent(player, (player1) -> new HashMap<>());
                Boolean before = entitiesVisibility.get(entity);
                entitiesVisibility.put(entity, visible);
                if ((before == null || !before) && visible) { // was not visible before, visible now
                    sendSpawn(player, entity);
                } else if (before != null && before && !visible) { // before is true but the visible is not true, cancel the visibility
                    sendRemove(player, entity);
                }
            }
        }
        // we have put all visible data into visibility
        visibility = newVisibility;
    }
}
