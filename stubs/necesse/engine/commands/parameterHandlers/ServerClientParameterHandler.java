/* Stand-in for the game, not the game: a connected player named by name. */
package necesse.engine.commands.parameterHandlers;

import necesse.engine.network.client.Client;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;

public class ServerClientParameterHandler extends ParameterHandler<ServerClient> {
    private final boolean defaultToExecutor;

    /** The second flag is taken and not used by this stand-in. */
    public ServerClientParameterHandler(boolean defaultToExecutor, boolean unused) {
        this.defaultToExecutor = defaultToExecutor;
    }

    @Override
    public ServerClient parse(Client client, Server server, ServerClient serverClient, String word) {
        return server.streamClients().filter(c -> c.getName().equalsIgnoreCase(word)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player " + word));
    }

    @Override
    public ServerClient getDefault(Client client, Server server, ServerClient serverClient) {
        return defaultToExecutor ? serverClient : null;
    }
}
