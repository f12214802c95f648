/* Stand-in for the game, not the game: something a player does to a tile, which a listener can prevent. */
package necesse.engine.events.players;

import necesse.engine.network.server.ServerClient;
import necesse.level.maps.Level;

public abstract class PlayerTileEvent {
    public final Level level;
    public final int tileX;
    public final int tileY;
    public final ServerClient client;
    private boolean prevented;

    public PlayerTileEvent(Level level, int tileX, int tileY, ServerClient client) {
        this.level = level;
        this.tileX = tileX;
        this.tileY = tileY;
        this.client = client;
    }

    public void preventDefault() {
        prevented = true;
    }

    public boolean isPrevented() {
        return prevented;
    }
}
