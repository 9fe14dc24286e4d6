// Stand-in for the server API's Team.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {
    public final Set<String> entries = new HashSet<>();

    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }
}
