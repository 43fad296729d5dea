// The stand-in's harness: starts a game with the mod (once per JVM), a server with its world and
// the local player, runs ticks, and does what a player does through the client's own paths.
// The launcher, the tests and anyone checking a job use this same API. Not part of any real API.
package standin;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.features.MiscOverworldFeatures;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

public final class Game {
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    private static Host host;

    public final Host mod;
    public final MinecraftServer server;
    public final Minecraft client;
    public final PrimaryLevelData worldData;
    private ServerPlayer serverPlayer;

    /** Every world's seed. */
    private static final long SEED = 12345L;

    /** What world to make. The defaults are a normal world with structures and no bonus chest. */
    public static final class Settings {
        Path gameDir;
        boolean generateStructures = true;
        boolean bonusChest;
        boolean sable;

        public Settings gameDir(Path dir) { gameDir = dir; return this; }
        public Settings generateStructures(boolean b) { generateStructures = b; return this; }
        public Settings bonusChest(boolean b) { bonusChest = b; return this; }
        /** Installs Sable (the physics mod); it can only be chosen for the first game of a JVM. */
        public Settings withSable() { sable = true; return this; }
    }

    public static Game start() { return start(new Settings()); }

    public static Game start(Settings settings) {
        try {
            if (settings.gameDir == null) settings.gameDir = Files.createTempDirectory("standin-game");
            if (host == null) {
                new Minecraft();
                host = Host.load(settings.gameDir, settings.sable ? List.of("sable") : List.of());
                if (settings.sable) NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> {
                    for (ServerLevel level : e.getServer().getAllLevels())
                        if (SubLevelContainer.getContainer(level) != null) ((ServerSubLevelContainer) SubLevelContainer.getContainer((Level) level)).physicsSystem().tick();
                });
            }
            return new Game(host, settings);
        } catch (Exception e) {
            throw new IllegalStateException("The game failed to start", e);
        }
    }

    private Game(Host mod, Settings settings) {
        this.mod = mod;
        this.client = Minecraft.getInstance();
        this.worldData = new PrimaryLevelData(new WorldOptions(SEED, settings.generateStructures, settings.bonusChest));
        RegistryAccess access = dataRegistries();
        server = new MinecraftServer(worldData, access);
        for (ResourceKey<Level> dim : List.of(Level.OVERWORLD, NETHER)) {
            ServerLevel level = new ServerLevel(server, dim, worldData, access, SEED);
            server.addLevel(level);
            if (net.neoforged.fml.ModList.get().isLoaded("sable")) SubLevelContainer.attach(level, new ServerSubLevelContainer(level));
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        VillagerTrades.TRADES.clear();
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            Map<Integer, List<VillagerTrades.ItemListing>> trades = new HashMap<>();
            // Each level's list starts empty, so after the event only trades added by listeners
            // exist; NeoForge fills these lists with the vanilla trades before posting.
            for (int i = 1; i <= 5; i++) trades.put(i, new ArrayList<>());
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            VillagerTrades.TRADES.put(profession, trades);
        }
        // Unless a listener cancels the event, spawn goes at 0, TERRAIN_TOP, 0 with angle 0, where
        // the game would search the world for a suitable spot.
        if (!NeoForge.EVENT_BUS.post(new LevelEvent.CreateSpawnPosition(server.overworld())).isCanceled())
            worldData.setSpawn(new BlockPos(0, Level.TERRAIN_TOP, 0), 0.0F);
        join(server.overworld());
    }

    /** Enchantments, banner patterns, structures with their tags, and the bonus chest feature. */
    private static RegistryAccess dataRegistries() {
        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        Enchantments.ALL.forEach(k -> enchantments.registerValue(k, new Enchantment(k.location().getPath())));
        MappedRegistry<BannerPattern> patterns = new MappedRegistry<>(Registries.BANNER_PATTERN);
        BannerPatterns.ALL.forEach(k -> patterns.registerValue(k, new BannerPattern(k.location(), "block.minecraft.banner." + k.location().getPath())));
        MappedRegistry<Structure> structures = new MappedRegistry<>(Registries.STRUCTURE);
        Holder<Structure> plains = structures.registerValue(key(Registries.STRUCTURE, "village_plains"), new Structure("village_plains", 34));
        Holder<Structure> desert = structures.registerValue(key(Registries.STRUCTURE, "village_desert"), new Structure("village_desert", 34));
        Holder<Structure> stronghold = structures.registerValue(key(Registries.STRUCTURE, "stronghold"), new Structure("stronghold", 1200));
        structures.bindTag(TagKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace("village")), List.of(plains, desert));
        structures.bindTag(TagKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace("eye_of_ender_located")), List.of(stronghold));
        MappedRegistry<ConfiguredFeature<?, ?>> features = new MappedRegistry<>(Registries.CONFIGURED_FEATURE);
        features.registerValue(MiscOverworldFeatures.BONUS_CHEST, new ConfiguredFeature<>(Blocks.CHEST.defaultBlockState()));
        return RegistryAccess.standin(enchantments, patterns, structures, features);
    }

    private static <T> ResourceKey<T> key(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, String path) {
        return ResourceKey.create(registry, ResourceLocation.withDefaultNamespace(path));
    }

    /** The local player joins: a server player and its client half, joined by one connection. */
    private void join(ServerLevel level) {
        Connection connection = new Connection();
        serverPlayer = new ServerPlayer(server, level, "Dev");
        ServerGamePacketListenerImpl serverListener = new ServerGamePacketListenerImpl(connection, serverPlayer);
        serverPlayer.connection = serverListener;
        ClientPacketListener clientListener = new ClientPacketListener(client, connection, serverListener);
        serverListener.client = clientListener;
        connectClient(level, clientListener);
        server.getPlayerList().placeNewPlayer(serverPlayer);
        Jei.load(mod);
    }

    private void connectClient(ServerLevel level, ClientPacketListener listener) {
        client.setScreen(null);
        client.level = new ClientLevel(level.dimension(), level.registryAccess(), level.getLevelData());
        LocalPlayer local = new LocalPlayer(client, client.level, listener, serverPlayer.getScoreboardName());
        local.setId(serverPlayer.getId());
        local.setUUID(serverPlayer.getUUID());
        client.player = local;
        client.gameMode = new MultiPlayerGameMode(client, listener);
        level.tracker = new Tracker(level, client.level, listener);
        level.tracker.connect(serverPlayer, local);
    }

    // ---- running
    public void tick() {
        // Server and client tick one after the other on this thread, once each per call; in the
        // game they run on separate threads and are not kept in step.
        server.tickServer();
        client.tick();
    }

    public void tick(int n) { for (int i = 0; i < n; i++) tick(); }

    // ---- what is here
    public ServerPlayer serverPlayer() { return serverPlayer; }
    public LocalPlayer player() { return client.player; }
    public ServerLevel level() { return serverPlayer.serverLevel(); }
    public ClientLevel clientLevel() { return client.level; }
    @Nullable public Screen screen() { return client.screen; }

    /** The client's copy of a server entity (or the server's of a client one), matched by id. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T clientTwin(T serverEntity) { return (T) client.level.getEntity(serverEntity.getId()); }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level());
        entity.moveTo(x, y, z, 0.0F, 0.0F);
        level().addFreshEntity(entity);
        return entity;
    }

    /** Puts a stack in the player's main hand, on the server; the client gets it with the next tick. */
    public void give(ItemStack stack) { serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack); }

    public void setBlock(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) { level().setBlock(pos, state, 3); }

    /** Places the player and turns it to look at a point, on both sides. */
    public void lookAt(Vec3 eyeTarget) {
        serverPlayer.lookAt(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES, eyeTarget);
        player().setXRot(serverPlayer.getXRot());
        player().setYRot(serverPlayer.getYRot());
    }

    public void teleport(double x, double y, double z) {
        serverPlayer.teleportTo(x, y, z);
        player().teleportTo(x, y, z);
    }

    // ---- what a player does
    public InteractionResult useItem(InteractionHand hand) { return client.gameMode.useItem(player(), hand); }

    /** Uses the main hand on a block face (placing, opening, using). */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        Vec3 hit = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        return client.gameMode.useItemOn(player(), InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
    }

    public void releaseUse() { client.gameMode.releaseUsingItem(player()); }
    public void attack(Entity target) { client.gameMode.attack(player(), target.level().isClientSide ? target : clientTwin(target)); }
    public InteractionResult interact(Entity target) {
        return client.gameMode.interact(player(), target.level().isClientSide ? target : clientTwin(target), InteractionHand.MAIN_HAND);
    }
    public boolean breakBlock(BlockPos pos) { return client.gameMode.destroyBlock(pos); }

    public void leftClickAir() {
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player()));
        player().swing(InteractionHand.MAIN_HAND);
    }

    /**
     * The jump happens on the server player only; in the game the client's player jumps from its
     * own input and the server learns of it through movement.
     */
    public void jump() { serverPlayer.jumpFromGround(); }

    /** Types a command as the player. */
    public int command(String command) {
        return server.getCommands().performPrefixedCommand(new CommandSourceStack(server, serverPlayer, 0), command);
    }

    /** Runs a command from the server console (a source that is not a player). */
    public int consoleCommand(String command) { return server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command); }

    /** Presses a key and lets it go before the next client tick reads it. */
    public void press(KeyMapping key) {
        key.setDown(true);
        key.setDown(false);
    }

    public void hold(KeyMapping key) { key.setDown(true); }
    public void release(KeyMapping key) { key.setDown(false); }

    // ---- screens
    public void click(double x, double y) { client.screen.mouseClicked(x, y, 0); }
    public void clickWidget(AbstractWidget widget) { click(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0); }
    public void drag(double x, double y) { client.screen.mouseDragged(x, y, 0, 0, 0); }
    public void releaseMouse(double x, double y) { client.screen.mouseReleased(x, y, 0); }
    public void scroll(double x, double y, double delta) { client.screen.mouseScrolled(x, y, 0, delta); }
    public void key(int keyCode) { client.screen.keyPressed(keyCode, 0, 0); }

    /** Renders the open screen once, as a frame would (nothing is drawn). */
    public net.minecraft.client.gui.GuiGraphics render(int mouseX, int mouseY) {
        var graphics = new net.minecraft.client.gui.GuiGraphics();
        client.screen.render(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }

    // ---- life and worlds
    /** Closing and reopening the world: the level's entities (but the player) and block entities are saved, built anew and loaded from what was saved; the client joins again. */
    public void reload() {
        ServerLevel level = level();
        if (serverPlayer.containerMenu != serverPlayer.inventoryMenu) serverPlayer.closeContainer();
        Map<Entity, CompoundTag> entities = new LinkedHashMap<>();
        for (Entity e : level.getAllEntities()) if (e != serverPlayer && !e.isRemoved()) entities.put(e, e.saveWithoutId(new CompoundTag()));
        entities.keySet().forEach(e -> e.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK));
        level.getAllEntities().removeIf(Entity::isRemoved);
        Map<BlockPos, CompoundTag> saved = new LinkedHashMap<>();
        for (BlockEntity be : level.blockEntities()) saved.put(be.getBlockPos(), be.saveWithFullMetadata(level.registryAccess()));
        saved.forEach((pos, tag) -> {
            level.removeBlockEntity(pos);
            BlockEntity be = BlockEntity.loadStatic(pos, level.getBlockState(pos), tag, level.registryAccess());
            if (be != null) level.setBlockEntity(be);
        });
        connectClient(level, serverPlayer.connection.client);
        level.addLegacyChunkEntities(entities.entrySet().stream().map(entry -> {
            Entity e = entry.getKey().getType().create(level);
            e.load(entry.getValue());
            return e;
        }));
    }

    /** The player clicks respawn after dying. */
    public ServerPlayer respawn() {
        ServerPlayer old = serverPlayer;
        ClientPacketListener listener = old.connection.client;
        ServerLevel level = server.overworld();
        serverPlayer = server.getPlayerList().respawn(old, false);
        LocalPlayer local = new LocalPlayer(client, client.level, listener, serverPlayer.getScoreboardName());
        local.setId(serverPlayer.getId());
        local.setUUID(serverPlayer.getUUID());
        client.level.removeEntity(old.getId());
        client.level.addEntity(local);
        client.player = local;
        level.tracker.twinPlayer(serverPlayer, local);
        return serverPlayer;
    }

    /** Moves the player to another dimension: the client gets that level, and the server posts the change. */
    public void changeDimension(ResourceKey<Level> dimension) {
        ServerLevel from = level(), to = server.getLevel(dimension);
        from.removePlayerImmediately(serverPlayer);
        serverPlayer.unsetRemoved();
        serverPlayer.setLevel(to);
        // The player always lands at 0.5, TERRAIN_TOP, 0.5 in the new level, not at a spot worked
        // out from a portal or from scaled coordinates as in the game.
        serverPlayer.moveTo(0.5, Level.TERRAIN_TOP, 0.5);
        connectClient(to, serverPlayer.connection.client);
        to.addNewPlayer(serverPlayer);
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(serverPlayer, from.dimension(), dimension));
    }
}
