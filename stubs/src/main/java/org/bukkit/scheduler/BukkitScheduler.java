// Stand-in for the server API's BukkitScheduler.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long currentTick;

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[]{currentTick + delay, period});
    }

    /**
     * Not part of Bukkit's scheduler; time moves only when a caller invokes it.
     */
    public void tick() {
        for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
            long[] time = task.getValue();
            if (time[0] <= currentTick) {
                time[0] += time[1];
                task.getKey().run();
            }
        }
        currentTick++;
    }
}
