// Stand-in for the game's ChunkGenerator: structures lie on a seeded grid, one per cell, in the
// cell's second quarter (so a structure never lies closer to a cell corner than spacing / 4 chunks).
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
    private final long seed;

    public ChunkGenerator(long seed) { this.seed = seed; }

    /** The chunk holding the structure of the grid cell (cellX, cellZ). */
    public int[] structureChunk(Structure structure, int cellX, int cellZ) {
        Random r = new Random(seed ^ structure.name().hashCode() * 341873128712L ^ cellX * 132897987541L ^ cellZ);
        int spacing = structure.spacing();
        int quarter = Math.max(1, spacing / 4);
        return new int[]{cellX * spacing + quarter + r.nextInt(quarter), cellZ * spacing + quarter + r.nextInt(quarter)};
    }

    @Nullable
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> structures, BlockPos pos,
            int searchRadius, boolean skipKnownStructures) {
        int cx = pos.getX() >> 4, cz = pos.getZ() >> 4;
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestDist = Double.MAX_VALUE;
        for (Holder<Structure> holder : structures) {
            int spacing = holder.value().spacing();
            int cells = searchRadius / spacing + 1;
            for (int gx = Math.floorDiv(cx, spacing) - cells; gx <= Math.floorDiv(cx, spacing) + cells; gx++)
                for (int gz = Math.floorDiv(cz, spacing) - cells; gz <= Math.floorDiv(cz, spacing) + cells; gz++) {
                    int[] chunk = structureChunk(holder.value(), gx, gz);
                    if (Math.abs(chunk[0] - cx) > searchRadius || Math.abs(chunk[1] - cz) > searchRadius) continue;
                    BlockPos found = new BlockPos((chunk[0] << 4) + 8, 64, (chunk[1] << 4) + 8);
                    // level and skipKnownStructures are ignored; the game uses the latter to pass
                    // over structures already explored.
                    double d = found.distSqr(new BlockPos(pos.getX(), 64, pos.getZ()));
                    if (d < bestDist) { bestDist = d; best = Pair.of(found, holder); }
                }
        }
        return best;
    }
}
