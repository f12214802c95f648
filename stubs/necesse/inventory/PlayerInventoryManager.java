/* Stand-in for the game, not the game: a player's inventory, one stack per item, with no size limit. */
package necesse.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventoryManager {
    public final List<InventoryItem> items = new ArrayList<>();

    /** Adds the stack to the one of the same item, or as a new stack. */
    public boolean addItem(InventoryItem item, boolean playPickupSound, String purpose, Object addConsumer) {
        for (InventoryItem stack : items) {
            if (stack.item == item.item) {
                stack.amount += item.amount;
                return true;
            }
        }
        items.add(new InventoryItem(item.item, item.amount));
        return true;
    }
}
