// Stand-in for PacketEventCatAPI's event of an outgoing living entity spawn packet.
package xuan.cat.PacketEventCatAPI.api.event.packet;

import org.bukkit.entity.Player;

public class ServerSpawnEntityLivingPacketEvent extends PacketEvent {
    private final int entityId;

    public ServerSpawnEntityLivingPacketEvent(Player player, Cause cause, int entityId) {
        super(player, cause);
        this.entityId = entityId;
    }

    public int getEntityId() {
        return entityId;
    }
}
