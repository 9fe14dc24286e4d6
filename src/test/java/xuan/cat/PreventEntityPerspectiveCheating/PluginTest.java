/*
 * Enables the plugin built in target/classes once against the stub server and checks it end to
 * end: the default config, which entities a player is shown depending on distance, world,
 * occluding blocks, a shared team and a permission, the filtering of server packets about hidden
 * entities, and cleanup on quit and death. Online players, teams, the scheduler and the enabled
 * plugin are static and shared by every test, so leave() clears players and teams after each one.
 * Each test drives the plugin's timed work itself through tick().
 */
package xuan.cat.PreventEntityPerspectiveCheating;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xuan.cat.PacketEventCatAPI.Packet;
import xuan.cat.PacketEventCatAPI.api.event.packet.PacketEvent;
import xuan.cat.PacketEventCatAPI.api.event.packet.ServerRemoveEntityPacketEvent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xuan.cat.PreventEntityPerspectiveCheating.VisibilityCache.isVisible;

class PluginTest {
    static final Path CONFIG = Path.of("target/PreventEntityPerspectiveCheating/config.yml");
    static final PluginManager manager = Bukkit.getPluginManager();
    /**
     * An instance field, so JUnit gives each test method a new empty World and no block or entity
     * carries over.
     */
    final World world = new World();

    @BeforeAll
    static void start() throws Exception {
        // Deleted before enabling so onEnable writes the default config afresh for the first test
        // to read.
        Files.deleteIfExists(CONFIG);
        manager.enablePlugin(manager.loadPlugin(new File("target/classes")));
    }

    @AfterEach
    void leave() {
        // Copied first because Player.remove takes the player out of the very list being walked.
        List.copyOf(Bukkit.getOnlinePlayers()).forEach(Player::remove);
        Bukkit.mainScoreboard.getTeams().clear();
        Bukkit.getScheduler().tick();
    }

    Player join(String name, double x) {
        return new Player(name, at(x));
    }

    Location at(double x) {
        return new Location(world, x, 64, 0.5, 0);
    }

    /**
     * Two stacked blocks at x 5 cover the whole 1.8-high box of an entity standing at y 64, right
     * on the line between x 0.5 and x 10.5.
     */
    void wall(Material material) {
        world.getBlockAt(5, 64, 0).setType(material);
        world.getBlockAt(5, 65, 0).setType(material);
    }

    /**
     * Lines that arrived before the tick are returned too, and clearing them makes the next call
     * show only newer packets.
     */
    static List<String> tick(Player viewer) {
        Bukkit.getScheduler().tick();
        List<String> lines = List.copyOf(viewer.received);
        viewer.received.clear();
        return lines;
    }

    @Test
    void startWritesDefaultConfigAndReadsSendRange() throws Exception {
        assertTrue(Files.readString(CONFIG).contains("send-range: 60"));
        assertEquals(60, Settings.sendRange);
    }

    @Test
    void configWithoutSendRangeGives60() throws Exception {
        Plugin enabled = Index.plugin;
        String written = Files.readString(CONFIG);
        Files.writeString(CONFIG, "other: 5\n");
        // A freshly loaded instance has not read and cached its config yet, so loadConfig meets
        // the rewritten file instead of the enabled instance's cached values.
        Index.plugin = manager.loadPlugin(new File("target/classes"));
        try {
            ConfigLoader.loadConfig();
            assertEquals(60, Settings.sendRange);
        } finally {
            Index.plugin = enabled;
            Files.writeString(CONFIG, written);
        }
    }

    @Test
    void mobInSightIsSpawnedStoneHidesItGlassDoesNot() {
        Player alice = join("alice", 0.5);
        LivingEntity zed = new LivingEntity(at(10.5));
        zed.getEquipment().setItem(EquipmentSlot.HEAD, new ItemStack(Material.STONE));
        int id = zed.getEntityId();
        List<String> spawn = new ArrayList<>(List.of("spawn living " + id, "metadata " + id, "head rotation " + id + " 0.0"));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            spawn.add("equipment " + id + " " + slot + " " + (slot == EquipmentSlot.HEAD ? "STONE" : "AIR"));
        }
        // zed is 10 blocks off on a clear line, so the first tick should bring exactly one spawn
        // sequence.
        assertEquals(spawn, tick(alice));
        wall(Material.STONE);
        // One remove once stone blocks the line, then nothing more while zed stays hidden.
        assertEquals(List.of("remove [" + id + "]"), tick(alice));
        assertEquals(List.of(), tick(alice));
        // Glass is not occluding in the stub Material, so zed must be spawned again in full.
        wall(Material.GLASS);
        assertEquals(spawn, tick(alice));
    }

    @Test
    void farMobPlayerInAnotherWorldAndSelfAreHidden() {
        Player alice = join("alice", 0.5);
        LivingEntity far = new LivingEntity(at(70.5));
        Player bob = new Player("bob", new Location(new World(), 0.5, 64, 0.5, 0));
        tick(alice);
        assertFalse(isVisible(alice, far));
        assertFalse(isVisible(alice, bob));
        assertFalse(isVisible(alice, alice));
    }

    @Test
    void sharedTeamShowsPlayerAndPermissionShowsMobThroughWall() {
        wall(Material.STONE);
        Player alice = join("alice", 0.5);
        Player bob = join("bob", 10.5);
        LivingEntity zed = new LivingEntity(at(10.5));
        Team red = alice.getScoreboard().registerNewTeam("red");
        red.entries.add("alice");
        tick(alice);
        assertFalse(isVisible(alice, bob));
        assertFalse(isVisible(alice, zed));
        red.entries.add("bob");
        alice.permissions.add("prevent_entity_perspective_cheating.not_affected");
        tick(alice);
        assertTrue(isVisible(bob, alice));
        assertTrue(isVisible(alice, zed));
    }

    @Test
    void opTargetIsRayTestedNotGivenItsOwnResult() {
        wall(Material.STONE);
        Player op = join("op", 10.5);
        // In the stub Player, op makes every hasPermission true, so op sees alice through the wall
        // while alice, looking at op, still gets the blocked result.
        op.setOp(true);
        Player alice = join("alice", 0.5);
        tick(alice);
        assertTrue(isVisible(op, alice));
        assertFalse(isVisible(alice, op));
    }

    @Test
    void serverPacketsAboutHiddenEntitiesAreFiltered() {
        Player alice = join("alice", 0.5);
        LivingEntity seen = new LivingEntity(new Location(world, 0.5, 64, 10.5, 0));
        wall(Material.STONE);
        tick(alice);
        Player hidden = join("hidden", 10.5);
        assertEquals(List.of(), tick(alice));
        // The 1-block move sends location and head rotation, and the 19-block jump passes the
        // 8-block limit in Entity.teleport and sends a teleport; all concern hidden and must be
        // dropped.
        hidden.teleport(at(11.5));
        hidden.teleport(at(30.5));
        seen.teleport(new Location(world, 0.5, 64, 11.5, 0));
        int h = hidden.getEntityId(), s = seen.getEntityId();
        int[] ids = {h, s};
        // The line is built after the listeners ran, from this same array, so the expected remove
        // -1 s means the hidden id was overwritten with -1 in place and the packet itself was not
        // cancelled.
        Packet.send(alice, new ServerRemoveEntityPacketEvent(alice, PacketEvent.Cause.SERVER, ids), () -> "remove " + ids[0] + " " + ids[1]);
        // Caused by a plugin, not the server, and expected to pass even though hidden is hidden.
        Packet.callServerEntityHeadRotationPacket(alice, hidden, 0);
        assertEquals(List.of("location " + s, "head rotation " + s + " 0.0", "remove -1 " + s, "head rotation " + h + " 0.0"), alice.received);
    }

    @Test
    void quitAndDeathLeaveTheCache() {
        Player alice = join("alice", 0.5);
        Player bob = join("bob", 10.5);
        LivingEntity zed = new LivingEntity(at(10.5));
        tick(alice);
        // Only the event fires; bob stays online and in the world, so the false results below rest
        // on the quit handling alone, for bob as target and as viewer.
        manager.callEvent(new PlayerQuitEvent(bob));
        assertFalse(isVisible(alice, bob));
        assertFalse(isVisible(bob, zed));
        manager.callEvent(new EntityDeathEvent(zed));
        assertFalse(isVisible(alice, zed));
    }
}
