/* Stand-in for the game, not the game: a listener for one class of game event. */
package necesse.engine;

public abstract class GameEventListener<T> {
    public abstract void onEvent(T event);
}
