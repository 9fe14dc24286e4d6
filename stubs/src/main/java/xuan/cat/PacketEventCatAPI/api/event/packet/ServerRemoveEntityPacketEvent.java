// Stand-in for PacketEventCatAPI's event of an outgoing entity removal packet.
package xuan.cat.PacketEventCatAPI.api.event.packet;

import org.bukkit.entity.Player;

public class ServerRemoveEntityPacketEvent extends PacketEvent {
    private final int[] entitiesId;

    public ServerRemoveEntityPacketEvent(Player player, Cause cause, int[] entitiesId) {
        super(player, cause);
        this.entitiesId = entitiesId;
    }

    public int[] getEntitiesId() {
        return entitiesId;
    }
}
