/* Stand-in for the game, not the game: the modifiers the mod sets. */
package necesse.entity.mobs.buffs;

public class BuffModifiers {
    public static final BuffModifier<Boolean> INVISIBILITY = new BuffModifier<>("invisibility", false);
}
