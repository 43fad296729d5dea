// Stand-in for the game's Entity: position, simple movement by delta movement, attachments,
// synched data and saving. Ids come from one counter, so a client twin shares its server entity's id.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder implements Nameable {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    protected boolean onGround;
    public boolean hurtMarked;
    public boolean hasImpulse;
    public float fallDistance;
    public int tickCount;
    @Nullable private RemovalReason removalReason;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private boolean silent;
    @Nullable private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected void readAdditionalSaveData(CompoundTag tag) {}
    protected void addAdditionalSaveData(CompoundTag tag) {}

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public SynchedEntityData getEntityData() { return entityData; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }

    public void tick() { baseTick(); }

    /**
     * Only counts ticks; the game also handles fire, fluids and portals here.
     */
    public void baseTick() {
        tickCount++;
    }

    // ---- position and movement
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getY(double scale) { return position.y + getBbHeight() * scale; }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public Vec3 getEyePosition(float partialTicks) { return getEyePosition(); }
    /**
     * Sizes come only from the type; the game's follow pose and scale too.
     */
    public float getEyeHeight() { return type.getDimensions().eyeHeight(); }
    public float getBbWidth() { return type.getDimensions().width(); }
    public float getBbHeight() { return type.getDimensions().height(); }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
    }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        moveTo(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void teleportTo(double x, double y, double z) { moveTo(x, y, z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    /** Moves by the given amount, stopping on solid blocks below and beside. */
    public void move(Vec3 delta) {
        double x = getX() + delta.x, y = getY() + delta.y, z = getZ() + delta.z;
        // A solid block at foot height or just above cancels the whole horizontal step; the game
        // slides along walls.
        if ((delta.x != 0 || delta.z != 0)
                && (isSolid(BlockPos.containing(x, getY() + 0.01, z)) || isSolid(BlockPos.containing(x, getY() + Math.min(1.0, getBbHeight() - 0.01), z)))) {
            x = getX();
            z = getZ();
        }
        boolean landed = false;
        if (delta.y <= 0) {
            BlockPos below = BlockPos.containing(x, y, z);
            if (isSolid(below)) {
                // E.g. from y=64.2 moving -0.3 onto a full block at 63: 63.9 < 64 and 64.2 ≥ 63.5,
                // so y snaps to 64.
                double top = below.getY() + level.getBlockState(below).getCollisionShape(level, below).bounds().maxY;
                if (y < top && getY() >= top - 0.5) {
                    y = top;
                    landed = true;
                }
            }
            // Also lands standing still at a whole-number y over a solid block, e.g. y=64 over a
            // block at 63.
            if (!landed && Math.abs(y - Math.floor(y)) < 1e-6 && isSolid(BlockPos.containing(x, y - 0.5, z))) landed = true;
        }
        // Grows with each airborne fall step and resets on landing; unlike the game, no fall
        // damage follows.
        if (!landed && delta.y < 0) fallDistance -= (float) delta.y;
        if (landed) fallDistance = 0;
        onGround = landed;
        setPos(x, y, z);
    }

    private boolean isSolid(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return !state.isAir() && !state.getCollisionShape(level, pos).isEmpty();
    }

    // ---- rotation
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) { this.xRot = Mth.clamp(xRot, -90f, 90f); }
    public Direction getDirection() { return Direction.fromYRot(getYRot()); }
    public Vec3 getLookAngle() { return getViewVector(1.0F); }
    public Vec3 getViewVector(float partialTicks) { return Vec3.directionFromRotation(getXRot(), getYRot()); }

    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.apply(this);
        double dx = target.x - from.x, dy = target.y - from.y, dz = target.z - from.z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        setXRot((float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI));
        // Yaw is not wrapped to -180..180 nor given to the head, unlike the game; a target toward
        // -x gives 180 - 90 = 90.
        setYRot((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
    }

    // ---- distances
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
    public double distanceToSqr(Entity e) { return position.distanceToSqr(e.position()); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }

    // ---- life
    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }
    public void remove(RemovalReason reason) { removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void unsetRemoved() { removalReason = null; }
    /**
     * Never sets hurtMarked; the game marks the entity unless invulnerable.
     */
    public boolean hurt(DamageSource source, float amount) { return false; }
    /**
     * Only removal protects; the game also checks the invulnerable flag.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }
    public boolean isAttackable() { return true; }
    public boolean isPickable() { return false; }

    // ---- misc
    public boolean isPassenger() { return false; }
    /**
     * Fixed false, like isPassenger: no riding, unlike the game.
     */
    public boolean isVehicle() { return false; }
    public boolean isSpectator() { return false; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isCrouching() { return shiftKeyDown; }
    public boolean isSilent() { return silent; }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!isSilent()) level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    public String getScoreboardName() { return getStringUUID(); }
    @Nullable public Team getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }
    public boolean isAlliedTo(Entity entity) { return isAlliedTo(entity.getTeam()); }
    public boolean isAlliedTo(@Nullable Team team) { return getTeam() != null && getTeam().isAlliedTo(team); }

    @Override public Component getName() { return customName != null ? customName : getTypeName(); }
    protected Component getTypeName() { return type.getDescription(); }

    // ---- saving
    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(getX()));
        pos.add(DoubleTag.valueOf(getY()));
        pos.add(DoubleTag.valueOf(getZ()));
        tag.put("Pos", pos);
        // Rotation goes under YRot and XRot, not the game's Rotation list; motion, fire and air
        // are not saved.
        tag.putFloat("YRot", getYRot());
        tag.putFloat("XRot", getXRot());
        tag.putUUID("UUID", uuid);
        tag.putBoolean("NoGravity", noGravity);
        CompoundTag attachments = serializeAttachments(level.registryAccess());
        if (attachments != null) tag.put("neoforge:attachments", attachments);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", 6);
        // Position changes only for exactly three doubles (tag type 6); any other list leaves it
        // as is.
        if (pos.size() == 3)
            moveTo(((DoubleTag) pos.get(0)).getAsDouble(), ((DoubleTag) pos.get(1)).getAsDouble(), ((DoubleTag) pos.get(2)).getAsDouble());
        setYRot(tag.getFloat("YRot"));
        setXRot(tag.getFloat("XRot"));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        noGravity = tag.getBoolean("NoGravity");
        if (tag.contains("neoforge:attachments")) deserializeAttachments(level.registryAccess(), tag.getCompound("neoforge:attachments"));
        readAdditionalSaveData(tag);
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + String.format(", x=%.2f, y=%.2f, z=%.2f]", getX(), getY(), getZ());
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
