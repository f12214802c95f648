/* Stand-in for the game, not the game: reads one typed word as a command parameter. */
package necesse.engine.commands.parameterHandlers;

import necesse.engine.network.client.Client;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;

public abstract class ParameterHandler<T> {
    /** Throws IllegalArgumentException when the word can't be read. */
    public abstract T parse(Client client, Server server, ServerClient serverClient, String word);

    /** The value of an optional parameter that was left out. */
    public abstract T getDefault(Client client, Server server, ServerClient serverClient);
}
