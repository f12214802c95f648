/* Stand-in for the game, not the game: one completion offered for a typed command. */
package necesse.engine.commands;

public class AutoComplete {
}
