// Stand-in for PacketEventCatAPI's event of an outgoing player spawn packet.
package xuan.cat.PacketEventCatAPI.api.event.packet;

import org.bukkit.entity.Player;

public class ServerSpawnEntityPlayerPacketEvent extends PacketEvent {
    private final int entityId;

    public ServerSpawnEntityPlayerPacketEvent(Player player, Cause cause, int entityId) {
        super(player, cause);
        this.entityId = entityId;
    }

    public int getEntityId() {
        return entityId;
    }
}
