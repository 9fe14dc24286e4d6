/*
 * Recomputes, every tick, which living entities each online player may see, and passes the result
 * to VisibilityCache.applyVisibility. A target is shown when a viewer holds the bypass permission,
 * or when both are players entered in the same scoreboard team. It is also shown when a straight
 * line between some pair of matching bounding-box corners, within send-range, crosses no occluding
 * block. Results for player pairs are reused in the reverse direction when the target was already
 * evaluated as a viewer.
 */
package xuan.cat.PreventEntityPerspectiveCheating;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class VisibilityChecker {
    /**
     * Builds a fresh map each call, so any entity missing from it is dropped from the cache on
     * apply.
     */
    public void updateVisibility() {
        Collection<? extends Player> players = Bukkit.getOnlinePlayers();
        Map<Player, Map<Entity, Boolean>> newVisibility = new HashMap<>();

        for (Player player : players) {
            Map<Entity, Boolean> entityVisibility = new HashMap<>();
            newVisibility.put(player, entityVisibility);

            BoundingBox playerBoundingBox = player.getBoundingBox();
            Vector playerMax = playerBoundingBox.getMax();
            Vector playerMin = playerBoundingBox.getMin();
            World playerWorld = player.getWorld();
            Scoreboard playerScoreboard = player.getScoreboard();

            List<LivingEntity> onlineEntities = playerWorld.getLivingEntities();
            // Players in this world are in both lists; the map keeps one entry per entity, with
            // the last write winning.
            onlineEntities.addAll(players);

            O:
            for (LivingEntity entity : onlineEntities) {
                final World entityWorld = entity.getWorld();
                // A viewer never sees itself through this check, and an entity in another world is
                // always hidden.
                if (player == entity || playerWorld != entityWorld) {
                    entityVisibility.put(entity, false);
                    continue;
                }
                // A viewer with this permission sees every entity in its world regardless of
                // walls.
                if (player.hasPermission("prevent_entity_perspective_cheating.not_affected")) {
                    entityVisibility.put(entity, true);
                    continue;
                }
                if (entity instanceof Player) {
                    Scoreboard entityScoreboard = ((Player) entity).getScoreboard();
                    // Both players being entries of the same team makes the target always visible.
                    for (Team tA : entityScoreboard.getTeams()) {
                        for (Team tB : playerScoreboard.getTeams()) {
                            // Requires the same team object with each player as an entry; shared
                            // team membership alone on one side is not enough.
                            if (tA.equals(tB) && tA.hasEntry(((Player) entity).getName()) && tB.hasEntry(player.getName())) {
                                entityVisibility.put(entity, true);
                                continue O;
                            }
                        }
                    }
                    // For a target without the permission that was already processed as a viewer
                    // this pass, reuse its result for this player and skip the ray test.
                    if (!((Player) entity).hasPermission("prevent_entity_perspective_cheating.not_affected")) {
                        // The earlier result was computed with the other player as viewer; the
                        // same corner pairs and ray, run in the other direction, are taken as
                        // symmetric.
                        Map<Entity, Boolean> entOnPly = newVisibility.get(entity);
                        if (entOnPly != null) {
                            Boolean result = entOnPly.get(player);
                            if (result != null) {
                                entityVisibility.put(entity, result);
                                continue;
                            }
                        }
                    }

                }
                boolean visible = false;
                BoundingBox entityBoundingBox = entity.getBoundingBox();

                Vector entityMax = entityBoundingBox.getMax();
                Vector entityMin = entityBoundingBox.getMin();

                // The eight corners of the viewer's box; eCL lists the target's corners in the
                // same order, so corner i is only ever paired with corner i.
                Vector[] pCL = new Vector[]{
                        new Vector(playerMax.getX(), playerMax.getY(), playerMax.getZ()),
                        new Vector(playerMin.getX(), playerMax.getY(), playerMax.getZ()),
                        new Vector(playerMax.getX(), playerMin.getY(), playerMax.getZ()),
                        new Vector(playerMax.getX(), playerMax.getY(), playerMin.getZ()),
                        new Vector(playerMin.getX(), playerMin.getY(), playerMax.getZ()),
                        new Vector(playerMin.getX(), playerMax.getY(), playerMin.getZ()),
                        new Vector(playerMax.getX(), playerMin.getY(), playerMin.getZ()),
                        new Vector(playerMin.getX(), playerMin.getY(), playerMin.getZ()),
                };
                Vector[] eCL = new Vector[]{
                        new Vector(entityMax.getX(), entityMax.getY(), entityMax.getZ()),
                        new Vector(entityMin.getX(), entityMax.getY(), entityMax.getZ()),
                        new Vector(entityMax.getX(), entityMin.getY(), entityMax.getZ()),
                        new Vector(entityMax.getX(), entityMax.getY(), entityMin.getZ()),
                        new Vector(entityMin.getX(), entityMin.getY(), entityMax.getZ()),
                        new Vector(entityMin.getX(), entityMax.getY(), entityMin.getZ()),
                        new Vector(entityMax.getX(), entityMin.getY(), entityMin.getZ()),
                        new Vector(entityMin.getX(), entityMin.getY(), entityMin.getZ()),
                };
                for (int i = 0; i < pCL.length; i++) {
                    Vector pC = pCL[i];
                    Vector eC = eCL[i];
                    double pED = pC.distance(eC);
                    // 玩家和实体的距离太远, 直接不处理算了
                    if (pED > Settings.sendRange) {
                        break;
                    }
                    // 每步前进半格的方向向量
                    Vector singleVector = pC.clone().subtract(eC).divide(new Vector(pED * 2, pED * 2, pED * 2));
                    // 做个射线方块缓存
                    Integer rayBlockX = null;
                    Integer rayBlockY = null;
                    Integer rayBlockZ = null;
                    Vector ray = eC.clone();
                    // Walks from the target corner toward the viewer corner until the ray is
                    // farther than pED from its start or an occluding block stops it.
                    while (ray.distance(eC) <= pED && ray.distance(eC) >= 0) {
                        // 假如坐标压根没变 直接跳过
                        if (rayBlockX == null || rayBlockX != ray.getBlockX() || rayBlockY != ray.getBlockY() || rayBlockZ != ray.getBlockZ()) {
                            rayBlockX = ray.getBlockX();
                            rayBlockY = ray.getBlockY();
                            rayBlockZ = ray.getBlockZ();
                            // 阻挡?
                            if (playerWorld.getBlockAt(ray.getBlockX(), ray.getBlockY(), ray.getBlockZ()).getType().isOccluding()) {
                                break;
                            }
                        }
                        ray.add(singleVector);
                    }
                    // 射线延申到了玩家?
                    if (!(ray.distance(eC) <= pED && ray.distance(eC) >= 0)) {
                        visible = true;
                    }
                }
                entityVisibility.put(entity, visible);
            }
        }

        // Sends spawn or remove packets for changed pairs and replaces the cache with this tick's
        // map.
        VisibilityCache.applyVisibility(newVisibility);
    }
}
