/* Stand-in for the game, not the game: what clients are told of a settlement. */
package necesse.level.maps.levelData.settlementData;

public class NetworkSettlementData {
    private final String ownerName;

    public NetworkSettlementData(String ownerName) {
        this.ownerName = ownerName;
    }

    public boolean hasOwner() {
        return ownerName != null;
    }
}
