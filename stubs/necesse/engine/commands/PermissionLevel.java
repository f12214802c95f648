/* Stand-in for the game, not the game: permission levels, lowest first. */
package necesse.engine.commands;

public enum PermissionLevel {
    USER(0), MODERATOR(1), ADMIN(2), OWNER(3), SERVER(4);

    private final int level;

    PermissionLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
