/* Stand-in for the game, not the game: plain terrain, the same for a level every time from the world seed. */
package necesse.engine.world;

import necesse.engine.network.server.Server;
import necesse.engine.registries.TileRegistry;
import necesse.engine.util.GameBlackboard;
import necesse.engine.util.GameRandom;
import necesse.engine.util.LevelIdentifier;
import necesse.level.maps.Level;

public class WorldGenerator {
    public static final int LEVEL_SIZE = 64;

    /** Grass everywhere and a scatter of objects (IDs 1 to 3: trees and rocks). */
    public static Level generateNewLevel(LevelIdentifier identifier, Server server, GameBlackboard blackboard) {
        Level level = new Level(identifier, LEVEL_SIZE, LEVEL_SIZE);
        GameRandom random = new GameRandom(server.world.seed * 31 + identifier.name().hashCode());
        for (int y = 0; y < LEVEL_SIZE; y++) {
            for (int x = 0; x < LEVEL_SIZE; x++) {
                level.setTile(x, y, TileRegistry.grassID);
                if (random.nextInt(8) == 0) {
                    level.setObject(x, y, 1 + random.nextInt(3));
                }
            }
        }
        return level;
    }
}
