// Stand-in for PacketEventCatAPI's event of an outgoing entity head rotation packet.
package xuan.cat.PacketEventCatAPI.api.event.packet;

import org.bukkit.entity.Player;

public class ServerEntityHeadRotationPacketEvent extends PacketEvent {
    private final int entityId;

    public ServerEntityHeadRotationPacketEvent(Player player, Cause cause, int entityId) {
        super(player, cause);
        this.entityId = entityId;
    }

    public int getEntityId() {
        return entityId;
    }
}
