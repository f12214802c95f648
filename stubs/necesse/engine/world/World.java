/* Stand-in for the game, not the game: the world a server runs, with its seed, levels and settlements. */
package necesse.engine.world;

import necesse.engine.world.worldData.SettlementsWorldData;

public class World {
    public final long seed;
    public final LevelManager levelManager = new LevelManager();
    public final SettlementsWorldData settlements = new SettlementsWorldData();

    public World(long seed) {
        this.seed = seed;
    }
}
