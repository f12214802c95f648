/*
 * Copies square areas of a server level's tiles and objects into named schematic files, pastes
 * them back around a player, and keeps one square spawn-protection zone per level. saveArea
 * captures the grid centered on the player's tile, writes it through Schematic and caches it under
 * the sanitized name. load and paste check that same cache before reading from disk. Spawn zones
 * live in a concurrent map keyed by the level's identifier hash. The whole map is rewritten to a
 * semicolon-separated text file after every change and is reloaded from that file in the
 * constructor. Chat feedback goes to the calling client through send, which swallows any send
 * failure.
 */
package com.quarizo;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import necesse.engine.network.gameNetworkData.GNDItemMap;
import necesse.engine.network.packet.PacketChatMessage;
import necesse.engine.network.packet.PacketSpawnFirework;
import necesse.engine.network.packet.PacketUnloadRegions;
import necesse.engine.network.server.ServerClient;
import necesse.engine.registries.TileRegistry;
import necesse.engine.util.GameMath;
import necesse.engine.util.GameRandom;
import necesse.entity.mobs.PlayerMob;
import necesse.level.maps.Level;

public class SchemManager {

    /**
     * The path is relative, so schematics land under the process's working directory. Each
     * schematic is stored as the sanitized name plus ".schem" inside this folder.
     */
    private final Path schemDir;
    /**
     * Keyed by the sanitized name, never the raw input, so "My-Base" and "my-base" share one
     * entry. saveArea and load fill it, and only deleteSchem removes entries, one key at a time.
     */
    private final Map<String, Schematic> cache = new ConcurrentHashMap<>();

    // Spawn protect zones, keyed by level identifier hash
    private static class SpawnProtectZone {
        final int centerX;
        final int centerY;
        /**
         * Half-width of the square in tiles. Because isSpawnProtectedTile compares with <= on both
         * axes, a radius of 5 covers 11x11 tiles.
         */
        final int radius;

        SpawnProtectZone(int centerX, int centerY, int radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }

    /**
     * Holds one zone per level, so adding a zone on a level that already has one replaces it.
     */
    private final Map<Integer, SpawnProtectZone> spawnZones = new ConcurrentHashMap<>();
    private final Path spawnProtectFile;

    public SchemManager() {
        this.schemDir = Paths.get("schematics");
        // Also relative to the working directory, next to the schematics folder rather than inside
        // it.
        this.spawnProtectFile = Paths.get("schem_spawnprotect.txt");
        try {
            Files.createDirectories(schemDir);
        } catch (IOException ex) {
            System.out.println("[EternalSchem] Failed to create schematics folder: " + ex.getMessage());
        }
        // Runs last so zones saved by a previous run are active before any protection check. A
        // missing or unreadable file leaves the map empty.
        loadSpawnProtectFromFile();
    }

    // ===== Helpers =====

    private void send(ServerClient sc, String msg) {
        if (sc == null || msg == null) {
            return;
        }
        // Any failure from sendPacket is swallowed so a feedback message never aborts the command
        // that produced it.
        try {
            sc.sendPacket(new PacketChatMessage(msg));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Turns user input into a file stem: trim, lowercase with the root locale, then replace each
     * character outside a-z, 0-9, underscore and dash with an underscore. For example, " My
     * Base.v2" becomes "my_base_v2". Different inputs can map to the same stem, as "a b" and "a_b"
     * both do.
     */
    private String sanitizeName(String s) {
        if (s == null) {
            return "noname";
        }
        // Locale.ROOT keeps the lowercasing the same whatever the server's default locale is.
        String out = s.trim().toLowerCase(Locale.ROOT);
        out = out.replaceAll("[^a-z0-9_\\-]", "_"); // allow letters, digits, underscore, dash
        // replaceAll substitutes characters instead of removing them, so out can only be empty
        // here when the trimmed input was empty.
        if (out.isEmpty()) {
            out = "noname";
        }
        return out;
    }

    /**
     * Callers sometimes pass an already sanitized key. Sanitizing it again returns the same
     * string, because a clean stem has nothing left to trim, lowercase or replace.
     */
    private Path getFile(String name) {
        String clean = sanitizeName(name);
        return schemDir.resolve(clean + ".schem");
    }

    /**
     * Counts IDs of 0 or below, plus a fixed set of natural ground tiles, as terrain. saveArea
     * stores such cells as 0, and paste leaves a 0 tile untouched.
     */
    private boolean isBaseTerrain(int tileID) {
        if (tileID <= 0) {
            return true;
        }
        return tileID == TileRegistry.dirtID
                || tileID == TileRegistry.sandID
                || tileID == TileRegistry.gravelID
                || tileID == TileRegistry.snowID
                || tileID == TileRegistry.iceID
                || tileID == TileRegistry.mudID
                || tileID == TileRegistry.rockID
                || tileID == TileRegistry.snowRockID
                || tileID == TileRegistry.swampRockID
                || tileID == TileRegistry.deepRockID
                || tileID == TileRegistry.deepSnowRockID
                || tileID == TileRegistry.deepSwampRockID
                || tileID == TileRegistry.sandstoneID
                || tileID == TileRegistry.deepSandstoneID
                || tileID == TileRegistry.grassID
                || tileID == TileRegistry.overgrownGrassID
                || tileID == TileRegistry.plainsGrassID
                || tileID == TileRegistry.overgrownPlainsGrassID
                || tileID == TileRegistry.swampGrassID
                || tileID == TileRegistry.overgrownSwampGrassID;
    }

    // ===== Spawn protection save/load =====

    private void saveSpawnProtectToFile() {
        // CREATE together with TRUNCATE_EXISTING makes each save replace the previous contents
        // with the current map, so a removed zone disappears from the file.
        try (BufferedWriter bw = Files.newBufferedWriter(
                spawnProtectFile,
                StandardCharsets.UTF_8,
                StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING
        )) {
            for (Map.Entry<Integer, SpawnProtectZone> e : spawnZones.entrySet()) {
                int levelHash = e.getKey();
                SpawnProtectZone z = e.getValue();
                // Each line has the form levelHash;centerX;centerY;radius, for example
                // "-12345;100;200;16", which is the layout loadSpawnProtectFromFile parses.
                bw.write(levelHash + ";" + z.centerX + ";" + z.centerY + ";" + z.radius);
                bw.newLine();
            }
        } catch (IOException ex) {
            System.out.println("[EternalSchem] Failed to save spawn protect file: " + ex.getMessage());
        }
    }

    private void loadSpawnProtectFromFile() {
        // Cleared first so that after a reload the map holds only what the file contains.
        spawnZones.clear();
        if (!Files.exists(spawnProtectFile)) {
            return;
        }
        try (BufferedReader br = Files.newBufferedReader(spawnProtectFile, StandardCharsets.UTF_8)) {
            String line;
            while ((line = br.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped, but saveSpawnProtectToFile
                // writes neither, so hand-added notes are lost on the next save.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split(";");
                // Lines with fewer than four fields are skipped, and any fields beyond the fourth
                // are ignored.
                if (parts.length < 4) {
                    continue;
                }
                // A non-numeric field drops only its own line and the rest of the file is still
                // read. When two lines share a level hash, the later one wins.
                try {
                    int levelHash = Integer.parseInt(parts[0]);
                    int cx = Integer.parseInt(parts[1]);
                    int cy = Integer.parseInt(parts[2]);
                    int radius = Integer.parseInt(parts[3]);
                    spawnZones.put(levelHash, new SpawnProtectZone(cx, cy, radius));
                } catch (NumberFormatException ignored) {
                }
            }
            System.out.println("[EternalSchem] Loaded spawn protect zones: " + spawnZones.size());
        } catch (IOException ex) {
            System.out.println("[EternalSchem] Failed to load spawn protect file: " + ex.getMessage());
        }
    }

    // ===== Spawn protection API =====

    public void addSpawnProtect(ServerClient sc, int radius) {
        if (sc == null) {
            return;
        }
        PlayerMob pm = sc.playerMob;
        if (pm == null) {
            send(sc, "[Schem] Player mob is null.");
            return;
        }
        Level level = pm.getLevel();
        if (level == null) {
            send(sc, "[Schem] Level is null.");
            return;
        }

        // Clamps the radius to 1..256 tiles: 0 becomes 1 and 500 becomes 256, so the largest zone
        // is 513x513 tiles.
        if (radius < 1) {
            radius = 1;
        }
        if (radius > 256) {
            radius = 256; // safety
        }

        // The zone is centered on the player's current tile coordinates, not on their pixel
        // position.
        int cx = pm.getTileX();
        int cy = pm.getTileY();
        int key = level.getIdentifierHashCode();

        // put replaces any earlier zone on this level, and the file is rewritten straight away so
        // the change survives a restart.
        spawnZones.put(key, new SpawnProtectZone(cx, cy, radius));
        saveSpawnProtectToFile();
        send(sc, "[Schem] Spawn protect set on this level at (" + cx + ", " + cy + ") radius " + radius + " tiles.");
    }

    public void removeSpawnProtect(ServerClient sc) {
        if (sc == null) {
            return;
        }
        PlayerMob pm = sc.playerMob;
        if (pm == null) {
            send(sc, "[Schem] Player mob is null.");
            return;
        }
        Level level = pm.getLevel();
        if (level == null) {
            send(sc, "[Schem] Level is null.");
            return;
        }

        int key = level.getIdentifierHashCode();
        // The file is rewritten only when a zone was actually removed.
        SpawnProtectZone removed = spawnZones.remove(key);
        if (removed != null) {
            saveSpawnProtectToFile();
            send(sc, "[Schem] Spawn protection removed on this level.");
        } else {
            send(sc, "[Schem] No spawn protection was set on this level.");
        }
    }

    /**
     * Checks by Level + tile whether the tile lies inside that level's square spawn protect zone.
     */
    public boolean isSpawnProtectedTile(Level level, int tileX, int tileY) {
        if (level == null) {
            return false;
        }
        SpawnProtectZone zone = spawnZones.get(level.getIdentifierHashCode());
        if (zone == null) {
            return false;
        }
        // Square (Chebyshev) distance test. With center (100,100) and radius 5, tile (105,95) is
        // inside and tile (106,100) is not.
        int dx = Math.abs(tileX - zone.centerX);
        int dy = Math.abs(tileY - zone.centerY);
        return dx <= zone.radius && dy <= zone.radius;
    }

    /**
     * Alias of isSpawnProtectedTile.
     */
    public boolean isInSpawnProtect(Level level, int tileX, int tileY) {
        return isSpawnProtectedTile(level, tileX, tileY);
    }

    // ===== Save / Load / Paste =====

    public void saveArea(ServerClient sc, String rawName, int radius) {
        if (sc == null) {
            return;
        }
        PlayerMob pm = sc.playerMob;
        if (pm == null) {
            send(sc, "[Schem] Player mob is null.");
            return;
        }
        Level level = pm.getLevel();
        if (level == null) {
            send(sc, "[Schem] Level is null.");
            return;
        }
        if (!level.isServer()) {
            send(sc, "[Schem] Can only be used on server level.");
            return;
        }

        // Clamps the radius to 1..128, so the captured area ranges from 3x3 to 257x257 tiles.
        if (radius < 1) {
            radius = 1;
        }
        if (radius > 128) {
            radius = 128;
        }

        int cx = pm.getTileX();
        int cy = pm.getTileY();

        // An odd size of 2r+1 puts the player's tile exactly in the middle. Radius 2 gives a 5x5
        // grid with the player at index 2 on both axes.
        int width = radius * 2 + 1;
        int height = radius * 2 + 1;

        Schematic schem = new Schematic(width, height);

        for (int dy = 0; dy < height; dy++) {
            // Row dy maps to world y = cy - radius + dy, so row 0 is the top edge, the one with
            // the smallest y.
            int ty = cy - radius + dy;
            for (int dx = 0; dx < width; dx++) {
                int tx = cx - radius + dx;

                int tileID = 0;
                int objID = 0;

                // If reading a cell fails, both IDs stay 0 for that cell and the rest of the
                // capture continues.
                try {
                    tileID = level.getTileID(tx, ty);
                    objID = level.getObjectID(tx, ty);
                } catch (Throwable ignored) {
                }

                // Natural ground is stored as 0 so that pasting keeps the destination's terrain.
                // Object IDs are stored whatever they are.
                if (isBaseTerrain(tileID)) {
                    tileID = 0;
                }

                schem.tiles[dy][dx] = tileID;
                schem.objects[dy][dx] = objID;
            }
        }

        Path file = getFile(rawName);
        try {
            schem.saveToFile(file);
            // The cache is updated only after the file write succeeds, so a failed save leaves any
            // earlier cached version in place.
            cache.put(sanitizeName(rawName), schem);
            send(sc, "[Schem] Saved \"" + sanitizeName(rawName)
                    + "\" radius " + radius + " (" + width + "x" + height + ").");
        } catch (IOException ex) {
            send(sc, "[Schem] Failed to save schematic: " + ex.getMessage());
        }
    }

    public Schematic load(String rawName) {
        String key = sanitizeName(rawName);
        // A cache hit skips the disk entirely, so a file changed by hand is not reread until it is
        // deleted through deleteSchem.
        Schematic cached = cache.get(key);
        if (cached != null) {
            return cached;
        }

        // Only reached on a cache miss. A missing file returns null without logging, while a read
        // error is logged and also returns null.
        Path file = getFile(key);
        if (!Files.exists(file)) {
            return null;
        }
        try {
            Schematic schem = Schematic.loadFromFile(file);
            // Later loads and pastes of this name get this same Schematic instance, so every
            // caller shares it.
            cache.put(key, schem);
            return schem;
        } catch (IOException ex) {
            System.out.println("[EternalSchem] Failed to load schematic " + key + ": " + ex.getMessage());
            return null;
        }
    }

    public void paste(ServerClient sc, String rawName) {
        if (sc == null) {
            return;
        }
        PlayerMob pm = sc.playerMob;
        if (pm == null) {
            send(sc, "[Schem] Player mob is null.");
            return;
        }
        Level level = pm.getLevel();
        if (level == null) {
            send(sc, "[Schem] Level is null.");
            return;
        }
        if (!level.isServer()) {
            send(sc, "[Schem] Can only be used on server level.");
            return;
        }

        Schematic schem = load(rawName);
        if (schem == null) {
            send(sc, "[Schem] Schematic not found: " + sanitizeName(rawName));
            return;
        }

        int cx = pm.getTileX();
        int cy = pm.getTileY();

        // Integer halving centers the schematic on the player. Width 5 gives dx0 = 2, so column 2
        // lands on the player's tile. Width 4 also gives dx0 = 2, so columns cover cx-2..cx+1 and
        // the extra column falls on the left.
        int dx0 = schem.width / 2;
        int dy0 = schem.height / 2;

        // Track which regions changed, so we can unload them for this client
        HashSet<Point> changedRegions = new HashSet<>();

        for (int dy = 0; dy < schem.height; dy++) {
            int ty = cy - dy0 + dy;
            for (int dx = 0; dx < schem.width; dx++) {
                int tx = cx - dx0 + dx;
                int tileID = schem.tiles[dy][dx];
                int objID = schem.objects[dy][dx];
                try {
                    // Tile 0 stands for base terrain or an unreadable cell at save time, so the
                    // ground here is left as it is. The object ID is written for every cell,
                    // including 0.
                    if (tileID != 0) {
                        level.setTile(tx, ty, tileID);
                    }
                    level.setObject(tx, ty, objID);

                    // A region is recorded only when both setters returned without throwing. Point
                    // compares by x and y, so the HashSet keeps one entry per region however many
                    // cells share it.
                    int regionX = GameMath.getRegionCoordByTile(tx);
                    int regionY = GameMath.getRegionCoordByTile(ty);
                    changedRegions.add(new Point(regionX, regionY));
                } catch (Throwable ignored) {
                }
            }
        }

        // Ask the client to unload those regions so it reloads them
        if (!changedRegions.isEmpty()) {
            try {
                // Only the pasting client is sent this packet.
                sc.sendPacket(new PacketUnloadRegions(level, changedRegions));
            } catch (Throwable t) {
                System.out.println("[EternalSchem] Failed to send PacketUnloadRegions: " + t);
            }
        }

        send(sc, "[Schem] Pasted \"" + sanitizeName(rawName) + "\" at your position.");
    }

    // ===== Spawn firework particle bursts in a square perimeter =====

    public void showRadius(ServerClient sc, int radius) {
        if (sc == null) {
            return;
        }
        PlayerMob pm = sc.playerMob;
        if (pm == null) {
            send(sc, "[Schem] Player mob is null.");
            return;
        }
        Level level = pm.getLevel();
        if (level == null) {
            send(sc, "[Schem] Level is null.");
            return;
        }

        // Clamps the radius to 1..120 tiles.
        if (radius < 1) {
            radius = 1;
        }
        if (radius > 120) {
            radius = 120; // clamp to keep it reasonable
        }

        // Player position in pixels
        int centerX = pm.getX();
        int centerY = pm.getY();

        // Uses 32 pixels per tile, the same factor as the per-tile offsets below. Radius 10 gives
        // 320 pixels.
        int pxRadius = radius * 32;   // tiles -> pixels

        // Spacing widens with size to limit the number of packets: step 1 up to radius 30, 2 up to
        // 80, then 3. At radius 10, the top and bottom lines send 21 fireworks each and the sides
        // 19 each, 80 in total.
        int step = 1;
        if (radius > 30) {
            step = 2;
        }
        if (radius > 80) {
            step = 3;
        }

        // All fireworks share one empty item map and the global random source; each one gets its
        // own seed in spawnFirework.
        GameRandom rnd = GameRandom.globalRandom;
        GNDItemMap emptyMap = new GNDItemMap();

        int maxHeight = 120;
        float sizeScale = 1.2f;

        // Horizontal lines (top/bottom)
        for (int tile = -radius; tile <= radius; tile += step) {
            float cx = centerX + tile * 32.0f;

            // Packets go only to the calling client, so only that player sees the outline.
            spawnFirework(sc, level, cx, centerY - pxRadius, maxHeight, sizeScale, emptyMap, rnd);
            spawnFirework(sc, level, cx, centerY + pxRadius, maxHeight, sizeScale, emptyMap, rnd);
        }

        // Vertical lines (left/right), skipping corners
        for (int tile = -radius + step; tile <= radius - step; tile += step) {
            float cy = centerY + tile * 32.0f;

            spawnFirework(sc, level, centerX - pxRadius, cy, maxHeight, sizeScale, emptyMap, rnd);
            spawnFirework(sc, level, centerX + pxRadius, cy, maxHeight, sizeScale, emptyMap, rnd);
        }

        send(sc, "[Schem] Showing SQUARE radius " + radius + " tiles with fireworks!");
    }

    private void spawnFirework(ServerClient sc, Level level, float x, float y,
            int maxHeight, float sizeScale, GNDItemMap emptyMap, GameRandom rnd) {
        try {
            int seed = rnd.nextInt();
            PacketSpawnFirework pkt = new PacketSpawnFirework(
                    level,
                    x,
                    y,
                    maxHeight,
                    sizeScale,
                    emptyMap,
                    seed
            );
            // A failure for one firework is swallowed so the rest of the outline is still sent.
            sc.sendPacket(pkt);
        } catch (Throwable ignored) {
        }
    }

    // ===== Listing / Deleting =====

    public void listSchems(ServerClient sc) {
        if (sc == null) {
            return;
        }
        try {
            // A missing folder is reported with its own message, separate from an empty one.
            if (!Files.exists(schemDir)) {
                send(sc, "[Schem] No schematics folder yet.");
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("[Schem] Available schematics: ");
            boolean any = false;

            // The glob already limits entries to .schem files; the endsWith check only strips the
            // extension. The stream is closed when the listing ends.
            try (DirectoryStream<Path> entries = Files.newDirectoryStream(schemDir, "*.schem")) {
                for (Path p : entries) {
                    String fn = p.getFileName().toString();
                    if (fn.endsWith(".schem")) {
                        fn = fn.substring(0, fn.length() - ".schem".length());
                    }
                    if (any) {
                        sb.append(", ");
                    }
                    sb.append(fn);
                    any = true;
                }
            }

            if (!any) {
                send(sc, "[Schem] No schematics saved yet.");
            } else {
                send(sc, sb.toString());
            }
        } catch (IOException ex) {
            send(sc, "[Schem] Error listing schematics: " + ex.getMessage());
        }
    }

    public void deleteSchem(ServerClient sc, String rawName) {
        if (sc == null) {
            return;
        }
        String key = sanitizeName(rawName);
        Path file = getFile(key);
        // The cache entry is dropped before the file is checked, so a cached name without a file
        // is evicted too, and the next load goes to disk.
        cache.remove(key);
        try {
            // Files.delete can still throw if the file vanishes between the exists check and the
            // delete; that IOException is reported to the client.
            if (Files.exists(file)) {
                Files.delete(file);
                send(sc, "[Schem] Deleted schematic: " + key);
            } else {
                send(sc, "[Schem] Schematic not found: " + key);
            }
        } catch (IOException ex) {
            send(sc, "[Schem] Failed to delete schematic: " + ex.getMessage());
        }
    }
}
