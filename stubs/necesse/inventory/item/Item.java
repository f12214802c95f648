/* Stand-in for the game, not the game: a kind of item, by string id. */
package necesse.inventory.item;

import necesse.entity.mobs.PlayerMob;
import necesse.inventory.InventoryItem;

public class Item {
    private final String stringID;
    private final String displayName;

    public Item(String stringID, String displayName) {
        this.stringID = stringID;
        this.displayName = displayName;
    }

    public String getStringID() {
        return stringID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public InventoryItem getDefaultItem(PlayerMob player, int amount) {
        return new InventoryItem(this, amount);
    }
}
