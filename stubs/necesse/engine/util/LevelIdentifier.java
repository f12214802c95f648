/* Stand-in for the game, not the game: names one level (a place) of the world. */
package necesse.engine.util;

public record LevelIdentifier(String name) {
    @Override
    public String toString() {
        return name;
    }
}
