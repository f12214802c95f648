/* Stand-in for the game, not the game: one value a buff can change, with its value when none does. */
package necesse.entity.mobs.buffs;

public class BuffModifier<T> {
    public final String name;
    public final T defaultValue;

    public BuffModifier(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
