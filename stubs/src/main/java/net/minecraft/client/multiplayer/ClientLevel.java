// Stand-in for the game's ClientLevel: the client's copy of a level, filled by the tracker.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

public class ClientLevel extends Level {
    private final LevelData levelData;

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, LevelData levelData) {
        super(true, dimension, registryAccess);
        this.levelData = levelData;
    }

    @Override public LevelData getLevelData() { return levelData; }
    @Override public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public Iterable<Entity> entitiesForRendering() { return new ArrayList<>(entities.values()); }

    @Override
    public List<AbstractClientPlayer> players() {
        List<AbstractClientPlayer> list = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof AbstractClientPlayer p) list.add(p);
        return list;
    }

    /** The client plays a sound only for its own player; the server sends it the others. */
    @Override
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except != null && except == Minecraft.getInstance().player) playLocalSound(x, y, z, sound, source, volume, pitch, false);
    }

    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Records the sound without delay; the game delays distant sounds when distanceDelay is
        // set.
        sounds.add(new SoundRecord(null, x, y, z, sound, source, volume, pitch));
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new ParticleRecord(particle, x, y, z, dx, dy, dz));
    }

    /** A block state the server sent; no neighbour updates on the client. */
    public void setServerVerifiedBlockState(BlockPos pos, BlockState state) { setBlock(pos, state, 0); }

    public void addEntity(Entity entity) { entities.put(entity.getId(), entity); }
    public void removeEntity(int id) { Entity e = entities.remove(id); if (e != null && !e.isRemoved()) e.discard(); }

    public void tick() {
        gameTime++;
        tickBlockEntities();
        tickEntities();
    }
}
