// Stand-in for the server API's Team.
package org.bukkit.scoreboard;

public class Team {
}
