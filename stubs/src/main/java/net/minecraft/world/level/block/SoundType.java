// Stand-in for the game's SoundType: named sets, nothing is played.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType DEEPSLATE = new SoundType("deepslate");
    public static final SoundType AMETHYST_CLUSTER = new SoundType("amethyst_cluster");
    public static final SoundType LANTERN = new SoundType("lantern");
    public static final SoundType CHAIN = new SoundType("chain");
    public static final SoundType BAMBOO = new SoundType("bamboo");
}
