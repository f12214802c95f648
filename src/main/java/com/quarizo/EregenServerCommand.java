/*
 * A chat command that replaces the level the calling player stands on with newly generated terrain
 * for the same identifier. It first drops the settlements stored for that identifier, then
 * generates a new level, makes it a server level and overwrites the old one in the level manager.
 * Every client at that place is then reset and sent a level-change packet, so each moves onto the
 * new level.
 */
package com.quarizo;

import necesse.engine.commands.CommandLog;
import necesse.engine.commands.ModularChatCommand;
import necesse.engine.commands.PermissionLevel;
import necesse.engine.network.client.Client;
import necesse.engine.network.packet.PacketPlayerLevelChange;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;
import necesse.engine.util.GameBlackboard;
import necesse.engine.util.LevelIdentifier;
import necesse.engine.world.WorldGenerator;
import necesse.engine.world.worldData.SettlementsWorldData;
import necesse.level.maps.Level;

/** Server-side: regenerate the level you are on. Usage: /eregen */
public class EregenServerCommand extends ModularChatCommand {
    public EregenServerCommand() {
        // OWNER is required, so admins are refused (ModRulesTest expects that message), and the
        // false is the cheat flag.
        super("eregen", "Regenerates the level you are on (no cheat)", PermissionLevel.OWNER, false);
    }

    @Override
    public void runModular(Client client, Server server, ServerClient executor, Object[] args, String[] errorsIgnored, CommandLog logs) {
        // The console runs commands with a null executor, and then there is no level to
        // regenerate.
        if (executor == null || executor.playerMob == null) {
            logs.add("This command must be used by a player.");
            return;
        }

        Level level = executor.getLevel();
        LevelIdentifier id = level.getIdentifier();

        // Settlements on the old level would point at buildings the new terrain no longer has.
        SettlementsWorldData.getSettlementsData(level).deleteSettlementsAt(id);
        // The new level keeps the old identifier, so overwriteLevel puts it in the old level's
        // place.
        Level newLevel = WorldGenerator.generateNewLevel(id, server, new GameBlackboard());
        newLevel.makeServerLevel(server);
        server.world.levelManager.overwriteLevel(newLevel);

        // Everyone on that place is moved onto the new level.
        server.streamClients().filter(c -> c.isSamePlace(id)).forEach(c -> {
            // The packet names the same identifier, and one is sent per client at that place; the
            // test counts three of them.
            c.reset();
            c.sendPacket(new PacketPlayerLevelChange(c.slot, id, true));
        });
        logs.add("Regenerated level " + id + ".");
    }
}
