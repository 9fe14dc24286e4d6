// Stand-in for the server API's Player.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends LivingEntity {
    public final Set<String> permissions = new HashSet<>();
    /**
     * Records one text line per delivered packet; Bukkit's Player has no such list.
     */
    public final List<String> received = new ArrayList<>();
    private final String name;
    private boolean op;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
        Bukkit.onlinePlayers.add(this);
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public Scoreboard getScoreboard() {
        return Bukkit.mainScoreboard;
    }

    @Override
    public void remove() {
        Bukkit.onlinePlayers.remove(this);
        super.remove();
    }
}
