/* Stand-in for the game, not the game: a stack of one item. */
package necesse.inventory;

import necesse.inventory.item.Item;

public class InventoryItem {
    public final Item item;
    public int amount;

    public InventoryItem(Item item, int amount) {
        this.item = item;
        this.amount = amount;
    }

    public String getItemDisplayName() {
        return item.getDisplayName();
    }

    @Override
    public String toString() {
        return item.getStringID() + " x" + amount;
    }
}
