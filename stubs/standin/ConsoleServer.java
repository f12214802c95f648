/*
 * Stand-in for the game, not the game: a console server that makes a world of one generated level,
 * connects three players at its centre, loads a mod the way the game does (its @ModEntry class, then
 * init()) and reads lines from standard input, acting for one player at a time.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

import necesse.engine.GameEvents;
import necesse.engine.commands.ChatCommand;
import necesse.engine.commands.CommandsManager;
import necesse.engine.commands.PermissionLevel;
import necesse.engine.events.players.ItemPlaceEvent;
import necesse.engine.events.players.ObjectDamageEvent;
import necesse.engine.events.players.PlayerTileEvent;
import necesse.engine.events.players.TileDamageEvent;
import necesse.engine.modLoader.annotations.ModEntry;
import necesse.engine.network.Packet;
import necesse.engine.network.server.Server;
import necesse.engine.network.server.ServerClient;
import necesse.engine.registries.TileRegistry;
import necesse.engine.util.GameBlackboard;
import necesse.engine.util.LevelIdentifier;
import necesse.engine.world.WorldGenerator;
import necesse.engine.world.worldData.SettlementsWorldData;
import necesse.entity.mobs.PlayerMob;
import necesse.entity.mobs.buffs.BuffModifiers;
import necesse.level.maps.Level;

public class ConsoleServer {
    public static final String LINES = "Console lines: /<command> ..., help [command], as <player>, goto <tileX> <tileY>,"
            + " claim <radius>, damage object|tile <x> <y>, place object|tile <x> <y> <id>, look [radius], status, quit";

    public final Server server = new Server(1234L);
    /** owner (OWNER), admin (ADMIN) and guest (USER), by name. */
    public final Map<String, ServerClient> players = new LinkedHashMap<>();
    /** The player the typed lines act for. */
    public ServerClient current;

    public ConsoleServer(String modClassName) throws ReflectiveOperationException {
        Level level = WorldGenerator.generateNewLevel(new LevelIdentifier("surface"), server, new GameBlackboard());
        level.makeServerLevel(server);
        server.world.levelManager.overwriteLevel(level);
        String[] names = {"owner", "admin", "guest"};
        PermissionLevel[] levels = {PermissionLevel.OWNER, PermissionLevel.ADMIN, PermissionLevel.USER};
        for (int slot = 0; slot < names.length; slot++) {
            ServerClient client = new ServerClient(server, names[slot], 1000L + slot, slot, levels[slot]);
            client.playerMob = new PlayerMob(level, level.width / 2 * 32 + 16, level.height / 2 * 32 + 16);
            server.clients.add(client);
            players.put(names[slot], client);
        }
        current = players.get("admin");

        Class<?> modClass = Class.forName(modClassName);
        if (!modClass.isAnnotationPresent(ModEntry.class)) {
            throw new IllegalArgumentException(modClassName + " has no @ModEntry");
        }
        modClass.getMethod("init").invoke(modClass.getConstructor().newInstance());
    }

    /** Runs one typed line for the current player; returns what it answered and each packet sent since. */
    public String run(String line) {
        StringBuilder out = new StringBuilder();
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].startsWith("/")) {
                CommandsManager.runServerCommand(server, current, line.trim().substring(1)).getLines()
                        .forEach(l -> out.append(l).append('\n'));
            } else {
                out.append(runConsoleLine(words)).append('\n');
            }
        } catch (RuntimeException e) {
            out.append("Error: ").append(e).append('\n');
        }
        for (ServerClient client : server.clients) {
            for (Packet packet : client.packets) {
                out.append("[to ").append(client.getName()).append("] ").append(packet).append('\n');
            }
            client.packets.clear();
        }
        return out.toString();
    }

    private String runConsoleLine(String[] words) {
        PlayerMob player = current.playerMob;
        Level level = current.getLevel();
        switch (words[0]) {
            case "help": {
                if (words.length > 1) {
                    ChatCommand command = CommandsManager.getServerCommand(words[1]);
                    return command == null ? "Unknown command." : command.getCurrentUsage(null, server, current, new String[0]);
                }
                StringBuilder help = new StringBuilder();
                for (ChatCommand command : CommandsManager.getServerCommands()) {
                    help.append(("/" + command.name + " " + command.getUsage()).trim())
                            .append(" - ").append(command.getAction()).append('\n');
                }
                return help + LINES;
            }
            case "as": {
                ServerClient client = players.get(words[1]);
                if (client == null) {
                    return "No player " + words[1] + "; players: " + players.keySet();
                }
                current = client;
                return "Acting as " + client.getName() + ".";
            }
            case "goto":
                player.setPos(Integer.parseInt(words[1]) * 32 + 16, Integer.parseInt(words[2]) * 32 + 16);
                return current.getName() + " is at tile (" + player.getTileX() + ", " + player.getTileY() + ").";
            case "claim": {
                int radius = Integer.parseInt(words[1]);
                SettlementsWorldData.getSettlementsData(level).claim(level.getIdentifier(), current.getName(),
                        player.getTileX(), player.getTileY(), radius);
                return "Settlement of " + current.getName() + " claimed around (" + player.getTileX() + ", "
                        + player.getTileY() + ") radius " + radius + ".";
            }
            case "damage":
            case "place": {
                boolean object = words[1].equals("object");
                if (!object && !words[1].equals("tile")) {
                    return "Say object or tile.";
                }
                int x = Integer.parseInt(words[2]);
                int y = Integer.parseInt(words[3]);
                boolean place = words[0].equals("place");
                PlayerTileEvent event = place ? new ItemPlaceEvent(level, x, y, current)
                        : object ? new ObjectDamageEvent(level, x, y, current) : new TileDamageEvent(level, x, y, current);
                if (GameEvents.triggerEvent(event).isPrevented()) {
                    return "Prevented.";
                }
                // Damage removes an object, or turns a tile to dirt.
                int id = place ? Integer.parseInt(words[4]) : object ? 0 : TileRegistry.dirtID;
                if (object) {
                    level.setObject(x, y, id);
                } else {
                    level.setTile(x, y, id);
                }
                return "Not prevented: " + words[1] + " at (" + x + ", " + y + ") is now " + id + ".";
            }
            case "look": {
                int radius = words.length > 1 ? Integer.parseInt(words[1]) : 3;
                StringBuilder look = new StringBuilder("tile/object around (" + player.getTileX() + ", " + player.getTileY() + "):");
                for (int y = player.getTileY() - radius; y <= player.getTileY() + radius; y++) {
                    look.append('\n');
                    for (int x = player.getTileX() - radius; x <= player.getTileX() + radius; x++) {
                        boolean inside = x >= 0 && y >= 0 && x < level.width && y < level.height;
                        look.append(String.format("%6s", inside ? level.getTileID(x, y) + "/" + level.getObjectID(x, y) : "-"));
                    }
                }
                return look.toString();
            }
            case "status":
                return current.getName() + " (" + current.getPermissionLevel() + ") at tile (" + player.getTileX() + ", "
                        + player.getTileY() + ") on " + level.getIdentifier() + ", invisible: "
                        + player.buffManager.getModifier(BuffModifiers.INVISIBILITY) + ", inventory: " + player.getInv().items;
            default:
                return "Unknown line; type help.";
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("Usage: java standin.ConsoleServer <mod entry class>");
            return;
        }
        ConsoleServer console = new ConsoleServer(args[0]);
        System.out.println("World ready; players owner, admin and guest. Acting as admin. " + LINES);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.print(console.run(line));
            }
        }
    }
}
