/*
 * JUnit tests for the rules and error paths the commands rest on. They cover permission checks,
 * argument errors, how SchemManager and Schematic name, store and read schematics, reloading of
 * the spawn-protect file, when protection lets an event through, and what counts as a settlement
 * zone. Some tests call the mod's classes directly, such as PermissionsUtil.hasAtLeast,
 * SchemMod.SCHEM and Schematic. Others type lines into the shared console through run. State
 * carries over between tests, so each test that writes the zone file or sets a zone deletes or
 * removes it in finally.
 */
package com.quarizo;

import static com.quarizo.LoadedMod.CONSOLE;
import static com.quarizo.LoadedMod.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import necesse.engine.GameEvents;
import necesse.engine.commands.CommandsManager;
import necesse.engine.commands.PermissionLevel;
import necesse.engine.events.players.ObjectDamageEvent;
import necesse.engine.network.server.ServerClient;
import necesse.engine.world.worldData.SettlementsWorldData;
import necesse.level.maps.Level;

/** The rules and error paths that the jobs rest on. */
class ModRulesTest {
    private final ServerClient admin = CONSOLE.players.get("admin");

    @Test
    void permissionGate() {
        // The guest is refused by the mod's own check, and the next line still runs as guest.
        assertTrue(run("as guest", "/schem list").contains("You do not have permission to use /schem. (Admin/Owner only)"));
        assertTrue(run("/invisible on").contains("No permission. (Admin/Owner only)"));

        // A Boolean from hasPermission ends the search, even false.
        class Refused extends ServerClient {
            Refused() {
                super(null, "refused", 1, 0, PermissionLevel.OWNER);
            }

            /**
             * The permission level given to the constructor is OWNER, yet this answer alone must
             * make hasAtLeast refuse even USER.
             */
            public boolean hasPermission(PermissionLevel level) {
                return false;
            }
        }
        // With no level to compare, the isAdmin flag counts up to ADMIN only.
        class AdminFlag extends ServerClient {
            AdminFlag() {
                super(null, "flagged", 2, 0, null);
            }

            public boolean isAdmin() {
                return true;
            }
        }
        assertFalse(PermissionsUtil.hasAtLeast(new Refused(), PermissionLevel.USER));
        assertTrue(PermissionsUtil.hasAtLeast(new AdminFlag(), PermissionLevel.ADMIN));
        // The flag reaches ADMIN but not OWNER.
        assertFalse(PermissionsUtil.hasAtLeast(new AdminFlag(), PermissionLevel.OWNER));
    }

    @Test
    void schemCommandErrors() {
        // One run hits three errors: save is missing its radius, "wide" is not a number, and
        // frobnicate is no subcommand.
        String out = run("as admin", "/schem save onlyname", "/schem spawnprotect wide", "/schem frobnicate");
        assertTrue(out.contains("Usage: /schem save <name> <radius>"));
        assertTrue(out.contains("Radius must be a number."));
        assertTrue(out.contains("Unknown subcommand."));
        // A null client is the console, which passes the permission check as SERVER; the mod then
        // answers with this single line.
        assertEquals(List.of("This command must be used by a player."),
                CommandsManager.runServerCommand(CONSOLE.server, null, "schem list").getLines());
    }

    @Test
    void schemManagerSavesPastesAndNamesSafely() {
        // Natural ground is saved as 0 and a paste keeps the ground under it.
        run("as admin", "goto 10 40", "place tile 10 40 6", "/schem save ground 1", "goto 20 40", "place tile 20 40 50");
        for (int[] row : SchemMod.SCHEM.load("ground").tiles) {
            // Radius 1 gives 3 rows of 3, and every cell must be 0.
            assertArrayEquals(new int[3], row);
        }
        run("/schem paste ground");
        // The pasted zero cell left the tile 50 placed before the paste in place.
        assertEquals(50, admin.getLevel().getTileID(20, 40));

        // The name is lowercased, and each of the two dots and the slash before Evil, plus the dot
        // inside the name, becomes an underscore, giving ___evil_name.
        assertTrue(run("/schem save ../Evil.Name 1").contains("Saved \"___evil_name\""));
        assertTrue(Files.exists(Paths.get("schematics/___evil_name.schem")));
        // Radius 0 is raised to 1, and 500 is capped at 128, which gives 2 * 128 + 1 = 257 tiles a
        // side.
        assertTrue(run("/schem save tiny 0").contains("radius 1 (3x3)"));
        assertTrue(run("/schem save wide 500").contains("radius 128 (257x257)"));
        String missing = run("/schem paste nope", "/schem del nope");
        // Both paste and del report the missing name the same way.
        assertEquals(2, LoadedMod.count(missing, "[Schem] Schematic not found: nope"));
    }

    @Test
    void zoneFileIsReloadedSkippingBadLines() throws IOException {
        Level level = admin.getLevel();
        Path zones = Paths.get("schem_spawnprotect.txt");
        // Only the last line is a valid zone: the comment line, the line with too few fields and
        // the line whose first field is not a number are all skipped.
        Files.write(zones, List.of("# zones", "1;2", "x;1;2;3", level.getIdentifierHashCode() + ";10;12;2"));
        try {
            // A new manager reads the zone file when it is built.
            SchemManager reloaded = new SchemManager();
            // (12, 14) is 2 tiles off on both axes from (10, 12) and is inside, while (10, 15) is
            // 3 tiles off and is outside.
            assertTrue(reloaded.isInSpawnProtect(level, 12, 14));
            assertFalse(reloaded.isInSpawnProtect(level, 10, 15));
        } finally {
            Files.delete(zones);
        }
    }

    @Test
    void protectionLetsThroughDamageWithNoPlayerAndOutsideTheZone() {
        // The zone has radius 1 around (30, 50), so the object at (33, 50) is 3 tiles outside it.
        run("as admin", "goto 30 50", "/schem spawnprotect 1", "place object 33 50 4");
        try {
            // The event has no player, so it is let through even at the zone centre.
            assertFalse(GameEvents.triggerEvent(new ObjectDamageEvent(admin.getLevel(), 30, 50, null)).isPrevented());
            assertTrue(run("damage object 33 50").startsWith("Not prevented"));
            // The damage outside the zone went ahead and cleared the object to 0.
            assertEquals(0, admin.getLevel().getObjectID(33, 50));
        } finally {
            run("/schem spawnprotect remove");
        }
    }

    @Test
    void egiveAndEregenRules() {
        // A player name before the item gives the item to that player. An amount of 0 is refused,
        // and an unknown item id fails. Admin is refused /eregen, which needs OWNER.
        String out = run("as admin", "/egive guest stone 2", "/egive torch 0", "/egive nosuchitem", "/eregen");
        assertTrue(out.contains("Gave Stone x2 to guest"));
        assertTrue(CONSOLE.players.get("guest").playerMob.getInv().items.toString().contains("stone x2"));
        assertTrue(out.contains("Amount must be >= 1"));
        assertTrue(out.contains("Invalid item: nosuchitem"));
        // The refused amount of 0 gave admin no torch.
        assertFalse(admin.playerMob.getInv().items.toString().contains("torch"));
        assertTrue(out.contains("You do not have permission to use /eregen."));
    }

    @Test
    void settlementZoneNeedsAnOwnerAndTheTile() {
        ServerClient guest = CONSOLE.players.get("guest");
        run("as guest", "goto 45 5");
        Level level = guest.getLevel();
        // The claim is made with a null owner.
        SettlementsWorldData.getSettlementsData(level).claim(level.getIdentifier(), null, 45, 5, 2);
        // A claim with no owner protects nothing, even on its own tile.
        assertFalse(NoGrindUtil.isInSettlementProtectedZone(guest));
        run("goto 60 60");
        // At (60, 60) the guest is outside the claim.
        assertFalse(NoGrindUtil.isInSettlementProtectedZone(guest));
    }

    @Test
    void schematicFiles(@TempDir Path dir) throws IOException {
        // Width 2 and height 3, with rows indexed first, so [2][1] is the second cell of the last
        // row.
        Schematic schem = new Schematic(2, 3);
        schem.tiles[2][1] = 50;
        schem.objects[0][1] = 7;
        Path file = dir.resolve("a.schem");
        schem.saveToFile(file);
        Schematic back = Schematic.loadFromFile(file);
        assertEquals(2, back.width);
        assertArrayEquals(schem.tiles, back.tiles);
        assertArrayEquals(schem.objects, back.objects);

        // Each text is short of either the header or the rows the header calls for, and reading
        // any of them throws IOException.
        for (String bad : List.of("", "5\n", "2;2\n1;1\n", "1;1\n1\n")) {
            Files.writeString(file, bad);
            assertThrows(IOException.class, () -> Schematic.loadFromFile(file));
        }
        // Header 1;1, then one tile row and one object row.
        Files.writeString(file, "1;1\nx\n7\n");
        Schematic odd = Schematic.loadFromFile(file);
        // A cell that is not a number is read as 0 rather than failing the load.
        assertEquals(0, odd.tiles[0][0]);
        assertEquals(7, odd.objects[0][0]);
    }
}
