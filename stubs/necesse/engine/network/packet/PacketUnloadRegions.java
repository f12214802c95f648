/* Stand-in for the game, not the game: tells a client to reload regions of a level. */
package necesse.engine.network.packet;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import necesse.engine.network.Packet;
import necesse.level.maps.Level;

public class PacketUnloadRegions extends Packet {
    public final Level level;
    public final List<Point> regions;

    public PacketUnloadRegions(Level level, Collection<Point> regions) {
        this.level = level;
        this.regions = new ArrayList<>(regions);
    }

    @Override
    public String toString() {
        return "unload " + regions.size() + " regions of " + level.getIdentifier();
    }
}
