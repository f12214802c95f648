package com.quarizo;

import necesse.engine.network.server.ServerClient;
import necesse.engine.world.worldData.SettlementsWorldData;
import necesse.level.maps.Level;
import necesse.level.maps.levelData.settlementData.NetworkSettlementData;
import necesse.level.maps.levelData.settlementData.ServerSettlementData;

/** Small helper wrapper so you don't sprinkle Necesse API calls everywhere. */
public class NoGrindUtil {

    /** True if the player is standing on a level tile that belongs to a *claimed* settlement. */
    public static boolean isInSettlementProtectedZone(ServerClient sc) {
        if (sc == null || sc.playerMob == null) return false;
        Level level = sc.getLevel();
        // Levels reported as non-server count as unprotected. isServerLevel answers true when the
        // call throws.
        if (level == null || !isServerLevel(level)) return false;

        // Pixel to tile: tiles are 32 units wide, so x=100 gives tile 3. Integer division
        // truncates toward zero, so small negative coordinates land on tile 0.
        int tx = sc.playerMob.getX() / 32;
        int ty = sc.playerMob.getY() / 32;

        return isClaimedSettlementTile(level, tx, ty);
    }

    // ----- Necesse version shims -----

    private static boolean isClaimedSettlementTile(Level level, int tileX, int tileY) {
        try {
            // Any failure while looking up the settlement counts as unclaimed
            SettlementsWorldData world = SettlementsWorldData.getSettlementsData(level);
            ServerSettlementData data = world.getServerDataAtTile(level.getIdentifier(), tileX, tileY);
            if (data == null) return false;
            NetworkSettlementData net = data.networkData;
            return net != null && net.hasOwner();
        } catch (Throwable ignored) { }
        return false;
    }

    /** Level#isServer(); treated as server if the call fails. */
    private static boolean isServerLevel(Level level) {
        try {
            return level.isServer();
        } catch (Throwable ignored) { }
        return true;
    }
}
