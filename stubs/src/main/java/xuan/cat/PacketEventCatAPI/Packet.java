// Stand-in for PacketEventCatAPI's Packet.
package xuan.cat.PacketEventCatAPI;

import java.util.Arrays;
import java.util.function.Supplier;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

import xuan.cat.PacketEventCatAPI.api.event.packet.PacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerEntityHeadRotationPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerRemoveEntityPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerSpawnEntityLivingPacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerSpawnEntityPlayerPacketEvent;

import static xuan.cat.PacketEventCatAPI.api.event.packet.PacketEvent.Cause.PLUGIN;

public class Packet {
    // The line is made after the listeners ran.
    public static void send(Player player, PacketEvent event, Supplier<String> line) {
        if (event != null) {
            Bukkit.getPluginManager().callEvent(event);
        }
        if (event == null || !event.isCancelled()) {
            player.received.add(line.get());
        }
    }

    public static void callServerSpawnEntityPlayerPacket(Player player, Player entity) {
        send(player, new ServerSpawnEntityPlayerPacketEvent(player, PLUGIN, entity.getEntityId()), () -> "spawn player " + entity.getEntityId());
    }

    public static void callServerSpawnEntityLivingPacket(Player player, LivingEntity entity) {
        send(player, new ServerSpawnEntityLivingPacketEvent(player, PLUGIN, entity.getEntityId()), () -> "spawn living " + entity.getEntityId());
    }

    public static void callServerSpawnEntityExperienceOrbPacket(Player player, ExperienceOrb entity) {
        send(player, null, () -> "spawn orb " + entity.getEntityId());
    }

    public static void callServerSpawnEntityPaintingPacket(Player player, Painting entity) {
        send(player, null, () -> "spawn painting " + entity.getEntityId());
    }

    public static void callServerSpawnEntityPacket(Player player, Entity entity) {
        send(player, null, () -> "spawn entity " + entity.getEntityId());
    }

    public static void callServerEntityMetadataPacket(Player player, Entity entity, boolean full) {
        send(player, null, () -> "metadata " + entity.getEntityId());
    }

    public static void callServerEntityHeadRotationPacket(Player player, Entity entity, float yaw) {
        send(player, new ServerEntityHeadRotationPacketEvent(player, PLUGIN, entity.getEntityId()), () -> "head rotation " + entity.getEntityId() + " " + yaw);
    }

    public static void callServerEntityEquipmentPacket(Player player, Entity entity, EquipmentSlot slot, ItemStack item) {
        send(player, null, () -> "equipment " + entity.getEntityId() + " " + slot + " " + item);
    }

    public static void callServerRemoveEntityPacket(Player player, Entity[] entities) {
        int[] ids = Arrays.stream(entities).mapToInt(Entity::getEntityId).toArray();
        send(player, new ServerRemoveEntityPacketEvent(player, PLUGIN, ids), () -> "remove " + Arrays.toString(ids));
    }
}
