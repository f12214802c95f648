/* Stand-in for the game, not the game: the game's own client; a server-side command gets none. */
package necesse.engine.network.client;

public class Client {
}
