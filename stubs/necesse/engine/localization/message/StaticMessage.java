/* Stand-in for the game, not the game: a chat message that needs no translation. */
package necesse.engine.localization.message;

public class StaticMessage {
    private final String text;

    public StaticMessage(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
