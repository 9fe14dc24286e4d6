// Stand-in for the server API's Entity.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.function.Function;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

import xuan.cat.PacketEventCatAPI.Packet;
import xuan.cat.PacketEventCatAPI.api.event.packet.PacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerEntityHeadRotationPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerEntityLocationPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerEntityTeleportPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerRemoveEntityPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerSpawnEntityLivingPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerSpawnEntityPlayerPacketEvent;

import static xuan.cat.PacketEventCatAPI.api.event.packet.PacketEvent.Cause.SERVER;

public class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private Location location;

    public Entity(Location location) {
        this.location = location;
        location.getWorld().entities.add(this);
        if (this instanceof Player) {
            tell(player -> new ServerSpawnEntityPlayerPacketEvent(player, SERVER, id), packet -> "spawn player " + id);
        } else if (this instanceof LivingEntity) {
            tell(player -> new ServerSpawnEntityLivingPacketEvent(player, SERVER, id), packet -> "spawn living " + id);
        }
    }

    public int getEntityId() {
        return id;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Every entity gets a 0.6 by 1.8 box here, whereas Bukkit sizes boxes by entity type.
     */
    public BoundingBox getBoundingBox() {
        double x = location.getX(), y = location.getY(), z = location.getZ();
        return new BoundingBox(new Vector(x - 0.3, y, z - 0.3), new Vector(x + 0.3, y + 1.8, z + 0.3));
    }

    public void teleport(Location to) {
        boolean far = to.distance(location) > 8;
        location = to;
        if (far) {
            tell(player -> new ServerEntityTeleportPacketEvent(player, SERVER, id), packet -> "teleport " + id);
        } else {
            tell(player -> new ServerEntityLocationPacketEvent(player, SERVER, id), packet -> "location " + id);
        }
        tell(player -> new ServerEntityHeadRotationPacketEvent(player, SERVER, id), packet -> "head rotation " + id + " " + to.getYaw());
    }

    public void remove() {
        getWorld().entities.remove(this);
        tell(player -> new ServerRemoveEntityPacketEvent(player, SERVER, new int[]{id}), packet -> "remove " + Arrays.toString(((ServerRemoveEntityPacketEvent) packet).getEntitiesId()));
    }

    /**
     * Reaches every other player in the same world at any distance, whereas a real server sends
     * only to players tracking the entity within range.
     */
    private void tell(Function<Player, PacketEvent> event, Function<PacketEvent, String> line) {
        for (LivingEntity entity : getWorld().getLivingEntities()) {
            if (entity instanceof Player player && player != this) {
                PacketEvent packet = event.apply(player);
                Packet.send(player, packet, () -> line.apply(packet));
            }
        }
    }
}
