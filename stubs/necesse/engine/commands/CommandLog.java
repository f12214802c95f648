/* Stand-in for the game, not the game: the lines a command answers, in order. */
package necesse.engine.commands;

import java.util.ArrayList;
import java.util.List;

public class CommandLog {
    private final List<String> lines = new ArrayList<>();

    public void add(String line) {
        lines.add(line);
    }

    public List<String> getLines() {
        return lines;
    }
}
