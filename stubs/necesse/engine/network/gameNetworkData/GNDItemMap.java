/* Stand-in for the game, not the game: extra data sent with a packet; the mod sends it empty. */
package necesse.engine.network.gameNetworkData;

public class GNDItemMap {
}
