/* Stand-in for the game, not the game: an object or tile is placed. */
package necesse.engine.events.players;

import necesse.engine.network.server.ServerClient;
import necesse.level.maps.Level;

public class ItemPlaceEvent extends PlayerTileEvent {
    public ItemPlaceEvent(Level level, int tileX, int tileY, ServerClient client) {
        super(level, tileX, tileY, client);
    }
}
