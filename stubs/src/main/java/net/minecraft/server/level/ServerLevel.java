// Stand-in for the game's ServerLevel: scheduled and random block ticks, block entity tickers,
// entities, and the tracker that mirrors all of it to the client level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.ServerLevelData;
import standin.Tracker;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final PrimaryLevelData levelData;
    private final ServerChunkCache chunkSource;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<ScheduledTick> blockTicks = new ArrayList<>();
    /** Random ticks per 16x16x16 section each tick, as the game rule. */
    public int randomTickSpeed = 3;
    @Nullable public Tracker tracker;

    private record ScheduledTick(BlockPos pos, Block block, long time) {}

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, PrimaryLevelData levelData, RegistryAccess registryAccess, long seed) {
        super(false, dimension, registryAccess);
        this.server = server;
        this.levelData = levelData;
        this.chunkSource = new ServerChunkCache(this, new ChunkGenerator(seed));
    }

    public MinecraftServer getServer() { return server; }
    @Override public ServerLevelData getLevelData() { return levelData; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    @Override public List<ServerPlayer> players() { return players; }
    public BlockPos getSharedSpawnPos() { return levelData.getSpawnPos(); }
    public void setDefaultSpawnPos(BlockPos pos, float angle) { levelData.setSpawn(pos, angle); }

    /**
     * A second schedule for the same position and block adds another tick here, where the game
     * keeps only the first.
     */
    @Override public void scheduleTick(BlockPos pos, Block block, int delay) { blockTicks.add(new ScheduledTick(pos, block, gameTime + delay)); }

    /** The client gets the state the position holds now (a change made inside onPlace wins). */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (tracker != null) tracker.blockUpdated(pos, getBlockState(pos));
    }

    @Override protected void onEntityAdded(Entity entity) { if (tracker != null) tracker.spawn(entity); }

    /** Adds entities read back from a saved chunk. */
    public void addLegacyChunkEntities(Stream<Entity> entities) { entities.forEach(e -> addEntity(e, true)); }

    public void addNewPlayer(ServerPlayer player) {
        players.add(player);
        addFreshEntity(player);
    }

    public void removePlayerImmediately(ServerPlayer player) {
        players.remove(player);
        player.discard();
        entities.remove(player.getId());
    }

    public void tick() {
        gameTime++;
        for (Iterator<ScheduledTick> it = new ArrayList<>(blockTicks).iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.time() <= gameTime) {
                blockTicks.remove(t);
                BlockState state = getBlockState(t.pos());
                if (state.is(t.block())) state.tick(this, t.pos(), random);
            }
        }
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
            // Each randomly ticking block gets a randomTickSpeed-in-4096 chance per tick. That
            // matches the average of the game's randomTickSpeed picks per 16x16x16 section, but
            // here a block can never be picked twice in one tick.
            if (e.getValue().isRandomlyTicking() && isLoaded(e.getKey()) && random.nextInt(4096) < randomTickSpeed
                    && getBlockState(e.getKey()) == e.getValue())
                e.getValue().randomTick(this, e.getKey(), random);
        }
        // Block entities tick before entities here, where the game ticks entities first.
        tickBlockEntities();
        for (Entity e : new ArrayList<>(entities.values())) if (e instanceof Mob mob && !mob.isRemoved()) mob.checkDespawn();
        tickEntities();
        players.removeIf(Entity::isRemoved);
        if (tracker != null) tracker.tick();
    }
}
