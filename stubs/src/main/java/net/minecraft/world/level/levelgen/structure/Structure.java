// Stand-in for the game's Structure: data-driven; here a name and the stand-in generator's grid
// (one structure per `spacing` chunks, at a seeded offset within each cell).
package net.minecraft.world.level.levelgen.structure;

public record Structure(String name, int spacing) {}
