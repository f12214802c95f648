/* Stand-in for the game, not the game: a tile is damaged (mined). */
package necesse.engine.events.players;

import necesse.engine.network.server.ServerClient;
import necesse.level.maps.Level;

public class TileDamageEvent extends PlayerTileEvent {
    public TileDamageEvent(Level level, int tileX, int tileY, ServerClient client) {
        super(level, tileX, tileY, client);
    }
}
