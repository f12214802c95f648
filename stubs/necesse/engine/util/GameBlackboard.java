/* Stand-in for the game, not the game: settings handed to level generation; the stand-in needs none. */
package necesse.engine.util;

public class GameBlackboard {
}
