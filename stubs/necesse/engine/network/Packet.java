/* Stand-in for the game, not the game: what the server sends a client; toString tells what it says. */
package necesse.engine.network;

public abstract class Packet {
}
