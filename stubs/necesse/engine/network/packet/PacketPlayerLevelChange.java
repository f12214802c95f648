/* Stand-in for the game, not the game: moves the player in a slot to a level. */
package necesse.engine.network.packet;

import necesse.engine.network.Packet;
import necesse.engine.util.LevelIdentifier;

public class PacketPlayerLevelChange extends Packet {
    public final int slot;
    public final LevelIdentifier identifier;

    public PacketPlayerLevelChange(int slot, LevelIdentifier identifier, boolean reload) {
        this.slot = slot;
        this.identifier = identifier;
    }

    @Override
    public String toString() {
        return "level change: slot " + slot + " to " + identifier;
    }
}
