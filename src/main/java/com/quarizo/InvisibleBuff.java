package com.quarizo;

import necesse.entity.mobs.buffs.ActiveBuff;
import necesse.entity.mobs.buffs.BuffEventSubscriber;
import necesse.entity.mobs.buffs.BuffModifiers;
import necesse.entity.mobs.buffs.staticBuffs.Buff;

/** Hidden buff that makes the player invisible. */
public class InvisibleBuff extends Buff {
    public InvisibleBuff() {
        this.canCancel = false;    // not manually removed by player
        this.isVisible = false;    // hide from buffs bar
        this.shouldSave = false;   // never save to disk
        this.overrideSync = true;
    }

    /**
     * The only effect is the invisibility modifier; how long it lasts depends on whoever adds the
     * buff.
     */
    @Override
    public void init(ActiveBuff activeBuff, BuffEventSubscriber eventSubscriber) {
        activeBuff.setModifier(BuffModifiers.INVISIBILITY, true);
    }
}
