// Stand-in for the server API's BoundingBox: its two corners.
package org.bukkit.util;

public record BoundingBox(Vector getMin, Vector getMax) {
}
