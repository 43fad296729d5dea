/*
 * Lightsaber item whose per-stack state lives in the stack's custom model data integer, read and
 * rewritten as decimal digits so the model can follow it. Using the item applies the stored
 * defaults. It then starts using the item as a shield, or, when crouching with legacy activation
 * configured, flips the active digit and plays the on or off sound first. While the item is held
 * in use, onUseTick sets a blocking digit and plays swing sounds, and releaseUsing clears that
 * digit; both act only for items built with animation enabled. Left-clicking an entity with an
 * active saber plays a hit sound on the server and sparks on the client.
 */
package ru.aldalin.lightsabers.items;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.registers.ParticlesRegister;
import ru.aldalin.lightsabers.registers.SoundsRegister;

public class LightsaberItem extends Item {

    /**
     * Default active, color and blade digits, used when a stack's model data is missing or too
     * short; the digits stored on a given stack can differ from these.
     */
    public int active;
    public int color;
    public int blade;

    /**
     * double_bladed is only stored and exposed through isDouble_bladed here; animation gates the
     * blocking digit and the swing sound during use.
     */
    public boolean double_bladed = false;
    public boolean animation = false;
    /**
     * Leaves animation off, so using the item never changes its model data; the Boolean argument
     * is unboxed and must not be null.
     */
    public LightsaberItem(int active, int color, int blade, Boolean double_bladed, Properties properties) {
        super(properties);
        this.active = active;
        this.color = color;
        this.blade = blade;
        this.double_bladed = double_bladed;
        this.animation = false;
    }
    /**
     * rotatable becomes animation, which enables the blocking digit and the swing sound while the
     * item is held in use.
     */
    public LightsaberItem(int active, int color, int blade, Boolean double_bladed, Boolean rotatable, Properties properties) {
        super(properties);
        this.active = active;
        this.color = color;
        this.blade = blade;
        this.double_bladed = double_bladed;
        this.animation = rotatable;
    }
    /**
     * Returns an empty string when the stack has no model data, which makes every digit reader
     * below fall back to its default.
     */
    public String getCmdString(ItemStack stack) {
        CustomModelData custommodeldata = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        if (custommodeldata == null) {
            return "";
        }
        return String.valueOf(custommodeldata.value());
    }

    // Model data digits: 9, active, blade, color, blocking
    public int getActive(String cmd) {
        // A string shorter than the needed position falls back to the item default; for "91231"
        // the readers give active 1, blade 2, color 3 and blocking 1.
        if (cmd == null || cmd.length() < 2) return this.active;
        return Character.getNumericValue(cmd.charAt(1));
    }
    private int getBlade(String cmd) {
        if (cmd == null || cmd.length() < 3) return this.blade;
        return Character.getNumericValue(cmd.charAt(2));
    }
    private int getColor(String cmd) {
        if (cmd == null || cmd.length() < 4) return this.color;
        return Character.getNumericValue(cmd.charAt(3));
    }
    private int getBlocking(String cmd) {
        // A missing fifth digit means not blocking, so four-digit values read as 0.
        if (cmd == null || cmd.length() < 5) return 0;
        return Character.getNumericValue(cmd.charAt(4));
    }

    /**
     * Concatenates the digits and parses them. The blocking digit is appended only when animation
     * is on and blocking is 1, so active 1, blade 2 and color 3 give 91231 while blocking and 9123
     * otherwise. Dropping a trailing zero keeps non-blocking values four digits long.
     */
    private int buildCmd(int active, int blade, int color, int blocking) {
        if (this.animation) {
            if (blocking == 1) {
                return Integer.parseInt("9" + active + blade + color + blocking);
            }
            return Integer.parseInt("9" + active + blade + color);
        }
        return Integer.parseInt("9" + active + blade + color);
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Creative players cannot break blocks with the saber; all other players can.
        return !player.isCreative();
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    /**
     * These getters return the constructor defaults, not the digits stored on a particular stack.
     */
    public int getActiveValue() {
        return this.active;
    }

    public int getBladeValue() {
        return this.blade;
    }

    public int getColorValue() {
        return this.color;
    }

    /**
     * Writes the default digits with blocking 0 when the stack has no model data or fewer than
     * four digits, so later reads find active, blade and color; a value that is already long
     * enough is kept.
     */
    private void setDefaultValues(ItemStack stack) {
        if (stack == null) return;
        CustomModelData existing = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        String existingStr = existing != null ? String.valueOf(existing.value()) : "";

        if (existing == null || existingStr.length() < 4) {
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(this.active, this.blade, this.color, 0)));
        }
    }

    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        // Items without animation keep their model data unchanged during use.
        if (!this.animation) return;
        if (livingEntity instanceof Player player) {
            String cmd = getCmdString(stack);
            // Inactive sabers neither play the swing sound nor set the blocking digit.
            if (getActive(cmd) == 0) return;
            // Runs on the server only, so the sound is broadcast once; a 5-tick spacing gives four
            // swings per second at 20 ticks per second.
            if (!level.isClientSide && remainingUseDuration % 5 == 0) {
                level.playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                        SoundsRegister.LIGHTSABER_SWING.get(), livingEntity.getSoundSource(), 1.0f, 1.0f);
            }
            // Once the blocking digit is set, the stack is left alone for the rest of the use
            // instead of being rewritten every tick.
            if (getBlocking(cmd) == 1) return;
            int active = getActive(cmd), blade = getBlade(cmd), color = getColor(cmd);
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(active, blade, color, 1)));
            // Sends the changed stack to the client so the model switches.
            if (!level.isClientSide) player.inventoryMenu.broadcastChanges();
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeCharged) {
        // Without animation there is no blocking digit to clear.
        if (!this.animation) {
            super.releaseUsing(stack, level, livingEntity, timeCharged);
            return;
        }
        if (livingEntity instanceof Player player) {
            String cmd = getCmdString(stack);
            int active = getActive(cmd), blade = getBlade(cmd), color = getColor(cmd);
            // Clears the blocking digit that onUseTick set and keeps the other three digits.
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(active, blade, color, 0)));
            if (!level.isClientSide) player.inventoryMenu.broadcastChanges();
            super.releaseUsing(stack, level, livingEntity, timeCharged);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Ensures the stack has model data before reading it, so a fresh stack gets the item
        // defaults.
        setDefaultValues(stack);

        String cmd = getCmdString(stack);
        int active = getActive(cmd), blade = getBlade(cmd), color = getColor(cmd);

        // An active saber raises its guard immediately when the player is not crouching.
        if (!player.isCrouching()) {
            if (active == 1) {
                player.startUsingItem(hand);
                return InteractionResultHolder.consume(stack);
            }
        } else if (Config.legacyLsActivation) {
            // Maps 1 to 0 and 0 to 1, and the rebuilt value always carries blocking 0.
            int new_active = 1 - active;
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(new_active, blade, color, 0)));
            if (new_active == 1) {
                // Passing the player lets the client-side call play the sound for that player
                // while the server-side call plays it for everyone else.
                level.playSound(player, player.blockPosition(), SoundsRegister.LIGHTSABER_ON.get(), SoundSource.PLAYERS, 0.6f, 1f);
            } else {
                level.playSound(player, player.blockPosition(), SoundsRegister.LIGHTSABER_OFF.get(), SoundSource.PLAYERS, 0.6f, 1f);
            }
            if (!level.isClientSide) {
                player.setItemInHand(hand, stack);
                player.inventoryMenu.broadcastChanges();
            }
        }
        // Every path that has not returned also starts using the item, including inactive and
        // just-toggled sabers.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    private void spawnParticles(Level level, Entity target) {
        // Particles exist only on the client, and the config flag can switch them off.
        if (!level.isClientSide() || !Config.spawnHitParticles) return;
        for (int i = 0; i < 5; i++) {
            // Each of the five sparks starts within 0.25 blocks of the target on x and z, and
            // between 0.2 below and 0.1 above eye height. Each velocity component falls in [-0.5,
            // 0.5).
            level.addParticle(ParticlesRegister.SPARK.get(),
                    target.getX() + (level.random.nextDouble() - 0.5D) * 0.5D,
                    target.getEyeY() - 0.2F + level.random.nextDouble() * 0.3F,
                    target.getZ() + (level.random.nextDouble() - 0.5D) * 0.5D,
                    level.random.nextDouble() - 0.5D, level.random.nextDouble() - 0.5D, level.random.nextDouble() - 0.5D);
        }
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) {
        Level level = player.level();
        setDefaultValues(stack);
        String cmd = getCmdString(stack);
        int active = getActive(cmd);
        // An inactive saber returns false with no sound, no particles and no superclass call.
        if (active == 0) return false;
        if (!level.isClientSide) {
            // Played from the server with no excluded player, so every nearby client hears it.
            if (active == 1) level.playSound(null, player.blockPosition(), SoundsRegister.LIGHTSABER_HIT.get(), SoundSource.PLAYERS, 0.6f, 1f);
        }
        if (level.isClientSide && active == 1) spawnParticles(level, target);
        return super.onLeftClickEntity(stack, player, target);
    }

    /**
     * Returns the constructor color, not the color digit stored on a stack.
     */
    public int getGlowColor() {
        return this.color;
    }

    public boolean isDouble_bladed() {
        return this.double_bladed;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // In legacy mode the tooltip describes crouch-use toggling; otherwise the line ends with
        // the current binding of key.lightsabers.tumbler in gold brackets.
        if (Config.legacyLsActivation) {
            tooltipComponents.add(Component.translatable("tooltip.lightsabers.information_legacy.tooltip"));
        } else {
            Component keyComponent = Component.keybind("key.lightsabers.tumbler");
            Component tooltipLine = Component.translatable("tooltip.lightsabers.information.tooltip")
                    .append(Component.literal(" "))
                    .append(Component.literal("[").withStyle(ChatFormatting.GOLD))
                    .append(keyComponent)
                    .append(Component.literal("]").withStyle(ChatFormatting.GOLD));
            tooltipComponents.add(tooltipLine);
        }
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return false;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BLOCK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks is one hour at 20 ticks per second, so holding the use button effectively
        // never times out.
        return 72000;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) {
        // Reporting the default shield actions lets the saber block like a shield while it is in
        // use.
        return ItemAbilities.DEFAULT_SHIELD_ACTIONS.contains(itemAbility);
    }
}
