// Stand-in for the server API's BoundingBox.
package org.bukkit.util;

public record BoundingBox(Vector getMin, Vector getMax) {
}
