// Stand-in for the game's WorldOptions.
package net.minecraft.world.level.levelgen;

public class WorldOptions {
    private final boolean generateStructures;
    private final boolean generateBonusChest;

    /**
     * The seed is dropped; the game keeps it for world generation.
     */
    public WorldOptions(long seed, boolean generateStructures, boolean generateBonusChest) {
        this.generateStructures = generateStructures;
        this.generateBonusChest = generateBonusChest;
    }

    public boolean generateStructures() { return generateStructures; }
    public boolean generateBonusChest() { return generateBonusChest; }
}
