/* Stand-in for the game, not the game: the registered items, by string id, with a handful to give. */
package necesse.engine.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import necesse.inventory.item.Item;

public class ItemRegistry {
    private static final Map<String, Item> items = new LinkedHashMap<>();

    static {
        registerItem(new Item("oaklog", "Oak Log"));
        registerItem(new Item("stone", "Stone"));
        registerItem(new Item("torch", "Torch"));
        registerItem(new Item("copperbar", "Copper Bar"));
        registerItem(new Item("ironsword", "Iron Sword"));
    }

    public static void registerItem(Item item) {
        items.put(item.getStringID(), item);
    }

    /** Null when no item has that string id. */
    public static Item getItem(String stringID) {
        return items.get(stringID);
    }
}
