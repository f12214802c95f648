/*
 * JUnit tests that drive the mod through the shared console server and check both the printed
 * output and the state of the level. Each test starts with an "as <name>" line to pick the acting
 * player, then uses console lines such as goto, place, damage and claim to set up tiles, objects
 * and settlements before typing the mod's slash commands. The console, its players, the files
 * under schematics and the spawn-protect file all carry over from test to test. For that reason,
 * the tests that set a spawn zone also remove it.
 */
package com.quarizo;

import static com.quarizo.LoadedMod.CONSOLE;
import static com.quarizo.LoadedMod.count;
import static com.quarizo.LoadedMod.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import necesse.engine.network.server.ServerClient;
import necesse.engine.registries.TileRegistry;
import necesse.engine.util.GameBlackboard;
import necesse.engine.world.WorldGenerator;
import necesse.engine.world.worldData.SettlementsWorldData;
import necesse.level.maps.Level;

/** One test a job, typed in the console as a player would. */
class ModJobsTest {
    /**
     * Looked up from the shared console for each test instance, so it always refers to the same
     * player object the console acts on.
     */
    private final ServerClient admin = CONSOLE.players.get("admin");

    @Test
    void saveThenPasteRebuildsTheArea() {
        // Radius 1 around (10, 10) covers tiles 9 to 11 both ways, which takes in the tile at (10,
        // 10) and the object at (11, 10).
        String saved = run("as admin", "goto 10 10", "place tile 10 10 50", "place object 11 10 7", "/schem save Hut 1");
        assertTrue(saved.contains("[Schem] Saved \"hut\" radius 1 (3x3)."));
        assertTrue(Files.exists(Paths.get("schematics/hut.schem")));

        String pasted = run("goto 20 10", "/schem paste hut");
        // Pasting around (20, 10) keeps each cell's offset from the centre, so the object one tile
        // east of the centre lands at (21, 10).
        assertEquals(50, admin.getLevel().getTileID(20, 10));
        assertEquals(7, admin.getLevel().getObjectID(21, 10));
        // The console prints what the server sends each client; here the paste tells admin to
        // unload the one region that was changed.
        assertTrue(pasted.contains("[to admin] unload 1 regions of surface"));
        assertTrue(pasted.contains("[Schem] Pasted \"hut\" at your position."));
    }

    @Test
    void listAndBareSchemNameTheSavedSchematics() {
        run("as admin", "/schem save listed 1");
        // (?s) lets .* run across the newlines between the console's answer lines.
        assertTrue(run("/schem list").matches("(?s).*Available schematics: .*listed.*"));
        // A bare /schem is expected to answer with the same list as /schem list.
        assertTrue(run("/schem").matches("(?s).*Available schematics: .*listed.*"));
    }

    @Test
    void delRemovesTheFile() {
        run("as admin", "/schem save doomed 1");
        assertTrue(run("/schem del doomed").contains("[Schem] Deleted schematic: doomed"));
        assertFalse(Files.exists(Paths.get("schematics/doomed.schem")));
    }

    @Test
    void showRadiusSendsFireworksAlongTheSquare() {
        String out = run("as admin", "goto 32 32", "/schem showradius 2");
        // 5 tiles a side, corners once: 16 fireworks, 64 pixels out from the player at (1040, 1040).
        assertEquals(16, count(out, "[to admin] firework at"));
        // 1040 is the centre of tile 32 at 32 pixels a tile, so (976, 976) is the top-left corner
        // two tiles out, and (1104, 1040) is the middle of the right edge.
        assertTrue(out.contains("firework at (976.0, 976.0)") && out.contains("firework at (1104.0, 1040.0)"));
        assertTrue(out.contains("Showing SQUARE radius 2 tiles with fireworks!"));
    }

    @Test
    void spawnProtectSetsAndRemovesTheZone() throws IOException {
        String set = run("as admin", "goto 50 50", "/schem spawnprotect 2");
        Level level = admin.getLevel();
        assertTrue(set.contains("Spawn protect set on this level at (50, 50) radius 2 tiles."));
        // The zone is a square, not a circle: (52, 48) is 2 tiles off on both axes and is inside,
        // while (53, 50) is 3 tiles off on one axis and is outside.
        assertTrue(SchemMod.SCHEM.isInSpawnProtect(level, 52, 48));
        assertFalse(SchemMod.SCHEM.isInSpawnProtect(level, 53, 50));
        // Each zone is a line in the file, and it ends with x;y;radius.
        assertTrue(Files.readString(Paths.get("schem_spawnprotect.txt")).contains(";50;50;2"));

        assertTrue(run("/schem spawnprotect remove").contains("Spawn protection removed on this level."));
        assertFalse(SchemMod.SCHEM.isInSpawnProtect(level, 50, 50));
        // Removing the only zone leaves the file empty.
        assertEquals("", Files.readString(Paths.get("schem_spawnprotect.txt")));
    }

    @Test
    void spawnProtectionPreventsDamageAndPlacingWithOneMessagePerCooldown() {
        // The object is placed before the zone is set, so it is already standing when protection
        // starts.
        run("as owner", "goto 50 50", "place object 51 51 4", "/schem spawnprotect 2");
        try {
            String out = run("damage object 51 51", "damage tile 51 51", "place object 52 52 6");
            // All three actions are prevented, but the player is told only once, because the
            // repeat messages fall inside the cooldown.
            assertEquals(3, count(out, "Prevented."));
            assertEquals(1, count(out, "[to owner] chat: This spawn area is protected."));
            Level level = CONSOLE.current.getLevel();
            assertEquals(4, level.getObjectID(51, 51));
            // The tile was grass before the damage line and stays grass.
            assertEquals(TileRegistry.grassID, level.getTileID(51, 51));
            assertFalse(level.getObjectID(52, 52) == 6);
        } finally {
            run("/schem spawnprotect remove");
        }
    }

    @Test
    void egiveGivesTheItem() {
        assertTrue(run("as admin", "/egive oaklog 3").contains("Gave Oak Log x3 to admin"));
        assertTrue(run("status").contains("inventory: [oaklog x3]"));
    }

    @Test
    void eregenBringsBackTheGeneratedTerrainAndDropsSettlements() {
        ServerClient owner = CONSOLE.players.get("owner");
        // claim 2 makes a settlement around (5, 5), and the placed object and tile differ from the
        // generated terrain.
        run("as owner", "goto 5 5", "place object 5 5 9", "place tile 6 5 50", "claim 2");
        String out = run("/eregen");
        assertTrue(out.contains("Regenerated level surface."));
        // One level change is sent for each client on the regenerated place.
        assertEquals(3, count(out, "level change"));

        Level level = owner.getLevel();
        // A second generation with the same identifier gives the expected terrain, so the test
        // relies on generation being repeatable for an identifier.
        Level generated = WorldGenerator.generateNewLevel(level.getIdentifier(), CONSOLE.server, new GameBlackboard());
        assertEquals(generated.getObjectID(5, 5), level.getObjectID(5, 5));
        assertEquals(TileRegistry.grassID, level.getTileID(6, 5));
        // Admin stood on the same place, so admin's level is now the same new object.
        assertSame(level, admin.getLevel());
        assertNull(SettlementsWorldData.getSettlementsData(level).getServerDataAtTile(level.getIdentifier(), 5, 5));
    }

    @Test
    void invisibleTurnsOnAndOff() {
        run("as admin", "/invisible off");
        // Each match starts with the command's own answer line, followed by the status output.
        // Running on twice keeps invisibility on rather than toggling it.
        assertTrue(run("/invisible on", "status").matches("(?s)Invisibility ON\n.*invisible: true.*"));
        assertTrue(run("/invisible on", "status").matches("(?s)Invisibility ON\n.*invisible: true.*"));
        assertTrue(run("/invisible off", "status").matches("(?s)Invisibility OFF\n.*invisible: false.*"));
        // With no word, the command turns invisibility on, and any other word, such as maybe,
        // turns it off.
        assertTrue(run("/invisible", "status").matches("(?s)Invisibility ON\n.*invisible: true.*"));
        assertTrue(run("/invisible maybe", "status").matches("(?s)Invisibility OFF\n.*invisible: false.*"));
    }

    @Test
    void standingInAClaimedSettlementIsProtected() {
        // The claim has radius 2 around (40, 20), so (41, 22) is 1 and 2 tiles off and falls
        // inside it.
        run("as guest", "goto 40 20", "claim 2", "goto 41 22");
        assertTrue(NoGrindUtil.isInSettlementProtectedZone(CONSOLE.players.get("guest")));
    }
}
