// Stand-in for the game's EntityDimensions.
package net.minecraft.world.entity;

/**
 * Lacks the game's attachments and fixed flag.
 */
public record EntityDimensions(float width, float height, float eyeHeight) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, height * 0.85F); }
}
