// Stand-in for the server API's Event.
package org.bukkit.event;

public abstract class Event {
}
