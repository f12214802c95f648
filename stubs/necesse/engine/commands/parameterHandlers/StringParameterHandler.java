/* Stand-in for the game, not the game: any one word. */
package necesse.engine.commands.parameterHandlers;

import necesse.engine.network.client.Client;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;

public class StringParameterHandler extends ParameterHandler<String> {
    @Override
    public String parse(Client client, Server server, ServerClient serverClient, String word) {
        return word;
    }

    @Override
    public String getDefault(Client client, Server server, ServerClient serverClient) {
        return null;
    }
}
