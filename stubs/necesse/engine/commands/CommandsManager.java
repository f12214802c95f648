/* Stand-in for the game, not the game: the registered server commands, and running a typed line. */
package necesse.engine.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;

public class CommandsManager {
    private static final Map<String, ChatCommand> serverCommands = new LinkedHashMap<>();

    public static void registerServerCommand(ChatCommand command) {
        serverCommands.put(command.name, command);
    }

    public static Collection<ChatCommand> getServerCommands() {
        return serverCommands.values();
    }

    public static ChatCommand getServerCommand(String name) {
        return serverCommands.get(name);
    }

    /** Runs a line such as "schem save hut 3" for a client; a null client is the server console. */
    public static CommandLog runServerCommand(Server server, ServerClient client, String line) {
        CommandLog log = new CommandLog();
        ArrayList<String> args = new ArrayList<>(Arrays.asList(line.trim().split("\\s+")));
        ChatCommand command = serverCommands.get(args.remove(0));
        PermissionLevel level = client == null ? PermissionLevel.SERVER : client.getPermissionLevel();
        if (command == null) {
            log.add("Unknown command.");
        } else if (command.permissionLevel.getLevel() > level.getLevel()) {
            log.add("You do not have permission to use /" + command.name + ".");
        } else {
            command.run(null, server, client, args, log);
        }
        return log;
    }
}
