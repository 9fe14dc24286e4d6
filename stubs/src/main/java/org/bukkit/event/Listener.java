// Stand-in for the server API's Listener: a holder of @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
