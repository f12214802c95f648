/* Stand-in for the game, not the game: a connected player as the server sees it. */
package necesse.engine.network.server;

import java.util.ArrayList;
import java.util.List;

import necesse.engine.commands.PermissionLevel;
import necesse.engine.localization.message.StaticMessage;
import necesse.engine.network.Packet;
import necesse.engine.network.packet.PacketChatMessage;
import necesse.engine.util.LevelIdentifier;
import necesse.entity.mobs.PlayerMob;
import necesse.level.maps.Level;

public class ServerClient {
    private final Server server;
    private final String name;
    private final PermissionLevel permissionLevel;
    public final long authentication;
    public final int slot;
    public PlayerMob playerMob;
    /** Every packet this client was sent, in order. */
    public final List<Packet> packets = new ArrayList<>();

    public ServerClient(Server server, String name, long authentication, int slot, PermissionLevel permissionLevel) {
        this.server = server;
        this.name = name;
        this.authentication = authentication;
        this.slot = slot;
        this.permissionLevel = permissionLevel;
    }

    public String getName() {
        return name;
    }

    public PermissionLevel getPermissionLevel() {
        return permissionLevel;
    }

    public Server getServer() {
        return server;
    }

    public Level getLevel() {
        return playerMob == null ? null : playerMob.getLevel();
    }

    public void sendPacket(Packet packet) {
        packets.add(packet);
    }

    public void sendChatMessage(StaticMessage message) {
        sendPacket(new PacketChatMessage(message.toString()));
    }

    public boolean isSamePlace(LevelIdentifier identifier) {
        return getLevel() != null && getLevel().getIdentifier().equals(identifier);
    }

    /** Puts the player on the level that the world holds now for the player's place. */
    public void reset() {
        playerMob.setLevel(server.world.levelManager.getLevel(getLevel().getIdentifier()));
    }
}
