/*
 * Filters outgoing entity packets for each receiving player using VisibilityCache, and drops cache
 * entries when players quit or entities die. For move, teleport, spawn and head-rotation packets
 * whose cause is SERVER, the entity id is looked up in the viewer's world. If the entity is a
 * LivingEntity that the cache does not mark visible, the packet is cancelled. Remove packets are
 * never cancelled; instead each hidden id in them is overwritten with -1. Entities that are not
 * living, or whose id resolves to nothing, pass through unchanged.
 */
package xuan.cat.PreventEntityPerspectiveCheating;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import xuan.cat.NMSCatAPI.Extend;
import xuan.cat.PacketEventCatAPI.api.event.packet.PacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerEntityHeadRotationPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerEntityLocationPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerEntityTeleportPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerRemoveEntityPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerSpawnEntityLivingPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerSpawnEntityPlayerPacketEvent;

public class EntityPacketListener implements Listener {
    /**
     * Cancelling at MONITOR happens after handlers at every lower priority have already seen the
     * packet.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onServerEntityLocation(ServerEntityLocationPacketEvent event) {
        if (event.getCause() == PacketEvent.Cause.SERVER) {
            Player player = event.getPlayer();
            // The lookup uses the viewer's current world; a null result fails the instanceof check
            // below, so the packet is sent as is.
            Entity entity = Extend.World(player.getWorld()).getEntity(event.getEntityId());
            if (entity instanceof LivingEntity) {
                // Pairs the cache has never seen count as hidden, so a newly seen entity stays
                // invisible until the next tick's applyVisibility sends its spawn.
                if (!VisibilityCache.isVisible(player, entity)) {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Same filter as the location handler, applied to teleport packets of hidden living entities.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onServerEntityTeleport(ServerEntityTeleportPacketEvent event) {
        if (event.getCause() == PacketEvent.Cause.SERVER) {
            Player player = event.getPlayer();
            Entity entity = Extend.World(player.getWorld()).getEntity(event.getEntityId());
            if (entity instanceof LivingEntity) {
                if (!VisibilityCache.isVisible(player, entity)) {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Withholding a hidden player's spawn means the client never learns of it until
     * applyVisibility sends a spawn itself.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onServerSpawnEntityPlayer(ServerSpawnEntityPlayerPacketEvent event) {
        if (event.getCause() == PacketEvent.Cause.SERVER) {
            Player player = event.getPlayer();
            Entity entity = Extend.World(player.getWorld()).getEntity(event.getEntityId());
            if (entity instanceof LivingEntity) {
                if (!VisibilityCache.isVisible(player, entity)) {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Same filter for living-entity spawn packets.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onServerSpawnEntityLiving(ServerSpawnEntityLivingPacketEvent event) {
        if (event.getCause() == PacketEvent.Cause.SERVER) {
            Player player = event.getPlayer();
            Entity entity = Extend.World(player.getWorld()).getEntity(event.getEntityId());
            if (entity instanceof LivingEntity) {
                if (!VisibilityCache.isVisible(player, entity)) {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Same filter for head-rotation packets, which would otherwise reveal a hidden entity's
     * facing.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onServerEntityHeadRotation(ServerEntityHeadRotationPacketEvent event) {
        if (event.getCause() == PacketEvent.Cause.SERVER) {
            Player player = event.getPlayer();
            Entity entity = Extend.World(player.getWorld()).getEntity(event.getEntityId());
            if (entity instanceof LivingEntity) {
                if (!VisibilityCache.isVisible(player, entity)) {
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onServerRemoveEntity(ServerRemoveEntityPacketEvent event) {
        if (event.getCause() == PacketEvent.Cause.SERVER) {
            Player player = event.getPlayer();
            // Editing the array in place keeps the packet for visible ids and replaces each hidden
            // id with -1, instead of cancelling the whole packet.
            int[] entitiesId = event.getEntitiesId();
            for (int i = 0; i < entitiesId.length; i++) {
                Entity entity = Extend.World(player.getWorld()).getEntity(entitiesId[i]);
                if (entity instanceof LivingEntity) {
                    if (!VisibilityCache.isVisible(player, entity)) {
                        entitiesId[i] = -1;
                    }
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerQuit(PlayerQuitEvent event) {
        // 清理玩家自身和可见性缓存的玩家
        VisibilityCache.removePlayer(event.getPlayer());
    }
    @EventHandler(priority = EventPriority.MONITOR)
    public void onEntityDeath(EntityDeathEvent event) {
        // 清理可见性缓存中的死亡实体
        VisibilityCache.removeEntity(event.getEntity());
    }
}
