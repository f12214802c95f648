/* Stand-in for the game, not the game: the world's levels, by identifier. */
package necesse.engine.world;

import java.util.HashMap;
import java.util.Map;

import necesse.engine.util.LevelIdentifier;
import necesse.level.maps.Level;

public class LevelManager {
    private final Map<LevelIdentifier, Level> levels = new HashMap<>();

    public Level getLevel(LevelIdentifier identifier) {
        return levels.get(identifier);
    }

    /** Puts the level in place of the one with the same identifier. */
    public void overwriteLevel(Level level) {
        levels.put(level.getIdentifier(), level);
    }
}
