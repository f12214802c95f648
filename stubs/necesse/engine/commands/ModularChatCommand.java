/* Stand-in for the game, not the game: a command whose typed words are read by its parameters. */
package necesse.engine.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import necesse.engine.network.client.Client;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;

public abstract class ModularChatCommand extends ChatCommand {
    private final String action;
    private final boolean cheat;
    private final CmdParameter[] parameters;

    public ModularChatCommand(String name, String action, PermissionLevel permissionLevel, boolean isCheat, CmdParameter... parameters) {
        super(name, permissionLevel);
        this.action = action;
        this.cheat = isCheat;
        this.parameters = parameters;
    }

    /** Gets one value per declared parameter, in declared order. */
    public abstract void runModular(Client client, Server server, ServerClient serverClient, Object[] args, String[] errors, CommandLog logs);

    @Override
    public boolean run(Client client, Server server, ServerClient serverClient, ArrayList<String> args, CommandLog log) {
        Object[] values = new Object[parameters.length];
        int next = 0;
        String error = null;
        for (int i = 0; i < parameters.length && error == null; i++) {
            CmdParameter parameter = parameters[i];
            try {
                if (next >= args.size()) {
                    throw new IllegalArgumentException();
                }
                values[i] = parameter.handler.parse(client, server, serverClient, args.get(next));
                next++;
            } catch (IllegalArgumentException e) {
                // An optional parameter takes its default and leaves the word to the next one.
                if (parameter.optional) {
                    values[i] = parameter.handler.getDefault(client, server, serverClient);
                } else {
                    error = next < args.size() ? "Invalid " + parameter.name + ": " + args.get(next) : "Missing " + parameter.name;
                }
            }
        }
        if (error == null && next < args.size()) {
            error = "Too many arguments: " + String.join(" ", args.subList(next, args.size()));
        }
        if (error != null) {
            log.add(error);
            log.add("Usage: " + getCurrentUsage(client, server, serverClient, new String[0]));
            return false;
        }
        runModular(client, server, serverClient, values, new String[0], log);
        return true;
    }

    @Override
    public boolean isCheat() {
        return cheat;
    }

    @Override
    public String getUsage() {
        StringBuilder usage = new StringBuilder();
        for (CmdParameter parameter : parameters) {
            usage.append(parameter.optional ? "[" + parameter.name + "] " : "<" + parameter.name + "> ");
        }
        return usage.toString().trim();
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getCurrentUsage(Client client, Server server, ServerClient serverClient, String[] args) {
        return ("/" + name + " " + getUsage()).trim();
    }

    @Override
    public List<AutoComplete> autocomplete(Client client, Server server, ServerClient serverClient, String[] args) {
        return Collections.emptyList();
    }
}
