/* Stand-in for the game, not the game: a firework to show at a pixel position of a level. */
package necesse.engine.network.packet;

import necesse.engine.network.Packet;
import necesse.engine.network.gameNetworkData.GNDItemMap;
import necesse.level.maps.Level;

public class PacketSpawnFirework extends Packet {
    public final Level level;
    public final float x;
    public final float y;

    public PacketSpawnFirework(Level level, float x, float y, int maxHeight, float sizeScale, GNDItemMap gndData, int seed) {
        this.level = level;
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "firework at (" + x + ", " + y + ") on " + level.getIdentifier();
    }
}
