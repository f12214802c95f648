/* Stand-in for the game, not the game: one settlement as the server keeps it. */
package necesse.level.maps.levelData.settlementData;

import necesse.engine.util.LevelIdentifier;

public class ServerSettlementData {
    public final LevelIdentifier identifier;
    public final int tileX;
    public final int tileY;
    public final int radius;
    public final NetworkSettlementData networkData;

    public ServerSettlementData(LevelIdentifier identifier, int tileX, int tileY, int radius, NetworkSettlementData networkData) {
        this.identifier = identifier;
        this.tileX = tileX;
        this.tileY = tileY;
        this.radius = radius;
        this.networkData = networkData;
    }
}
