/*
 * Chat command that lets an admin or owner turn invisibility on or off for themselves by adding or
 * removing the buff registered under BUFF_ID. runModular first checks that a player issued it and
 * that PermissionsUtil grants admin or owner rights. It then looks up the buff's numeric id and
 * reads the optional mode. Finally it compares the mode with whether the buff is already present.
 */
package com.quarizo;

import necesse.engine.commands.CmdParameter;
import necesse.engine.commands.CommandLog;
import necesse.engine.commands.ModularChatCommand;
import necesse.engine.commands.PermissionLevel;
import necesse.engine.commands.parameterHandlers.StringParameterHandler;
import necesse.engine.network.client.Client;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;
import necesse.engine.registries.BuffRegistry;
import necesse.entity.mobs.buffs.ActiveBuff;

/** /invisible [on|off|toggle] - toggles invisibility on yourself (admin/owner only) */
public class InvisibleCommand extends ModularChatCommand {

    // String ID of the registered invisibility buff
    public static final String BUFF_ID = "eternal_invisible";

    public InvisibleCommand() {
        // Registered at USER level so any player reaches runModular, where the admin/owner gate is
        // applied.
        super("invisible",
                "Invisibility: /invisible [on|off|toggle]",
                PermissionLevel.USER, false,
                new CmdParameter("mode", new StringParameterHandler(), true));
    }

    @Override
    public void runModular(Client client, Server server, ServerClient sc,
                           Object[] args, String[] errors, CommandLog logs) {
        if (sc == null || sc.playerMob == null) {
            logs.add("This command must be used by a player.");
            return;
        }

        // Admin/owner only
        if (!PermissionsUtil.isAdminOrOwner(sc)) {
            logs.add("No permission. (Admin/Owner only)");
            return;
        }

        // Resolve buff ID by stringID
        final int buffTypeID = BuffRegistry.getBuffID(BUFF_ID);
        // A result of -1 means no buff with that string id is registered, so there is nothing to
        // add or remove.
        if (buffTypeID == -1) {
            logs.add("Invisible buff not registered: " + BUFF_ID);
            return;
        }

        // Optional state argument
        final String mode = (args != null && args.length > 0 && args[0] instanceof String)
                ? ((String) args[0]).toLowerCase()
                : "toggle";

        // The current state drives every branch, so on and off are idempotent: running /invisible
        // on twice still leaves a single buff.
        final boolean has = sc.playerMob.buffManager.hasBuff(buffTypeID);

        // Mode is lowercased first, so "ON" matches on. Any other word, such as "yes", falls
        // through to toggle, as does a missing or non-string argument.
        switch (mode) {
            case "on":
                if (!has) {
                    // The buff is built against the caller's player mob with -1 as its duration
                    // argument, the same way as in the toggle branch below.
                    ActiveBuff add = new ActiveBuff(BuffRegistry.getBuff(buffTypeID), sc.playerMob, -1, null);
                    sc.playerMob.buffManager.addBuff(add, true);
                }
                logs.add("Invisibility ON");
                break;

            case "off":
                if (has) sc.playerMob.buffManager.removeBuff(buffTypeID, true);
                logs.add("Invisibility OFF");
                break;

            default: // toggle
                if (has) {
                    sc.playerMob.buffManager.removeBuff(buffTypeID, true);
                    logs.add("Invisibility OFF");
                } else {
                    ActiveBuff add = new ActiveBuff(BuffRegistry.getBuff(buffTypeID), sc.playerMob, -1, null);
                    sc.playerMob.buffManager.addBuff(add, true);
                    logs.add("Invisibility ON");
                }
        }
    }
}
