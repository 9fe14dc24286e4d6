// Stand-in for the server API's Scoreboard.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Scoreboard {
    private final Set<Team> teams = new HashSet<>();

    public Set<Team> getTeams() {
        return teams;
    }

    /**
     * Ignores the name and allows duplicates; Bukkit throws for a name already in use.
     */
    public Team registerNewTeam(String name) {
        Team team = new Team();
        teams.add(team);
        return team;
    }
}
