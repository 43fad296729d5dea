// The stand-in's entity and block tracker: mirrors a server level into the client level. New
// entities and block updates cross at once; positions, synched data and equipment after each
// server tick; effects when they change.
package standin;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Mirrors a server level into a client level directly, with no packets. Each server entity gets a
 * client twin with the same id and UUID, kept in an identity map. Twins of removed non-player
 * entities are dropped on tick. Every tick copies position, motion, dirty synched data, health,
 * mob equipment and a few player fields. Effects are copied whole only when effectsChanged is
 * called. Players are paired only through connect and twinPlayer.
 */
public class Tracker {
    private final ServerLevel server;
    private final ClientLevel client;
    private final ClientPacketListener listener;
    private final Map<Entity, Entity> twins = new IdentityHashMap<>();

    public Tracker(ServerLevel server, ClientLevel client, ClientPacketListener listener) {
        this.server = server;
        this.client = client;
        this.listener = listener;
    }

    /** Joins the local player's two halves and sends the client everything the level holds. */
    public void connect(ServerPlayer serverPlayer, LocalPlayer localPlayer) {
        twins.put(serverPlayer, localPlayer);
        server.changedBlocks().forEach((pos, state) -> client.setServerVerifiedBlockState(pos, state));
        for (BlockEntity be : server.blockEntities()) {
            BlockEntity copy = client.getBlockEntity(be.getBlockPos());
            if (copy != null) copy.handleUpdateTag(be.getUpdateTag(server.registryAccess()), client.registryAccess());
        }
        for (Entity e : server.getAllEntities()) if (e != serverPlayer) spawn(e);
        client.addEntity(localPlayer);
        sync(serverPlayer, localPlayer, true);
    }

    /** Pairs a server player with a new client player, as after a respawn. */
    public void twinPlayer(ServerPlayer serverPlayer, LocalPlayer localPlayer) {
        twins.put(serverPlayer, localPlayer);
        sync(serverPlayer, localPlayer, true);
        effectsChanged(serverPlayer);
    }

    public void respawned(ServerPlayer old, ServerPlayer player) {
        Entity local = twins.remove(old);
        if (local != null) twins.put(player, local);
    }

    public static void effectsChanged(LivingEntity entity) {
        if (entity.level() instanceof ServerLevel level && level.tracker != null && level.tracker.twins.get(entity) instanceof LivingEntity twin) {
            twin.getActiveEffectsMap().clear();
            entity.getActiveEffectsMap().forEach((effect, inst) -> twin.getActiveEffectsMap().put(effect, new MobEffectInstance(inst)));
        }
    }

    public void spawn(Entity entity) {
        if (twins.containsKey(entity) || entity instanceof Player) return;
        Entity twin = entity.getType().create(client);
        if (twin == null) return;
        twin.setId(entity.getId());
        twin.setUUID(entity.getUUID());
        if (entity instanceof Projectile p && twin instanceof Projectile tp && p.getOwner() != null) tp.setOwner(twins.get(p.getOwner()));
        twins.put(entity, twin);
        sync(entity, twin, true);
        client.addEntity(twin);
        if (entity instanceof LivingEntity living) effectsChanged(living);
    }

    public void blockUpdated(BlockPos pos, BlockState state) {
        client.setServerVerifiedBlockState(pos, state);
        BlockEntity be = server.getBlockEntity(pos);
        var packet = be == null ? null : be.getUpdatePacket();
        if (packet != null) packet.handle(listener);
    }

    public void tick() {
        twins.entrySet().removeIf(e -> {
            if (e.getKey().isRemoved() && !(e.getKey() instanceof Player)) {
                client.removeEntity(e.getValue().getId());
                return true;
            }
            return false;
        });
        twins.forEach((s, c) -> sync(s, c, false));
    }

    private void sync(Entity s, Entity c, boolean all) {
        c.moveTo(s.getX(), s.getY(), s.getZ(), s.getYRot(), s.getXRot());
        c.setDeltaMovement(s.getDeltaMovement());
        c.setOnGround(s.onGround());
        c.setNoGravity(s.isNoGravity());
        c.setShiftKeyDown(s.isShiftKeyDown());
        c.getEntityData().assignValues(all ? s.getEntityData().getNonDefaultValues() : s.getEntityData().packDirty());
        if (s instanceof LivingEntity ls && c instanceof LivingEntity lc) {
            lc.setHealth(ls.getHealth());
            if (s instanceof Mob sm && c instanceof Mob cm) {
                cm.setAggressive(sm.isAggressive());
                for (EquipmentSlot slot : EquipmentSlot.values())
                    if (!ItemStack.matches(sm.getItemBySlot(slot), cm.getItemBySlot(slot))) cm.setItemSlot(slot, sm.getItemBySlot(slot).copy());
            }
        }
        if (s instanceof Player sp && c instanceof Player cp) {
            cp.getAbilities().instabuild = sp.getAbilities().instabuild;
            cp.getAbilities().mayfly = sp.getAbilities().mayfly;
            cp.getInventory().selected = sp.getInventory().selected;
        }
    }
}
