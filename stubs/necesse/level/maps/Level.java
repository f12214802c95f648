/* Stand-in for the game, not the game: a grid of tile and object IDs; a tile outside it throws. */
package necesse.level.maps;

import necesse.engine.network.server.Server;
import necesse.engine.util.LevelIdentifier;

public class Level {
    private final LevelIdentifier identifier;
    public final int width;
    public final int height;
    private final int[][] tiles;
    private final int[][] objects;
    private Server server;

    public Level(LevelIdentifier identifier, int width, int height) {
        this.identifier = identifier;
        this.width = width;
        this.height = height;
        this.tiles = new int[height][width];
        this.objects = new int[height][width];
    }

    public int getTileID(int tileX, int tileY) {
        return tiles[tileY][tileX];
    }

    public int getObjectID(int tileX, int tileY) {
        return objects[tileY][tileX];
    }

    public void setTile(int tileX, int tileY, int tileID) {
        tiles[tileY][tileX] = tileID;
    }

    public void setObject(int tileX, int tileY, int objectID) {
        objects[tileY][tileX] = objectID;
    }

    /** Makes this a level that the server runs. */
    public void makeServerLevel(Server server) {
        this.server = server;
    }

    public boolean isServer() {
        return server != null;
    }

    public Server getServer() {
        return server;
    }

    public LevelIdentifier getIdentifier() {
        return identifier;
    }

    public int getIdentifierHashCode() {
        return identifier.hashCode();
    }
}
