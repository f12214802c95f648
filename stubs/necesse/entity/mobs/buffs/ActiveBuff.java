/* Stand-in for the game, not the game: a buff on a mob, with the modifier values it sets. */
package necesse.entity.mobs.buffs;

import java.util.HashMap;
import java.util.Map;

import necesse.entity.mobs.PlayerMob;
import necesse.entity.mobs.buffs.staticBuffs.Buff;

public class ActiveBuff {
    public final Buff buff;
    private final Map<BuffModifier<?>, Object> modifiers = new HashMap<>();

    /** The stand-in keeps a buff until it is removed, so owner, duration and attacker are not kept. */
    public ActiveBuff(Buff buff, PlayerMob owner, int duration, Object attacker) {
        this.buff = buff;
    }

    public <T> void setModifier(BuffModifier<T> modifier, T value) {
        modifiers.put(modifier, value);
    }

    /** Null when this buff doesn't set the modifier. */
    @SuppressWarnings("unchecked")
    public <T> T getModifier(BuffModifier<T> modifier) {
        return (T) modifiers.get(modifier);
    }
}
