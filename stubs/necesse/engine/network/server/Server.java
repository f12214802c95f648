/* Stand-in for the game, not the game: a server with one world and its connected clients. */
package necesse.engine.network.server;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import necesse.engine.world.World;

public class Server {
    public final World world;
    public final List<ServerClient> clients = new ArrayList<>();

    public Server(long seed) {
        this.world = new World(seed);
    }

    public Stream<ServerClient> streamClients() {
        return clients.stream();
    }
}
