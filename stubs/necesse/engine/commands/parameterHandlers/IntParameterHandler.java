/* Stand-in for the game, not the game: a whole number parameter. */
package necesse.engine.commands.parameterHandlers;

import necesse.engine.network.client.Client;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;

public class IntParameterHandler extends ParameterHandler<Integer> {
    private final int defaultValue;

    public IntParameterHandler(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Integer parse(Client client, Server server, ServerClient serverClient, String word) {
        return Integer.parseInt(word);
    }

    @Override
    public Integer getDefault(Client client, Server server, ServerClient serverClient) {
        return defaultValue;
    }
}
