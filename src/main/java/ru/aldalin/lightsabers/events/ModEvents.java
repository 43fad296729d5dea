/*
 * Game-bus handlers for Force and lightsaber gameplay. Force sensitivity is carried across death:
 * onDeath records the player's UUID in a static in-memory set, and onRespawn drains it and
 * reapplies the effect, so a record lives only between the two events and is lost on restart.
 * Damage events scale hits from saber wielders, cancel hits on blocking saber holders and end any
 * Force grab of a damaged server player. Other handlers play the swing sound, add block tooltips
 * and strengthen jumps of Force-sensitive entities.
 */
package ru.aldalin.lightsabers.events;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;
import ru.aldalin.lightsabers.force.abilities.GrabAbility;
import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.registers.AttachementsRegister;
import ru.aldalin.lightsabers.registers.BlocksRegister;
import ru.aldalin.lightsabers.registers.EffectsRegister;
import ru.aldalin.lightsabers.registers.SoundsRegister;

@EventBusSubscriber(modid = "lightsabers", bus = EventBusSubscriber.Bus.GAME)
public class ModEvents {
    private static final SaberHelper HELPER = new SaberHelper();
    /**
     * A player who holds both effects at death is recorded in both sets.
     */
    private static final Set<UUID> LIGHT_FORCE_ADEPTS = new HashSet<>();
    private static final Set<UUID> DARK_FORCE_ADEPTS = new HashSet<>();

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only server players are recorded, so the sets are filled on the server side alone.
        if (event.getEntity() instanceof ServerPlayer player) {
            if (player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)) {
                LIGHT_FORCE_ADEPTS.add(player.getUUID());
            }

            if (player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) {
                DARK_FORCE_ADEPTS.add(player.getUUID());
            }
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Restore the Force sensitivity the player had when they died.
            if (LIGHT_FORCE_ADEPTS.remove(player.getUUID())) {
                MobEffectInstance lightForceAdept = new MobEffectInstance(
                        EffectsRegister.FORCE_SENSITIVITY_LIGHT,
                        MobEffectInstance.INFINITE_DURATION, 4, /* ambient */ true, /* visible */ false);
                player.addEffect(lightForceAdept);
            }
            if (DARK_FORCE_ADEPTS.remove(player.getUUID())) {
                MobEffectInstance darkForceAdept = new MobEffectInstance(
                        EffectsRegister.FORCE_SENSITIVITY_DARK,
                        MobEffectInstance.INFINITE_DURATION, 4, true, false);
                player.addEffect(darkForceAdept);
            }
        }
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickEmpty event) {
        Player player = event.getEntity();
        Level level = event.getLevel();

        ItemStack stack = player.getMainHandItem();

        // Only the main-hand item is checked; a saber in the off hand plays no sound.
        if (stack.getItem() instanceof AbstractSaber lightsaber) {
            String cmd = lightsaber.getCmdString(stack);
            int state = lightsaber.getState(cmd);

            if (state != HELPER.STATE_ACTIVE) return;

            // The sound is played only on the client, for an empty swing with an active saber.
            if (level.isClientSide()) {
                player.playSound(lightsaber.getSwingSound(), 1F, 1F);
            }
        }
    }

    @SubscribeEvent
    public static void livingDamage(LivingDamageEvent.Pre event) {
        // getEntity is the causing entity, so the owner of a projectile also counts as the
        // attacker when it holds a saber in its main hand.
        if (event.getSource().getEntity() instanceof LivingEntity entity) {
            ItemStack stack = entity.getMainHandItem();
            if(stack.getItem() instanceof AbstractSaber lightsaber) {
                String cmd = lightsaber.getCmdString(stack);
                int state = lightsaber.getState(cmd);
                // An inactive saber hits like a bare hand for 1 damage. An active one scales by
                // Config.lightsaberDamageMultiplier and rounds down; for example, 7 × 1.5 = 10.5 gives 10.
                if(state == HELPER.STATE_INACTIVE) {
                    float handDamage = 1F;
                    event.setNewDamage(handDamage);
                } else {
                    // Flooring can reach zero: 1 damage times a multiplier of 0.5 gives 0.
                    float total_damage = (float) Math.floor(event.getOriginalDamage() * Config.lightsaberDamageMultiplier);
                    event.setNewDamage(total_damage);
                }
            }
        }

        if(event.getEntity() instanceof Player player) {
            Level level = event.getEntity().level();
            ItemStack item = player.getMainHandItem();
            if(item.getItem() instanceof AbstractSaber saber) {
                // This check comes after the attacker scaling, so a blocking saber holder takes 0
                // from an attacker whatever the attacker's saber set. Damage with no attacker (a
                // fall, lava, the void) is not blocked.
                if(player.isBlocking() && event.getSource().getEntity() != null) {
                    // A null player argument makes the sound audible to every nearby player, the
                    // holder included.
                    level.playSound(null, player.blockPosition(), SoundsRegister.LIGHTSABER_HIT.get(), SoundSource.PLAYERS, saber.getVolume(), 1F);
                    event.setNewDamage(0F);
                }
            }

            // Any damage to a server player drops their Force grab, even a hit that blocking has
            // just reduced to 0.
            if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                ForceUserData data = serverPlayer.getData(AttachementsRegister.FORCE_DATA.get());
                ((GrabAbility) ForceAbilityRegistry.GRAB).forceRelease(data);
            }
        }
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack itemStack = event.getItemStack();
        if (itemStack.getItem() instanceof BlockItem) {
            // Each registered block item is compared by identity; the kyber crystal block, both
            // holocrons, the archive block and the enclave terminal each add one translated line.
            if (itemStack.getItem() == BlocksRegister.KYBER_CRYSTAL_BLOCK.get().asItem()) {
                event.getToolTip().add(Component.translatable("tooltip.lightsabers.kyber_crystal_block.tooltip"));
            }

            if (itemStack.getItem() == BlocksRegister.JEDI_HOLOCRON.get().asItem()) {
                event.getToolTip().add(Component.translatable("tooltip.lightsabers.holocron_jedi.tooltip"));
            }

            if (itemStack.getItem() == BlocksRegister.SITH_HOLOCRON.get().asItem()) {
                event.getToolTip().add(Component.translatable("tooltip.lightsabers.holocron_sith.tooltip"));
            }

            if (itemStack.getItem() == BlocksRegister.ARCHIVE_BLOCK.get().asItem()) {
                event.getToolTip().add(Component.translatable("tooltip.lightsabers.archive_block.tooltip"));
            }

            if (itemStack.getItem() == BlocksRegister.ENCLAVE_TERMINAL.get().asItem()) {
                event.getToolTip().add(Component.translatable("tooltip.lightsabers.enclave_terminal.tooltip"));
            }
        }
    }

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();

        if(entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)) {
            // hasEffect has just returned true, so requireNonNull should not throw here.
            int amplifier = Objects.requireNonNull(entity.getEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)).getAmplifier();
            // Amplifiers up to 5 become 2, for a boost of 0.2. Above 5 the integer division
            // truncates before rounding, so 7 gives 3 and a boost of 0.3. The amplifier 4 restored
            // at respawn therefore gives 0.2.
            if (amplifier <= 5) {
                amplifier = 2;
            } else {
                amplifier = Math.round(amplifier / 2);
            }
            // The boost is added to the velocity the jump already set, and an entity with both
            // effects receives both boosts.
            entity.setDeltaMovement(entity.getDeltaMovement().add(0D, 0.100D * amplifier, 0D));
        }

        if(entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) {
            int amplifier = Objects.requireNonNull(entity.getEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)).getAmplifier();
            if (amplifier <= 5) {
                amplifier = 2;
            } else {
                amplifier = Math.round(amplifier / 2);
            }
            entity.setDeltaMovement(entity.getDeltaMovement().add(0D, 0.100D * amplifier, 0D));
        }
    }
}
