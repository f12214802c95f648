/* Stand-in for the game, not the game: a registered item named by its string id. */
package necesse.engine.commands.parameterHandlers;

import necesse.engine.network.client.Client;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;
import necesse.engine.registries.ItemRegistry;
import necesse.inventory.item.Item;

public class ItemParameterHandler extends ParameterHandler<Item> {
    @Override
    public Item parse(Client client, Server server, ServerClient serverClient, String word) {
        Item item = ItemRegistry.getItem(word);
        if (item == null) {
            throw new IllegalArgumentException("No item " + word);
        }
        return item;
    }

    @Override
    public Item getDefault(Client client, Server server, ServerClient serverClient) {
        return null;
    }
}
