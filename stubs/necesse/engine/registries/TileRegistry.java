/* Stand-in for the game, not the game: the natural ground tile IDs (0 is no tile). */
package necesse.engine.registries;

public class TileRegistry {
    public static final int dirtID = 1;
    public static final int sandID = 2;
    public static final int gravelID = 3;
    public static final int snowID = 4;
    public static final int iceID = 5;
    public static final int mudID = 6;
    public static final int rockID = 7;
    public static final int snowRockID = 8;
    public static final int swampRockID = 9;
    public static final int deepRockID = 10;
    public static final int deepSnowRockID = 11;
    public static final int deepSwampRockID = 12;
    public static final int sandstoneID = 13;
    public static final int deepSandstoneID = 14;
    public static final int grassID = 15;
    public static final int overgrownGrassID = 16;
    public static final int plainsGrassID = 17;
    public static final int overgrownPlainsGrassID = 18;
    public static final int swampGrassID = 19;
    public static final int overgrownSwampGrassID = 20;
}
