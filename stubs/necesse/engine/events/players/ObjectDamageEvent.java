/* Stand-in for the game, not the game: an object on a tile is damaged. */
package necesse.engine.events.players;

import necesse.engine.network.server.ServerClient;
import necesse.level.maps.Level;

public class ObjectDamageEvent extends PlayerTileEvent {
    public ObjectDamageEvent(Level level, int tileX, int tileY, ServerClient client) {
        super(level, tileX, tileY, client);
    }
}
