/* Stand-in for the game, not the game: the game's random numbers. */
package necesse.engine.util;

import java.util.Random;

public class GameRandom extends Random {
    public static final GameRandom globalRandom = new GameRandom();

    public GameRandom() {
    }

    public GameRandom(long seed) {
        super(seed);
    }
}
