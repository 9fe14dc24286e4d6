// Stand-in game server: runs the plug-ins in plugins/ under console lines.
package server;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;

public class Main {
    private static final PluginManager plugins = Bukkit.getPluginManager();
    private static final Map<String, World> worlds = new HashMap<>();
    private static final Map<String, Entity> entities = new HashMap<>();

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            plugins.enablePlugin(plugins.loadPlugin(jar));
        }
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            try {
                run(console.nextLine().trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("usage: setblock WORLD X Y Z MATERIAL | join|summon NAME WORLD X Y Z | tp NAME X Y Z [YAW] | kill|quit|op NAME | perm NAME PERMISSION | team TEAM [NAME...]");
                continue;
            }
            Bukkit.getScheduler().tick();
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.received.forEach(line -> System.out.println(player.getName() + " <- " + line));
                player.received.clear();
            }
        }
    }

    // Parses the whole line before it changes anything.
    private static void run(String[] line) {
        switch (line[0].equals("team") ? "team" : line[0] + line.length) {
            case "setblock6" -> {
                int x = Integer.parseInt(line[2]), y = Integer.parseInt(line[3]), z = Integer.parseInt(line[4]);
                Material material = Material.valueOf(line[5].toUpperCase());
                worlds.computeIfAbsent(line[1], name -> new World()).getBlockAt(x, y, z).setType(material);
            }
            case "join6", "summon6" -> {
                double x = Double.parseDouble(line[3]), y = Double.parseDouble(line[4]), z = Double.parseDouble(line[5]);
                Location location = new Location(worlds.computeIfAbsent(line[2], name -> new World()), x, y, z, 0);
                Entity entity = line[0].equals("join") ? new Player(line[1], location) : new LivingEntity(location);
                entities.put(line[1], entity);
                System.out.println(line[1] + " is entity " + entity.getEntityId());
            }
            case "tp5", "tp6" -> {
                Entity entity = entity(line[1]);
                float yaw = line.length == 6 ? Float.parseFloat(line[5]) : entity.getLocation().getYaw();
                entity.teleport(new Location(entity.getWorld(), Double.parseDouble(line[2]), Double.parseDouble(line[3]), Double.parseDouble(line[4]), yaw));
            }
            case "kill2" -> {
                LivingEntity entity = (LivingEntity) entity(line[1]);
                entities.remove(line[1]);
                plugins.callEvent(new EntityDeathEvent(entity));
                entity.remove();
            }
            case "quit2" -> {
                Player player = (Player) entity(line[1]);
                entities.remove(line[1]);
                plugins.callEvent(new PlayerQuitEvent(player));
                player.remove();
            }
            case "perm3" -> ((Player) entity(line[1])).permissions.add(line[2]);
            case "op2" -> ((Player) entity(line[1])).setOp(true);
            case "team" -> Bukkit.mainScoreboard.registerNewTeam(line[1]).entries.addAll(Arrays.asList(line).subList(2, line.length));
            default -> throw new IllegalArgumentException(line[0]);
        }
    }

    private static Entity entity(String name) {
        return Objects.requireNonNull(entities.get(name));
    }
}
