// Stand-in for the game's PathType.
package net.minecraft.world.level.pathfinder;

public enum PathType { BLOCKED, OPEN, WALKABLE, WATER, LAVA, DANGER_FIRE, DAMAGE_FIRE }
