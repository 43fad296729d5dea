/*
 * Implements a darksaber whose on state, blade and color live as decimal digits in the stack's
 * custom model data. use fills in defaults, reads the digits back and, when crouching with legacy
 * activation on, toggles the on digit and plays a sound; every path then starts using the item.
 * While in use it blocks like a shield for as long as the button is held, and it never takes
 * damage or enchantments.
 */
package ru.aldalin.lightsabers.items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.registers.SoundsRegister;

public class DarksaberItem extends LightsaberItem {

    /**
     * Defaults used when a stack has no model data or too few digits; each must be a single digit
     * to fit one position of the code.
     */
    public int active;
    public int color;
    public int blade;

    public DarksaberItem(int active, Item.Properties properties) {
        super(active, 0, 0, false, properties);
        this.active = active;
        this.color = 0;
        this.blade = 0;
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Creative players can't break blocks while holding it.
        return !player.isCreative();
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public String getCmdString(ItemStack stack) {
        // An empty string makes every digit getter fall back to the item's defaults.
        CustomModelData data = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        if(data == null) {
            return "";
        } else {
            return String.valueOf(data.value());
        }
    }

    @Override
    public int getActive(String cmd) {
        // Digit layout: position 0 is the leading 9, then active, blade, color and an optional
        // blocking flag, so 91001 reads as active 1, blade 0, color 0, blocking 1.
        if(cmd != null && cmd.length() >= 2) {
            return Character.getNumericValue(cmd.charAt(1));
        }
        return this.active;
    }

    private int getBlade(String cmd) {
        if(cmd != null && cmd.length() >= 3) {
            return Character.getNumericValue(cmd.charAt(2));
        }
        return this.blade;
    }

    private int getColor(String cmd) {
        if(cmd != null && cmd.length() >= 4) {
            return Character.getNumericValue(cmd.charAt(3));
        }
        return this.color;
    }

    private int getBlocking(String cmd) {
        if(cmd != null && cmd.length() >= 5) {
            return Character.getNumericValue(cmd.charAt(4));
        }
        return 0;
    }

    /**
     * The leading 9 keeps zero digits from vanishing on parse, so active, blade and color all 0
     * give 9000. Blocking is appended only when it is 1 and the inherited animation flag is set.
     */
    private int buildCmd(int active, int blade, int color, int blocking) {
        if(this.animation) {
            if(blocking == 1) {
                return Integer.parseInt("9" + active + blade + color + blocking); 
            } else {
                return Integer.parseInt("9" + active + blade + color); 
            }
        } else {
            return Integer.parseInt("9" + active + blade + color); 
        }
    }

    private void setDefaultValues(ItemStack stack) {
        if(stack == null) return;
        CustomModelData existing = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        String existingStr = existing != null ? String.valueOf(existing.value()) : "";
        // Rewritten when missing or shorter than the four digits that hold active, blade and
        // color; blocking resets to 0.
        if(existing == null || existingStr.length() < 4 ) {
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(this.active, this.blade, this.color, 0)));
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        setDefaultValues(stack);

        String cmd = getCmdString(stack);
        int active = getActive(cmd);
        int blade = getBlade(cmd);
        int color = getColor(cmd);
        // When not crouching, the active branch and the fall-through below both start using the
        // item.
        if(!player.isCrouching()) {
            if(active == 1) {
                player.startUsingItem(hand);
                return InteractionResultHolder.consume(stack);
            }
            
        }
        else {
            if(Config.legacyLsActivation) {
                // Flips 1 to 0 and 0 to 1; blocking is written as 0, so a toggle also clears it.
                int new_active = 1 - active;
                stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(new_active, blade, color, 0))); 
                if(new_active == 1) {
                    level.playSound(player, player.blockPosition(), SoundsRegister.LIGHTSABER_DARK_ON.get(), SoundSource.PLAYERS, 0.6f, 1.0f);
                } else {
                    level.playSound(player, player.blockPosition(), SoundsRegister.LIGHTSABER_DARK_OFF.get(), SoundSource.PLAYERS, 0.6f, 1.0f);
                }
                // The server writes the stack back and broadcasts the inventory so the client sees
                // the new model data.
                if(!level.isClientSide) {
                    player.setItemInHand(hand, stack);
                    player.inventoryMenu.broadcastChanges();
                }
            }
        }
        
        // Every path ends here, so a toggle also starts the block pose.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public int getGlowColor() {
        // Returns the instance field, not the color digit stored on a stack.
        return this.color;
    }

    @Override
    public boolean isDouble_bladed() {
        return double_bladed;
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
        // 72000 ticks is an hour at 20 ticks per second, so blocking lasts until the use button is
        // released.
        return 72000;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) {
        // Reports the default shield abilities, so while in use the game treats it as a shield for
        // blocking.
        return ItemAbilities.DEFAULT_SHIELD_ACTIONS.contains(itemAbility);
    }
}
