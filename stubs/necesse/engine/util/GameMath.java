/* Stand-in for the game, not the game: levels are sent to clients in regions of 16 by 16 tiles. */
package necesse.engine.util;

public class GameMath {
    public static int getRegionCoordByTile(int tile) {
        return Math.floorDiv(tile, 16);
    }
}
