/*
 * Chat command /schem that hands its subcommands to the shared SchemMod.SCHEM object: save, paste,
 * list, del/delete, showradius and spawnprotect. run first checks that a player issued it and
 * holds admin or owner rights. It then matches the first argument case-insensitively, checks the
 * argument count and parses integer radii before delegating. It returns false with a message on
 * bad input and true once SchemMod.SCHEM has been called. register must run to add the command to
 * the server.
 */
package com.quarizo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import necesse.engine.commands.AutoComplete;
import necesse.engine.commands.ChatCommand;
import necesse.engine.commands.CommandLog;
import necesse.engine.commands.CommandsManager;
import necesse.engine.commands.PermissionLevel;
import necesse.engine.network.client.Client;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;

/** Full /schem command set implemented via ChatCommand. */
public class SchemCommand extends ChatCommand {

    public SchemCommand() {
        // USER level lets every player reach run, where PermissionsUtil applies the admin/owner
        // check.
        super("schem", PermissionLevel.USER); // permission is checked in run()
    }

    /** Register this command. */
    public static void register() {
        CommandsManager.registerServerCommand(new SchemCommand());
    }

    @Override public boolean isCheat() { return false; }

    @Override
    public String getUsage() {
        return "save | paste | list | del | showradius | spawnprotect";
    }


    @Override
    public String getAction() { return "Save, paste and protect schematics"; }

    @Override
    public String getCurrentUsage(Client client, Server server, ServerClient sc, String[] paramArgs) {
        // Fuller help text than getUsage, listing each subcommand with its arguments, including
        // both spawnprotect forms.
        return "Usage:\n(Admin/Owner Only)\n\n"
                + "/schem save <name> <radius>\n"
                + "/schem paste <name>\n"
                + "/schem list\n"
                + "/schem del <name>\n"
                + "/schem showradius <radius>\n\n"
                + "/schem spawnprotect <radius>\n"
                + "/schem spawnprotect remove\n";
    }

    @Override
    public List<AutoComplete> autocomplete(Client client, Server server, ServerClient sc, String[] paramArgs) {
        // No tab-completion suggestions are offered for any argument.
        return Collections.emptyList();
    }

    @Override
    public boolean run(Client client, Server server, ServerClient sc, ArrayList<String> args, CommandLog log) {
        // Must be a player (no console support)
        if (sc == null) {
            log.add("This command must be used by a player.");
            return false;
        }
        // Admin/Owner only
        if (!PermissionsUtil.isAdminOrOwner(sc)) {
            log.add("You do not have permission to use /schem. (Admin/Owner only)");
            return false;
        }

        // No subcommand: list saved schematics
        if (args == null || args.isEmpty()) {
            // With no arguments, the command behaves like /schem list.
            SchemMod.SCHEM.listSchems(sc);
            return true;
        }

        // Only the subcommand is lowercased, so SAVE or Save match while schematic names keep
        // their case.
        String sub = args.get(0).toLowerCase();
        switch (sub) {
            case "save": {
                // Both name and radius are required; /schem save house 10 passes name "house" and
                // radius 10.
                if (args.size() < 3) { log.add("Usage: /schem save <name> <radius>"); return false; }
                String name = args.get(1);
                int radius;
                // A non-numeric radius such as "ten" stops here. No range check is made, so zero
                // or negative values reach saveArea as typed.
                try { radius = Integer.parseInt(args.get(2)); }
                catch (NumberFormatException e) { log.add("Radius must be a number."); return false; }
                SchemMod.SCHEM.saveArea(sc, name, radius);
                return true;
            }
            case "paste": {
                // Extra arguments after the name are ignored.
                if (args.size() < 2) { log.add("Usage: /schem paste <name>"); return false; }
                String name = args.get(1);
                SchemMod.SCHEM.paste(sc, name);
                return true;
            }
            case "list": {
                SchemMod.SCHEM.listSchems(sc);
                return true;
            }
            // "del" and "delete" are aliases sharing one case.
            case "del":
            case "delete": {
                if (args.size() < 2) { log.add("Usage: /schem del <name>"); return false; }
                SchemMod.SCHEM.deleteSchem(sc, args.get(1));
                return true;
            }
            case "showradius": {
                if (args.size() < 2) { log.add("Usage: /schem showradius <radius>"); return false; }
                int radius;
                try { radius = Integer.parseInt(args.get(1)); }
                catch (NumberFormatException e) { log.add("Radius must be a number."); return false; }
                // The radius is parsed the same way as for save, with no range check.
                SchemMod.SCHEM.showRadius(sc, radius);
                return true;
            }

            case "spawnprotect": {
                // Remove protection
                if (args.size() >= 2 && args.get(1).equalsIgnoreCase("remove")) {
                    SchemMod.SCHEM.removeSpawnProtect(sc);
                    return true;
                }
                // Add protection
                if (args.size() < 2) {
                    log.add("Usage: /schem spawnprotect <radius>  OR  /schem spawnprotect remove");
                    return false;
                }
                int radius;
                // Any other second argument must parse as an integer radius, for example /schem
                // spawnprotect 25.
                try { radius = Integer.parseInt(args.get(1)); }
                catch (NumberFormatException e) { log.add("Radius must be a number."); return false; }
                SchemMod.SCHEM.addSpawnProtect(sc, radius);
                return true;
            }
            default: {
                // Unmatched words, including typos like "sav", end here without calling
                // SchemMod.SCHEM.
                log.add("Unknown subcommand.");
                return false;
            }
        }
    }
}
