// Stand-in for PacketEventCatAPI's event of an outgoing entity location packet.
package xuan.cat.PacketEventCatAPI.api.event.packet;

import org.bukkit.entity.Player;

public class ServerEntityLocationPacketEvent extends PacketEvent {
    private final int entityId;

    public ServerEntityLocationPacketEvent(Player player, Cause cause, int entityId) {
        super(player, cause);
        this.entityId = entityId;
    }

    public int getEntityId() {
        return entityId;
    }
}
