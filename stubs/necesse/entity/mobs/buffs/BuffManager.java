/* Stand-in for the game, not the game: the buffs on one mob, by buff ID. */
package necesse.entity.mobs.buffs;

import java.util.LinkedHashMap;
import java.util.Map;

import necesse.engine.registries.BuffRegistry;
import necesse.entity.mobs.buffs.staticBuffs.Buff;

public class BuffManager {
    private final Map<Buff, ActiveBuff> buffs = new LinkedHashMap<>();

    public boolean hasBuff(int buffID) {
        return buffs.containsKey(BuffRegistry.getBuff(buffID));
    }

    /** Runs the buff's init, then puts it on, in place of one of the same buff. */
    public void addBuff(ActiveBuff activeBuff, boolean sendUpdatePacket) {
        activeBuff.buff.init(activeBuff, new BuffEventSubscriber() { });
        buffs.put(activeBuff.buff, activeBuff);
    }

    public void removeBuff(int buffID, boolean sendUpdatePacket) {
        buffs.remove(BuffRegistry.getBuff(buffID));
    }

    /** The value that the first buff setting the modifier gives, else its default. */
    public <T> T getModifier(BuffModifier<T> modifier) {
        for (ActiveBuff activeBuff : buffs.values()) {
            T value = activeBuff.getModifier(modifier);
            if (value != null) {
                return value;
            }
        }
        return modifier.defaultValue;
    }
}
