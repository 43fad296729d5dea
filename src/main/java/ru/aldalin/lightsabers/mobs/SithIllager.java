/*
 * A hostile illager that fights with a randomly chosen lightsaber, spares anything carrying the
 * dark force-sensitivity effect, and can be recruited by a dark-aligned player. On its first
 * server tick initializeSith equips a copy of one of the WEAPONS, grants the permanent dark effect
 * and pins the mob in the world. After that every tick copies the main-hand saber into
 * DATA_DISPLAY_SABER so clients can read it through getDisplaySaber, and switches the blade's
 * model state with aggression. canAttack and the targeting goals both respect allyUUID, which
 * mobInteract sets or clears on an empty-hand click.
 */
package ru.aldalin.lightsabers.mobs;

import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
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
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.mobs.goals.AllyHurtByTargetGoal;
import ru.aldalin.lightsabers.mobs.goals.AllyHurtTargetGoal;
import ru.aldalin.lightsabers.mobs.goals.FollowAllyGoal;
import ru.aldalin.lightsabers.mobs.goals.UseForceGoal;
import ru.aldalin.lightsabers.registers.EffectsRegister;
import ru.aldalin.lightsabers.registers.ItemsRegister;
import ru.aldalin.lightsabers.registers.ParticlesRegister;

public class SithIllager extends ForceUserMob {

    /**
     * Only read here for its STATE_ACTIVE and STATE_INACTIVE constants when tick switches the
     * blade.
     */
    private static final SaberHelper HELPER = new SaberHelper();
    /**
     * Synced item stack holding the saber to display; it starts empty in defineSynchedData and is
     * written only on the server in tick.
     */
    private static final EntityDataAccessor<ItemStack> DATA_DISPLAY_SABER = SynchedEntityData.defineId(SithIllager.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Shared template stacks; initializeSith always copies one, so setSaberDefault's component
     * writes land on the copy and never on a template.
     */
    private static final ItemStack[] WEAPONS = {
            new ItemStack(ItemsRegister.LIGHTSABER_KYLO.get()),
            new ItemStack(ItemsRegister.LIGHTSABER_SHOTO.get()),
            new ItemStack(ItemsRegister.LIGHTSABER_MAUL.get())
    };
    /**
     * Static generator used only for the weapon pick, separate from the per-entity this.random
     * used in tick.
     */
    private static final Random RANDOM = new Random();

    // Players under the dark side effect are not targeted
    private static final Predicate<LivingEntity> NOT_DARK_ADEPT = (entity) -> {
        if (entity instanceof Player player) {
            return !player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK);
        }
        return true;
    };

    public SithIllager(EntityType<? extends AbstractIllager> type, Level level) {
        super(type, level);
    }

    /**
     * Returns false only for players with the dark effect, so they can sleep near this mob; every
     * other player gets true.
     */
    public boolean isPreventingPlayerRest(Player player) {
        if (player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) return false;
        return true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The empty default makes getDisplaySaber fall back to the main hand until tick's first
        // server-side sync fills it.
        builder.define(DATA_DISPLAY_SABER, ItemStack.EMPTY);
    }

    /**
     * Prefers the synced copy and uses the locally held item only while nothing has been synced
     * yet.
     */
    public ItemStack getDisplaySaber() {
        ItemStack stored = this.entityData.get(DATA_DISPLAY_SABER);
        return stored.isEmpty() ? this.getItemInHand(InteractionHand.MAIN_HAND) : stored;
    }

    /**
     * Empty on purpose for raid waves: no extra gear or buffs are applied, so the saber from
     * initializeSith is kept.
     */
    @Override
    public void applyRaidBuffs(ServerLevel serverLevel, int wave, boolean captain) {
    }

    public boolean canJoinRaid() {
        return true;
    }

    /**
     * Never leads a patrol, though canJoinRaid lets it take part in raids.
     */
    public boolean isPatrolLeader() {
        return false;
    }

    @Override
    public SoundEvent getCelebrateSound() {
        return SoundEvents.VINDICATOR_CELEBRATE;
    }

    protected SoundEvent getAmbientSound() {
        return SoundEvents.VINDICATOR_AMBIENT;
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.VINDICATOR_HURT;
    }

    protected SoundEvent getDeathSound() {
        return SoundEvents.VINDICATOR_DEATH;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.ATTACK_DAMAGE, 8.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    /**
     * Lower numbers win. UseForceGoal, HoldGroundAttackGoal and FollowAllyGoal all share movement
     * priority 2. Targeting prefers revenge, then non-dark players and allies' attackers, then
     * Jedi, villagers and golems. HurtByTargetGoal ignores damage from other SithIllagers and
     * alerts nearby ones.
     */
    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new AbstractIllager.RaiderOpenDoorGoal(this, this));
        this.goalSelector.addGoal(2, new Raider.HoldGroundAttackGoal(this, this, 12.0F));
        this.goalSelector.addGoal(2, new UseForceGoal(this));
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.2D, true));
        this.targetSelector.addGoal(0, new HurtByTargetGoal(this, SithIllager.class).setAlertOthers());
        this.targetSelector.addGoal(1, new AllyHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new AllyHurtTargetGoal(this));
        this.goalSelector.addGoal(2, new FollowAllyGoal(this, 1.2D, 8.0f, 3.0f));
        // Arguments are a 10-tick random check interval, line of sight required and reach not
        // required; NOT_DARK_ADEPT drops dark-effect players before any are chosen.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, NOT_DARK_ADEPT));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, JediVillager.class, 10, true, false, null));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, 10, true, false, null));
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, IronGolem.class, 10, true, false, null));
        this.goalSelector.addGoal(8, new RandomStrollGoal(this, 0.6D));
        this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }

    /**
     * A chain of refusals that hands off to super only if every check passes. A target with the
     * dark effect is refused, which covers other SithIllagers because initializeSith gives each
     * one that effect. The recruited ally, matched by UUID, is also refused, as is anything allied
     * to the ally entity.
     */
    @Override
    public boolean canAttack(LivingEntity target) {
        if (target == null) return false;
        if (this.level().getDifficulty() == Difficulty.PEACEFUL) return false;

        if (target.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) {
            return false;
        }
        if (this.isAlliedTo(target)) return false;

        if (allyUUID != null && target.getUUID().equals(allyUUID)) {
            return false;
        }

        // When getAlly yields null, the team check is skipped and only the UUID comparison above
        // applies.
        net.minecraft.world.entity.Entity ally = this.getAlly();
        if (ally != null && target.isAlliedTo(ally)) return false;

        return super.canAttack(target);
    }

    /**
     * Only acts on AbstractSaber stacks. It writes CUSTOM_MODEL_DATA only when the component is
     * absent, so a stack that already has a state keeps it. Blade and model type come from the
     * stack's own data string. Reading the color and setting it again writes that color onto the
     * stack.
     */
    private void setSaberDefault(ItemStack stack, int state) {
        if (stack.getItem() instanceof AbstractSaber) {
            AbstractSaber lightsaber = (AbstractSaber) stack.getItem();
            lightsaber.checkLegacy(stack);
            String cmd = lightsaber.getCmdString(stack);
            int blade_type = lightsaber.getBladeType(cmd);
            int model_type = lightsaber.getModelType(cmd);

            if (stack.get(DataComponents.CUSTOM_MODEL_DATA) == null) {
                stack.set(DataComponents.CUSTOM_MODEL_DATA, new net.minecraft.world.item.component.CustomModelData(lightsaber.buildCmd(state, blade_type, model_type)));
            }
            int color = lightsaber.getColor(stack);
            lightsaber.setColor(stack, color);
        }
    }
    
    /**
     * Kept only in memory. After a reload initializeSith runs again, but its empty-main-hand check
     * keeps the weapon already held.
     */
    private boolean sithInitialized = false;

    @Override
    public void tick() {
        super.tick();

        // Server-only because equipment, effects and persistence are decided there and synced to
        // clients.
        if (!sithInitialized && !level().isClientSide()) {
            initializeSith();
            sithInitialized = true;
        }

        ItemStack stack = this.getItemInHand(InteractionHand.MAIN_HAND);

        if (!level().isClientSide() && stack.getItem() instanceof AbstractSaber) {
            // Writes only when the contents differ, so the tracker does not resend an unchanged
            // stack every tick.
            if (!ItemStack.matches(this.entityData.get(DATA_DISPLAY_SABER), stack)) {
                this.entityData.set(DATA_DISPLAY_SABER, stack.copy());
            }
        }

        if (stack.getItem() instanceof AbstractSaber) {
            AbstractSaber saber = (AbstractSaber) stack.getItem();
            String cmd = saber.getCmdString(stack);
            int blade_type = saber.getBladeType(cmd);
            int model_type = saber.getModelType(cmd);

            // Ignite the blade when fighting, occasionally retract it when calm
            if (this.tickCount % 5 == 0 && this.isAggressive() && saber.getState(cmd) == HELPER.STATE_INACTIVE) {
                stack.set(DataComponents.CUSTOM_MODEL_DATA, new net.minecraft.world.item.component.CustomModelData(saber.buildCmd(HELPER.STATE_ACTIVE, blade_type, model_type)));
                this.level().playSound(null, this.getX(), this.getY(0.5), this.getZ(), saber.getActivationSound(), this.getSoundSource(), saber.getVolume(), 1.0F);
            }

            // Checked every 10 ticks with a 1-in-60 roll, so a calm Sith retracts its blade on
            // average once per 600 ticks (about 30 seconds at 20 ticks per second).
            if (this.tickCount % 10 == 0 && !this.isAggressive() && saber.getState(cmd) == HELPER.STATE_ACTIVE && this.random.nextInt(60) == 0) {
                stack.set(DataComponents.CUSTOM_MODEL_DATA, new net.minecraft.world.item.component.CustomModelData(saber.buildCmd(HELPER.STATE_INACTIVE, blade_type, model_type)));
                this.level().playSound(null, this.getX(), this.getY(0.5), this.getZ(), saber.getDeactivationSound(), this.getSoundSource(), saber.getVolume(), 1.0F);
            }

            if (!level().isClientSide()) {
                // Regains 1 health every 40 ticks while idle and holding a saber. Going from 20 to
                // 40 health takes 20 × 40 = 800 ticks.
                if (this.tickCount % 40 == 0 && this.getHealth() < this.getMaxHealth() && !this.isAggressive() && this.getTarget() == null) {
                    this.heal(1.0f);
                }
            }
        }
    }

    public void initializeSith() {
        // Copies the template so the shared WEAPONS stacks stay untouched, then passes state 0 to
        // setSaberDefault.
        ItemStack randomWeapon = WEAPONS[RANDOM.nextInt(WEAPONS.length)].copy();
        setSaberDefault(randomWeapon, 0);

        if (this.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty()) {
            this.setItemSlot(EquipmentSlot.MAINHAND, randomWeapon);
        }

        // Zero drop chance, so the saber is never dropped on death.
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);

        // Duration -1 makes the effect infinite. It uses amplifier 4, is ambient and shows no
        // particles. This effect is what makes other SithIllagers' canAttack refuse this mob.
        MobEffectInstance forceAdept = new MobEffectInstance(EffectsRegister.FORCE_SENSITIVITY_DARK, -1, 4, true, false);
        this.addEffect(forceAdept);

        // Stops the mob from despawning when players move away.
        this.setPersistenceRequired();
    }

    /**
     * Sends 5 spark packets, one per particle, only on the server and only when
     * Config.spawnHitParticles is set. Each spark sits within ±0.25 blocks horizontally of the
     * target and between 0.2 below and 0.1 above its eye height; broadcastAndSend sends it to the
     * target and to everyone tracking it.
     */
    private void spawnParticles(Level level, net.minecraft.world.entity.Entity target) {
        if (Config.spawnHitParticles) {
            net.minecraft.core.particles.ParticleOptions particle = ParticlesRegister.SPARK.get();
            int count = 5;
            for (int i = 0; i < count; ++i) {
                double x = target.getX() + (level.random.nextDouble() - 0.5D) * 0.5D;
                double y = target.getEyeY() - 0.2D + level.random.nextDouble() * 0.3D;
                double z = target.getZ() + (level.random.nextDouble() - 0.5D) * 0.5D;
                double dx = (level.random.nextDouble() - 0.5D);
                double dy = (level.random.nextDouble() - 0.5D);
                double dz = (level.random.nextDouble() - 0.5D);
                if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                    net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket packet = new net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket(particle, false, x, y, z, (float) dx, (float) dy, (float) dz, 0.0F, 1);
                    serverLevel.getChunkSource().broadcastAndSend(target, packet);
                }
            }
        }
    }

    @Override
    public boolean doHurtTarget(net.minecraft.world.entity.Entity target) {
        // Set before attacking so the arm pose and the ignite check in tick react to the swing at
        // once.
        this.setAggressive(true);
        boolean success = super.doHurtTarget(target);

        ItemStack stack = this.getItemInHand(InteractionHand.MAIN_HAND);

        // Reports failure against a blocking player even though super.doHurtTarget has already
        // run. The hit sound still plays, but no sparks appear.
        if (target instanceof Player player && player.isBlocking()) success = false;

        if (target instanceof LivingEntity && stack.getItem() instanceof AbstractSaber) {
            AbstractSaber saber = (AbstractSaber) stack.getItem();
            this.level().playSound(null, this.getX(), this.getY(0.5), this.getZ(), saber.getHitSound(), this.getSoundSource(), saber.getVolume(), 1.0F);
            if (success) spawnParticles(this.level(), target);
        }
        return success;
    }

    public AbstractIllager.IllagerArmPose getArmPose() {
        return this.isAggressive() ? AbstractIllager.IllagerArmPose.ATTACKING : AbstractIllager.IllagerArmPose.NEUTRAL;
    }

    /**
     * On the client it returns SUCCESS without touching state; all changes happen on the server.
     */
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (this.level().isClientSide) return InteractionResult.SUCCESS;

        ItemStack itemstack = player.getItemInHand(hand);

        if (itemstack.isEmpty()) {
            // An empty-hand click recruits only when no ally is set and the player has the dark
            // effect. The current ally clicking again dismisses it. Any other empty-hand click
            // falls through to PASS.
            if (this.allyUUID == null && player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) {
                this.setAllyUUID(player.getUUID());
                this.playSound(SoundEvents.VILLAGER_CELEBRATE, 1.0F, 1.0F);
                player.sendSystemMessage(net.minecraft.network.chat.Component.empty().append(this.getName()).append(": ").append(net.minecraft.network.chat.Component.translatable("message.ally.start_following_2")));
                return InteractionResult.CONSUME;
            } else if (player.getUUID().equals(this.allyUUID)) {
                this.setAllyUUID(null);
                // Clears the target so the mob stops chasing whatever it picked up through the
                // ally goals.
                this.setTarget(null);
                this.playSound(SoundEvents.VILLAGER_NO, 1.0F, 1.0F);
                player.sendSystemMessage(net.minecraft.network.chat.Component.empty().append(this.getName()).append(": ").append(net.minecraft.network.chat.Component.translatable("message.ally.stop_following_2")));
                return InteractionResult.CONSUME;
            }
        } else if ((itemstack.is(net.minecraft.world.item.Items.ENCHANTED_GOLDEN_APPLE) || itemstack.is(net.minecraft.world.item.Items.GOLDEN_APPLE)) && player.getUUID().equals(this.allyUUID)) {
            this.heal(4.0F);
            this.addEffect(new MobEffectInstance(net.minecraft.world.effect.MobEffects.ABSORPTION, 1200, 0));
            this.addEffect(new MobEffectInstance(net.minecraft.world.effect.MobEffects.REGENERATION, 300, 1));
            this.playSound(SoundEvents.GENERIC_EAT, 1.0F, 1.0F);
            if (!player.getAbilities().instabuild) itemstack.consume(1, player);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }
}
