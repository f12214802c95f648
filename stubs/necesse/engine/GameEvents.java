/* Stand-in for the game, not the game: the listeners of each event class, called when one fires. */
package necesse.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameEvents {
    private static final Map<Class<?>, List<GameEventListener<?>>> listeners = new HashMap<>();

    public static <T> void addListener(Class<T> eventClass, GameEventListener<T> listener) {
        listeners.computeIfAbsent(eventClass, c -> new ArrayList<>()).add(listener);
    }

    /** Calls each listener added for the event's own class, in the order they were added. */
    @SuppressWarnings("unchecked")
    public static <T> T triggerEvent(T event) {
        for (GameEventListener<?> listener : listeners.getOrDefault(event.getClass(), List.of())) {
            ((GameEventListener<T>) listener).onEvent(event);
        }
        return event;
    }
}
