/* Stand-in for the game, not the game: a player's body on a level, at a pixel position (32 pixels a tile). */
package necesse.entity.mobs;

import necesse.entity.mobs.buffs.BuffManager;
import necesse.inventory.PlayerInventoryManager;
import necesse.level.maps.Level;

public class PlayerMob {
    public final BuffManager buffManager = new BuffManager();
    private final PlayerInventoryManager inv = new PlayerInventoryManager();
    private Level level;
    private int x;
    private int y;

    public PlayerMob(Level level, int x, int y) {
        this.level = level;
        setPos(x, y);
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setPos(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getTileX() {
        return Math.floorDiv(x, 32);
    }

    public int getTileY() {
        return Math.floorDiv(y, 32);
    }

    public PlayerInventoryManager getInv() {
        return inv;
    }
}
