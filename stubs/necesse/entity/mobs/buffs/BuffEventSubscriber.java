/* Stand-in for the game, not the game: where a buff would subscribe to its mob's events. */
package necesse.entity.mobs.buffs;

public interface BuffEventSubscriber {
}
