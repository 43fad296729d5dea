/*
 * A Jedi villager mob built on ForceUserMob. On its first server tick it picks a saber from a
 * fixed list with a weighted random colour, gains a lasting light-side sensitivity effect and
 * becomes persistent. Its goals retaliate when hurt, defend its player ally, and hunt dark-side
 * players, raiders other than light Jedi, and some hostile mob types; canAttack then filters
 * targets by light sensitivity, team and ally. Every tick the main-hand saber is copied into
 * synced entity data, so the client renderer can pick a texture, and the saber blade is switched
 * on or off to match aggression. Right-clicking with an empty hand recruits or dismisses the
 * player ally, and golden apples heal the mob for its ally.
 */
package ru.aldalin.lightsabers.mobs;

import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;

import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.mobs.goals.AllyHurtByTargetGoal;
import ru.aldalin.lightsabers.mobs.goals.AllyHurtTargetGoal;
import ru.aldalin.lightsabers.mobs.goals.FollowAllyGoal;
import ru.aldalin.lightsabers.mobs.goals.UseForceGoal;
import ru.aldalin.lightsabers.registers.EffectsRegister;
import ru.aldalin.lightsabers.registers.ItemsRegister;

public class JediVillager extends ForceUserMob {
    /**
     * Shared source of the colour and blade-state constants used below.
     */
    private static final SaberHelper HELPER = new SaberHelper();
    /**
     * Synced copy of the main-hand saber; the server keeps it current in tick, and the renderer
     * reads it through getDisplaySaber.
     */
    private static final EntityDataAccessor<net.minecraft.world.item.ItemStack> DATA_DISPLAY_SABER =
        SynchedEntityData.defineId(JediVillager.class, net.minecraft.network.syncher.EntityDataSerializers.ITEM_STACK);
    
    /**
     * Template stacks; initializeJedi copies one before changing it, so these shared stacks stay
     * untouched.
     */
    private static final net.minecraft.world.item.ItemStack[] WEAPONS = new net.minecraft.world.item.ItemStack[]{
        new net.minecraft.world.item.ItemStack(ru.aldalin.lightsabers.registers.ItemsRegister.LIGHTSABER_OBIWAN.get()),
        new net.minecraft.world.item.ItemStack(ru.aldalin.lightsabers.registers.ItemsRegister.LIGHTSABER_LUKE.get()),
        new net.minecraft.world.item.ItemStack(ru.aldalin.lightsabers.registers.ItemsRegister.LIGHTSABER_AHSOKA.get()),
        new net.minecraft.world.item.ItemStack(ru.aldalin.lightsabers.registers.ItemsRegister.LIGHTSABER_ANAKIN.get()),
        new net.minecraft.world.item.ItemStack(ru.aldalin.lightsabers.registers.ItemsRegister.LIGHTSABER_WINDU.get()),
        new net.minecraft.world.item.ItemStack(ru.aldalin.lightsabers.registers.ItemsRegister.LIGHTSABER_VENTRESS.get()),
        new net.minecraft.world.item.ItemStack(ru.aldalin.lightsabers.registers.ItemsRegister.LIGHTSABER_GUARD.get())
    };
    
    /**
     * Repeats act as weights: of 10 entries, 4 are blue, 3 green, 2 purple and 1 yellow, giving
     * 40%, 30%, 20% and 10%.
     */
    private static final int[] COLORS = new int[]{
        HELPER.BLUE, HELPER.BLUE, HELPER.BLUE,
        HELPER.BLUE, HELPER.GREEN, HELPER.GREEN, HELPER.GREEN,
        HELPER.PURPLE, HELPER.PURPLE, HELPER.YELLOW
    };
    
    /**
     * One shared generator for weapon and colour picks, separate from each entity's own random.
     */
    private static final Random RANDOM = new Random();

    // Target predicates
    private static final Predicate<LivingEntity> HOSTILE_MOBS = (target) -> 
        target instanceof Zombie || target instanceof Skeleton || target instanceof Spider || 
        target instanceof Creeper || target instanceof Slime || target instanceof MagmaCube || 
        target instanceof Vex;
    
    /**
     * Players with dark-side sensitivity become targets.
     */
    private static final Predicate<LivingEntity> IS_DARK_ADEPT = (entity) -> 
        entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK);
    
    /**
     * False only for a JediVillager without the dark effect; every other raider passes, and so
     * does a JediVillager that has the dark effect.
     */
    private static final Predicate<LivingEntity> NOT_LIGHT_ADEPT = (entity) -> 
        !(!entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK) && entity instanceof JediVillager);

    public JediVillager(EntityType<? extends AbstractIllager> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Starts empty, so getDisplaySaber falls back to the main-hand item until the server fills
        // it.
        builder.define(DATA_DISPLAY_SABER, net.minecraft.world.item.ItemStack.EMPTY);
    }

    public net.minecraft.world.item.ItemStack getDisplaySaber() {
        net.minecraft.world.item.ItemStack stored = this.entityData.get(DATA_DISPLAY_SABER);
        // On the client the synced copy is used; an empty copy falls back to whatever the local
        // entity holds.
        return stored.isEmpty() ? this.getItemInHand(InteractionHand.MAIN_HAND) : stored;
    }

    /**
     * Raid waves give this mob no extra gear or boosts.
     */
    @Override
    public void applyRaidBuffs(ServerLevel serverLevel, int wave, boolean captain) {
    }

    public boolean canJoinRaid() {
        return false;
    }

    public boolean isPatrolLeader() {
        return false;
    }
    
    @Override
    public void checkDespawn() {
        // No despawning on peaceful difficulty
        if (this.level().getDifficulty() == Difficulty.PEACEFUL) {
            // Returning before the base check keeps the mob in the world on peaceful difficulty.
            return;
        }
        super.checkDespawn();
    }
    
    public boolean isPreventingPlayerRest(Player player) {
        // Only players with the dark-side effect count as preventing rest.
        if (player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) {
            return true;
        }
        return false;
    }

    @Override
    public SoundEvent getCelebrateSound() {
        return SoundEvents.VILLAGER_CELEBRATE;
    }
    
    protected SoundEvent getAmbientSound() {
        return SoundEvents.VILLAGER_AMBIENT;
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.VILLAGER_HURT;
    }

    protected SoundEvent getDeathSound() {
        return SoundEvents.VILLAGER_DEATH;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Registered for this entity type in MobAttributes; without it the mob would have no
        // health or damage values.
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 40.0D)
            .add(Attributes.ATTACK_DAMAGE, 8.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.3D)
            .add(Attributes.FOLLOW_RANGE, 32.0D);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        
        // Basic Survival
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Lower numbers win ties for control; UseForceGoal and FollowAllyGoal both sit at priority
        // 2.
        this.goalSelector.addGoal(1, new AbstractIllager.RaiderOpenDoorGoal(this, this));
        this.goalSelector.addGoal(2, new UseForceGoal(this));
        // Moves at 1.2 times base speed and keeps chasing a target even after losing sight of it.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.2D, true));
        
        // Retaliate when hurt, except against other Jedi
        this.targetSelector.addGoal(0, new HurtByTargetGoal(this, JediVillager.class).setAlertOthers());
        
        // Ally Logic
        this.targetSelector.addGoal(1, new AllyHurtByTargetGoal(this));
        // Ally goals at 1 and 2 outrank the hostile-mob search at 3, so defending the ally comes
        // before hunting monsters.
        this.targetSelector.addGoal(2, new AllyHurtTargetGoal(this));
        this.goalSelector.addGoal(2, new FollowAllyGoal(this, 1.2D, 8.0F, 3.0F));
        
        // Attack Dark Adepts
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, IS_DARK_ADEPT));
        
        // Attack other Raiders, except Jedi without the dark side effect
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Raider.class, 10, true, false, NOT_LIGHT_ADEPT));

        // Attack Hostile Mobs
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, HOSTILE_MOBS));
        
        // Idle
        this.goalSelector.addGoal(8, new RandomStrollGoal(this, 0.6D));
        // Idle looking goals run last; the three goals cover players, any mob, and villagers, each
        // at its own range.
        this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        this.goalSelector.addGoal(11, new LookAtPlayerGoal(this, net.minecraft.world.entity.npc.AbstractVillager.class, 6.0F));
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // No targets at all on peaceful or for a null target.
        if (target == null) return false;
        if (this.level().getDifficulty() == Difficulty.PEACEFUL) return false;
        
        // Don't attack Light Adepts (Force Sensitivity: Light)
        if (target.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)) {
            // Initialized Jedi carry this light effect, so this check keeps them from fighting
            // each other.
            return false;
        }

        // Don't attack people on my team
        if (isAlliedTo(target)) {
            return false;
        }

        // Don't attack my owner (player)
        if (this.allyUUID != null && target.getUUID().equals(this.allyUUID)) {
            // Never turns on the recruiting player, even after the team check.
            return false;
        }
        
        // Don't attack anyone allied with my ally
        Entity ally = getAlly();
        // Also spares anything on the ally's team, such as other mobs and players grouped with
        // that player.
        if (ally != null && target.isAlliedTo(ally)) {
            return false;
        }

        // Every remaining target goes through the base entity rules.
        return super.canAttack(target);
    }

    private void setSaberDefault(net.minecraft.world.item.ItemStack stack, int state) {
        // Stacks that aren't sabers are left untouched.
        if (stack.getItem() instanceof AbstractSaber) {
            AbstractSaber lightsaber = (AbstractSaber) stack.getItem();
            lightsaber.checkLegacy(stack);
            String cmd = lightsaber.getCmdString(stack);
            int blade_type = lightsaber.getBladeType(cmd);
            int model_type = lightsaber.getModelType(cmd);
            
            // Model data is built only when missing, so the state argument has an effect only on a
            // fresh stack.
            if (stack.get(net.minecraft.core.component.DataComponents.CUSTOM_MODEL_DATA) == null) {
                stack.set(net.minecraft.core.component.DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(lightsaber.buildCmd(state, blade_type, model_type)));
            }
            
            // Draws from the weighted COLORS table, for example index 7 or 8 gives purple.
            int color = COLORS[RANDOM.nextInt(COLORS.length)];
            
            // Guard saber is always yellow
            if (stack.getItem() == ItemsRegister.LIGHTSABER_GUARD.get()) {
                // The guard saber always gets yellow, whatever colour was drawn.
                color = HELPER.YELLOW;
            }
            
            lightsaber.setColor(stack, color);
        }
    }

    /**
     * Not saved with the mob, so after a reload initializeJedi runs again; the held saber is kept
     * because the main hand is no longer empty.
     */
    private boolean jediInitialized = false;

    @Override
    public void tick() {
        super.tick();
        
        // Initialize once on the server
        if (!jediInitialized && !this.level().isClientSide()) {
            // Runs once for each loaded instance, on the server only, so equipment and effects are
            // not duplicated on the client.
            initializeJedi();
            jediInitialized = true;
        }

        net.minecraft.world.item.ItemStack stack = getItemInHand(InteractionHand.MAIN_HAND);
        
        if (!this.level().isClientSide() && stack.getItem() instanceof AbstractSaber) {
            // Copies only when the held stack really changes, so data is not resent every tick;
            // the copy keeps later edits to the held stack from slipping past the comparison.
            if (!net.minecraft.world.item.ItemStack.matches(this.entityData.get(DATA_DISPLAY_SABER), stack)) {
                 this.entityData.set(DATA_DISPLAY_SABER, stack.copy());
            }
        }

        if (stack.getItem() instanceof AbstractSaber) {
            AbstractSaber saber = (AbstractSaber) stack.getItem();
            String cmd = saber.getCmdString(stack);
            int blade_type = saber.getBladeType(cmd);
            int model_type = saber.getModelType(cmd);

            // Enforce saber state based on AI behavior
            // If aggressive but inactive -> Activate
            if (this.tickCount % 5 == 0 && this.isAggressive() && saber.getState(cmd) == HELPER.STATE_INACTIVE) {
                stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(saber.buildCmd(HELPER.STATE_ACTIVE, blade_type, model_type)));
                this.level().playSound(null, this.getX(), this.getY(0.5D), this.getZ(), saber.getActivationSound(), this.getSoundSource(), saber.getVolume(), 1.0F);
            }
            
            // If not aggressive but active -> Deactivate (very rarely)
            if (this.tickCount % 10 == 0 && !this.isAggressive() && saber.getState(cmd) == HELPER.STATE_ACTIVE && this.random.nextInt(60) == 0) {
                stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(saber.buildCmd(HELPER.STATE_INACTIVE, blade_type, model_type)));
                this.level().playSound(null, this.getX(), this.getY(0.5D), this.getZ(), saber.getDeactivationSound(), this.getSoundSource(), saber.getVolume(), 1.0F);
            }
            
            // Passive Regeneration (Force Slow Healing)
             if (!this.level().isClientSide() && this.tickCount % 40 == 0) {
                 if (this.getHealth() < this.getMaxHealth() && !this.isAggressive() && this.getTarget() == null) {
                     this.heal(1.0F);
                 }
             }
        }
    }

    public void initializeJedi() {
        // Equip Weapon
        net.minecraft.world.item.ItemStack randomWeapon = WEAPONS[RANDOM.nextInt(WEAPONS.length)].copy();
        // State 0 is used only when the fresh copy has no model data yet.
        this.setSaberDefault(randomWeapon, 0);
        
        // A mob that already holds an item keeps it, and the random saber is thrown away.
        if (this.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty()) {
            this.setItemSlot(EquipmentSlot.MAINHAND, randomWeapon);
        }
        // The saber never drops when the mob dies.
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        
        // Add Force Sensitivity: Light
        MobEffectInstance forceAdept = new MobEffectInstance(EffectsRegister.FORCE_SENSITIVITY_LIGHT, -1, 4, true, false);
        // Duration -1 makes the effect permanent; amplifier 4, ambient, and no particles shown.
        this.addEffect(forceAdept);
        
        // Keeps the mob from despawning on any difficulty.
        this.setPersistenceRequired();
    }
    
    private void spawnParticles(Level level, Entity target) {
        // Sparks appear only when the config flag is on.
        if (ru.aldalin.lightsabers.Config.spawnHitParticles) {
            net.minecraft.core.particles.ParticleOptions particle = ru.aldalin.lightsabers.registers.ParticlesRegister.SPARK.get();
            
            // Particles - Spawn around the target's eye level
            for (int i = 0; i < 5; i++) {
                // Spreads sparks up to ±0.25 blocks around the target, and from 0.2 below to 0.1
                // above eye level.
                double x = target.getX() + (level.random.nextDouble() - 0.5D) * 0.5D;
                double y = target.getEyeY() - 0.2D + level.random.nextDouble() * 0.3D;
                double z = target.getZ() + (level.random.nextDouble() - 0.5D) * 0.5D;
                double dx = level.random.nextDouble() - 0.5D;
                double dy = level.random.nextDouble() - 0.5D;
                double dz = level.random.nextDouble() - 0.5D;
                
                if (level instanceof ServerLevel serverLevel) {
                    net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket packet = 
                        new net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket(particle, false, x, y, z, (float)dx, (float)dy, (float)dz, 0.0f, 1);
                    // Sent to players tracking the target, and to the target itself if it is a
                    // player.
                    serverLevel.getChunkSource().broadcastAndSend(target, packet);
                }
            }
        }
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // Setting aggression first lets the next saber check in tick turn the blade on and
        // switches the arm pose.
        this.setAggressive(true);
        boolean success = super.doHurtTarget(target);

        net.minecraft.world.item.ItemStack stack = getItemInHand(InteractionHand.MAIN_HAND);
        
        if (target instanceof Player && ((Player) target).isBlocking()) {
            // A blocking player makes the hit count as failed whatever the base attack returned,
            // so no sparks appear, though the hit sound still plays.
            success = false;
        }
        
        if (target instanceof LivingEntity && stack.getItem() instanceof AbstractSaber) {
            AbstractSaber saber = (AbstractSaber) stack.getItem();
            
            // Sound
            this.level().playSound(null, this.getX(), this.getY(0.5D), this.getZ(), saber.getHitSound(), this.getSoundSource(), saber.getVolume(), 1.0F);
            
            if (success) {
                spawnParticles(this.level(), target);
            }
        }

        return success;
    }


    public AbstractIllager.IllagerArmPose getArmPose() {
        // The raised arm pose follows aggression alone, not whether a target is set.
        return this.isAggressive() ? AbstractIllager.IllagerArmPose.ATTACKING : AbstractIllager.IllagerArmPose.NEUTRAL;
    }
    
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (this.level().isClientSide) {
            // The client reports success right away; all changes are made on the server.
            return InteractionResult.SUCCESS;
        } else {
            net.minecraft.world.item.ItemStack itemstack = player.getItemInHand(hand);
            
            // Golden apples heal the ally; an empty hand recruits or dismisses
            if (!itemstack.isEmpty()) {
                // Logic for Food
                if ((itemstack.is(net.minecraft.world.item.Items.ENCHANTED_GOLDEN_APPLE) || itemstack.is(net.minecraft.world.item.Items.GOLDEN_APPLE))) {
                    // Only the current ally can feed the mob; other players fall through to PASS
                    // without using the apple.
                    if (player.getUUID().equals(this.allyUUID)) {
                        this.heal(4.0F);
                        this.addEffect(new MobEffectInstance(net.minecraft.world.effect.MobEffects.ABSORPTION, 1200, 0));
                        this.addEffect(new MobEffectInstance(net.minecraft.world.effect.MobEffects.REGENERATION, 300, 1));
                        this.playSound(net.minecraft.sounds.SoundEvents.GENERIC_EAT, 1.0F, 1.0F);
                        // Creative players keep their apple.
                        if (!player.getAbilities().instabuild) {
                            itemstack.consume(1, player);
                        }
                        return InteractionResult.CONSUME;
                    }
                } else {
                    // Any other held item does nothing here.
                    return InteractionResult.PASS;
                }
            } else {
                if (this.allyUUID == null) {
                    // Only Light adepts can recruit
                    if (player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)) {
                        this.setAllyUUID(player.getUUID());
                        this.playSound(net.minecraft.sounds.SoundEvents.VILLAGER_CELEBRATE, 1.0F, 1.0F);
                        player.sendSystemMessage(net.minecraft.network.chat.Component.empty().append(this.getName()).append(": ").append(net.minecraft.network.chat.Component.translatable("message.ally.start_following_1")));
                        return InteractionResult.CONSUME;
                    }
                } else if (player.getUUID().equals(this.allyUUID)) {
                     // Dismissal also clears the current target, so the mob stops fights begun for
                     // the old ally.
                     this.setAllyUUID(null);
                     this.setTarget(null);
                     this.playSound(net.minecraft.sounds.SoundEvents.VILLAGER_NO, 1.0F, 1.0F);
                     player.sendSystemMessage(net.minecraft.network.chat.Component.empty().append(this.getName()).append(": ").append(net.minecraft.network.chat.Component.translatable("message.ally.stop_following_1")));
                     return InteractionResult.CONSUME;
                }
            }
            
            // Reached when a non-ally holds an apple, when a player without the light effect tries
            // to recruit, or when someone other than the ally uses an empty hand on a recruited
            // mob.
            return InteractionResult.PASS;
        }
    }
}
