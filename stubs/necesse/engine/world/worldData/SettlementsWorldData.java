/* Stand-in for the game, not the game: the world's settlements, each a square of tiles around its centre. */
package necesse.engine.world.worldData;

import java.util.ArrayList;
import java.util.List;

import necesse.engine.util.LevelIdentifier;
import necesse.level.maps.Level;
import necesse.level.maps.levelData.settlementData.NetworkSettlementData;
import necesse.level.maps.levelData.settlementData.ServerSettlementData;

public class SettlementsWorldData {
    private final List<ServerSettlementData> settlements = new ArrayList<>();

    /** The settlements of the world that the server level belongs to. */
    public static SettlementsWorldData getSettlementsData(Level level) {
        return level.getServer().world.settlements;
    }

    /** Null when no settlement covers the tile. */
    public ServerSettlementData getServerDataAtTile(LevelIdentifier identifier, int tileX, int tileY) {
        for (ServerSettlementData data : settlements) {
            if (data.identifier.equals(identifier)
                    && Math.abs(tileX - data.tileX) <= data.radius && Math.abs(tileY - data.tileY) <= data.radius) {
                return data;
            }
        }
        return null;
    }

    public void deleteSettlementsAt(LevelIdentifier identifier) {
        settlements.removeIf(data -> data.identifier.equals(identifier));
    }

    /** A null owner makes an unclaimed settlement. */
    public ServerSettlementData claim(LevelIdentifier identifier, String ownerName, int tileX, int tileY, int radius) {
        ServerSettlementData data = new ServerSettlementData(identifier, tileX, tileY, radius, new NetworkSettlementData(ownerName));
        settlements.add(data);
        return data;
    }
}
