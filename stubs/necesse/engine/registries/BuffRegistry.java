/* Stand-in for the game, not the game: the registered buffs, by string id and by number. */
package necesse.engine.registries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import necesse.entity.mobs.buffs.staticBuffs.Buff;

public class BuffRegistry {
    private static final List<Buff> buffs = new ArrayList<>();
    private static final Map<String, Integer> ids = new HashMap<>();

    public static int registerBuff(String stringID, Buff buff) {
        ids.put(stringID, buffs.size());
        buffs.add(buff);
        return buffs.size() - 1;
    }

    /** -1 when no buff has that string id. */
    public static int getBuffID(String stringID) {
        return ids.getOrDefault(stringID, -1);
    }

    public static Buff getBuff(int id) {
        return buffs.get(id);
    }
}
