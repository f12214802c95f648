/* Stand-in for the game, not the game: a kind of buff; init sets what an active one changes. */
package necesse.entity.mobs.buffs.staticBuffs;

import necesse.entity.mobs.buffs.ActiveBuff;
import necesse.entity.mobs.buffs.BuffEventSubscriber;

public class Buff {
    protected boolean canCancel = true;
    protected boolean isVisible = true;
    protected boolean shouldSave = true;
    protected boolean overrideSync = false;

    public void init(ActiveBuff activeBuff, BuffEventSubscriber eventSubscriber) {
    }
}
