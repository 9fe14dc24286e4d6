// Stand-in for PacketEventCatAPI's PacketEvent.
package xuan.cat.PacketEventCatAPI.api.event.packet;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PacketEvent extends Event {
    private final Player player;
    private final Cause cause;
    private boolean cancelled;

    public PacketEvent(Player player, Cause cause) {
        this.player = player;
        this.cause = cause;
    }

    public Player getPlayer() {
        return player;
    }

    public Cause getCause() {
        return cause;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public enum Cause {
        SERVER, PLUGIN
    }
}
