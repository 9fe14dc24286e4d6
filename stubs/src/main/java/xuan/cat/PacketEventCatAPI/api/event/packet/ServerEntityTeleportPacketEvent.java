// Stand-in for PacketEventCatAPI's event of an outgoing entity teleport packet.
package xuan.cat.PacketEventCatAPI.api.event.packet;

import org.bukkit.entity.Player;

public class ServerEntityTeleportPacketEvent extends PacketEvent {
    private final int entityId;

    public ServerEntityTeleportPacketEvent(Player player, Cause cause, int entityId) {
        super(player, cause);
        this.entityId = entityId;
    }

    public int getEntityId() {
        return entityId;
    }
}
