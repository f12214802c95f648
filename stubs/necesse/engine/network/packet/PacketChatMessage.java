/* Stand-in for the game, not the game: a chat line to a client. */
package necesse.engine.network.packet;

import necesse.engine.network.Packet;

public class PacketChatMessage extends Packet {
    public final String message;

    public PacketChatMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "chat: " + message;
    }
}
