/*
 * Admin-only chat command that puts an item stack into a chosen player's inventory. The
 * constructor declares an optional player, a required item and an optional amount. runModular
 * reads them back by position, checks them, builds the stack and reports the result in the command
 * log.
 */
package com.quarizo;

import necesse.engine.commands.CmdParameter;
import necesse.engine.commands.CommandLog;
import necesse.engine.commands.ModularChatCommand;
import necesse.engine.commands.PermissionLevel;
import necesse.engine.commands.parameterHandlers.IntParameterHandler;
import necesse.engine.commands.parameterHandlers.ItemParameterHandler;
import necesse.engine.commands.parameterHandlers.ServerClientParameterHandler;
import necesse.engine.network.client.Client;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;
import necesse.inventory.InventoryItem;
import necesse.inventory.item.Item;

/** Server-side: give item. Usage: /egive [player] <item> [amount] */
public class EgiveServerCommand extends ModularChatCommand {
    public EgiveServerCommand() {
        super("egive", "Gives item to player (no cheat)", PermissionLevel.ADMIN, false,
                new CmdParameter("player", new ServerClientParameterHandler(true, false), true),
                new CmdParameter("item", new ItemParameterHandler()),
                new CmdParameter("amount", new IntParameterHandler(1), true)
        );
    }

    @Override
    public void runModular(Client client, Server server, ServerClient executor, Object[] args, String[] errorsIgnored, CommandLog logs) {
        // The arguments arrive in the order the constructor declared them: player, then item, then
        // amount.
        ServerClient target = (ServerClient) args[0];
        Item item = (Item) args[1];
        int amount = (Integer) args[2];

        // A missing player, or one with no player mob yet, stops the command before any inventory
        // is touched.
        if (target == null || target.playerMob == null) {
            logs.add("Must specify a valid <player>");
            return;
        }
        // Zero or negative amounts are rejected, so an amount of 0 gives nothing.
        if (amount < 1) {
            logs.add("Amount must be >= 1");
            return;
        }

        // The stack of `amount` items is built for the target's player mob, then added to its
        // inventory tagged "egive".
        InventoryItem invItem = item.getDefaultItem(target.playerMob, amount);
        target.playerMob.getInv().addItem(invItem, true, "egive", null);
        logs.add("Gave " + invItem.getItemDisplayName() + " x" + amount + " to " + target.getName());
    }
}
