/*
 * Defines a lightsaber item. Its on/off state, blade kind and model variant are stored in the
 * stack's custom model data as three decimal digits, and its colour is kept in the dyed-colour
 * component. Each handler reads that number through getCmdString and the getState, getBladeType
 * and getModelType readers, changes one digit, and rebuilds the number with buildCmd, so the item
 * model follows the digits. Use starts blocking when the blade is active, or toggles the blade on
 * a sneak-use in legacy activation mode. onUseTick swaps in the blocking model, and releaseUsing
 * and inventoryTick put the static one back. Hits play a sound on the server and spawn sparks on
 * the client, and the item cuts a few thin blocks fast, accepts a fixed set of sword enchantments
 * and never wears.
 */
package ru.aldalin.lightsabers.items.lightsabers;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.FastColor;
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
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

import org.slf4j.Logger;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.registers.ParticlesRegister;
import ru.aldalin.lightsabers.registers.SoundsRegister;

/**
 * Base item for every saber kind here; Darksaber overrides the sound getters and
 * RotatingLightsaber overrides the use-tick model.
 */
public class AbstractSaber extends Item {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Supplies the state and model constants that decoded digits are compared against, the default
     * volume and the RGB packing used by the second constructor.
     */
    private static final SaberHelper HELPER = new SaberHelper();

    /**
     * Defaults used when a stack has no usable custom model data; as item fields they are shared
     * by every stack of this item, so per-stack state has to live in components instead.
     */
    public int state;
    public int blade_type;
    /**
     * Fallback colour when the stack has no dyed-colour component; getColor forces it opaque.
     */
    public int tint_color;
    public int model_type;

    //isCrouching - считайте это как isShifting

    //конструкторы
    public AbstractSaber(int state, int blade_type, int model_type, int tint_color, Properties properties)
    {
        super(properties);
        this.state = state;
        this.blade_type = blade_type;
        this.model_type = model_type;
        this.tint_color = tint_color;
    }

    /**
     * Variant taking separate red, green and blue channels, which the helper packs into one colour
     * before delegating.
     */
    public AbstractSaber(int state, int blade_type, int model_type, int R, int G, int B, Properties properties)
    {
        this(
                state,
                blade_type,
                model_type,
                HELPER.formTintCode(R, G, B),
                properties
        );
    }

    /**
     * Returns the custom model data number as a decimal string, or an empty string when the
     * component is absent, which makes each reader below fall back to its field default.
     */
    public String getCmdString(ItemStack stack){
        CustomModelData data = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        if (data == null) return "";
        return String.valueOf(data.value());
    }

    /**
     * Reads the first digit, so "120" gives 1; an empty or null string falls back to the item's
     * default state.
     */
    public int getState(String cmd){
        if (cmd == null || cmd.length() < 1) return state;
        return Character.getNumericValue(cmd.charAt(0));
    }

    /**
     * Reads the second digit, so "120" gives 2; strings shorter than two characters fall back to
     * blade_type.
     */
    public int getBladeType(String cmd){
        if (cmd == null || cmd.length() < 2) return blade_type;
        return Character.getNumericValue(cmd.charAt(1));
    }

    /**
     * Reads the third digit, so "120" gives 0; strings shorter than three characters fall back to
     * model_type.
     */
    public int getModelType(String cmd){
        if (cmd == null || cmd.length() < 3) return model_type;
        return Character.getNumericValue(cmd.charAt(2));
    }

    /**
     * Prefers the stack's dyed colour over tint_color; opaque sets the alpha byte to full, so the
     * tint is never transparent.
     */
    public int getColor(ItemStack stack){
        DyedItemColor dyed = stack.get(DataComponents.DYED_COLOR);
        return dyed != null ? FastColor.ARGB32.opaque(dyed.rgb()) : FastColor.ARGB32.opaque(this.tint_color);
    }

    public SoundEvent getActivationSound(){
        return SoundsRegister.LIGHTSABER_ON.get();
    }

    public SoundEvent getDeactivationSound(){
        return SoundsRegister.LIGHTSABER_OFF.get();
    }

    public SoundEvent getHitSound(){
        return SoundsRegister.LIGHTSABER_HIT.get();
    }

    public float getVolume(){
        return HELPER.DEFAULT_LIGHTSABERS_VOLUME;
    }

    public SoundEvent getSwingSound(){
        return SoundsRegister.LIGHTSABER_SWING.get();
    }

    public SoundEvent getHumSound(){
        return SoundsRegister.LIGHTSABER_HUM.get();
    }

    /**
     * Stores the colour with its own tooltip line turned off; appendHoverText adds a colour line
     * itself.
     */
    public void setColor(ItemStack stack, int color){
        stack.set(DataComponents.DYED_COLOR, new DyedItemColor(color, false));
    }

    /**
     * Joins the three values as decimal text and parses the result, so 1, 2, 0 becomes 120. Each
     * value must be a single digit for the positional readers to find it again.
     */
    public int buildCmd(int state, int blade_type, int model_type){
        return Integer.parseInt("" + state + blade_type + model_type);
    }

    /**
     * Fills in missing data without overwriting it. Model data is written from the item defaults
     * only when it is absent or shorter than three digits, and the colour only when no dyed colour
     * exists; a null stack is ignored.
     */
    public void setDefaultValues(ItemStack stack){
        if (stack == null) return;
        CustomModelData data = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        String cmd = data != null ? String.valueOf(data.value()) : "";
        if (data == null || cmd.length() < 3){
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(state, blade_type, model_type)));
        }

        if (stack.get(DataComponents.DYED_COLOR) == null){
            setColor(stack, tint_color);
        }
    }

    //также удаляет старые данные из прошлых версий
    public void checkLegacy(ItemStack stack){
        if (stack == null) return;
        CustomModelData data = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        String cmd = data != null ? String.valueOf(data.value()) : "";

        // Any value that is not exactly three digits is dropped first, because setDefaultValues
        // alone keeps longer values such as four-digit ones; removing it forces a rebuild from the
        // item defaults.
        if (data == null || cmd.length() != 3){
            stack.remove(DataComponents.CUSTOM_MODEL_DATA);
            setDefaultValues(stack);
        }
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
        // Legacy mode shows a fixed hint; otherwise the hint shows the player's current binding
        // for the tumbler key, wrapped in gold brackets.
        if (Config.legacyLsActivation){
            pTooltipComponents.add(Component.translatable("tooltip.lightsabers.information_legacy.tooltip"));
        } else {
            Component keyComponent = Component.keybind("key.lightsabers.tumbler");
            Component tooltipLine = Component.translatable( "tooltip.lightsabers.information.tooltip")
                    .append(Component.literal(" "))
                    .append(Component.literal("[").withStyle(ChatFormatting.GOLD))
                    .append(keyComponent)
                    .append(Component.literal("]").withStyle(ChatFormatting.GOLD));
            pTooltipComponents.add(tooltipLine);
        }

        int color = this.getColor(pStack);
        Component colortooltip;
        // Advanced tooltips show the colour in hex with the alpha byte masked off, so 0xFF3366CC
        // prints as #3366CC; normal tooltips only say the item is dyed.
        if (pTooltipFlag.isAdvanced()) {
            colortooltip = Component.translatable("item.color", String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF)).withStyle(ChatFormatting.GRAY);
        } else {
            colortooltip = Component.translatable("item.dyed").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
        }
        pTooltipComponents.add(colortooltip);
        super.appendHoverText(pStack, pContext, pTooltipComponents, pTooltipFlag);
    }

    //включить/начать использовать лайсабер
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        setDefaultValues(stack); //заполняем данные если их нет
        String cmd = getCmdString(stack);
        int state = getState(cmd);
        int blade_type = getBladeType(cmd);
        int model_type = getModelType(cmd);
        // A plain use acts only on an active blade: it starts holding the item, which drives
        // onUseTick and the blocking model until release.
        if (!player.isCrouching()){

            //проверяем состояние
            if (state == HELPER.STATE_ACTIVE){
                //начинаем использовать
                player.startUsingItem(hand);
                // Returning consume reports the use as handled, so the hand keeps using the item.
                return InteractionResultHolder.consume(stack);
            }

        } else {
            // Sneak-use toggles the blade only in legacy activation mode; otherwise it does
            // nothing here.
            if (Config.legacyLsActivation) {
                //наше состояние сейчас
                if (state != HELPER.STATE_BROKEN) {
                    if (state == HELPER.STATE_INACTIVE) {
                        //включено
                        //меняем на активно
                        //играем звук
                        level.playSound(player, player.blockPosition(), getActivationSound(), SoundSource.PLAYERS, getVolume(), 1.0f);
                        // Only the state digit changes; the blade and model digits are carried
                        // over from the decoded value.
                        stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(HELPER.STATE_ACTIVE, blade_type, model_type)));
                    } else {
                        //выключено
                        //меняем на неактивно
                        level.playSound(player, player.blockPosition(), getDeactivationSound(), SoundSource.PLAYERS, getVolume(), 1.0f);
                        stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(HELPER.STATE_INACTIVE, blade_type, model_type)));
                    }
                }
                // The server writes the stack back and broadcasts the inventory, so clients
                // receive the new model data.
                if (!level.isClientSide) {
                    player.setItemInHand(hand, stack);
                    player.inventoryMenu.broadcastChanges();
                }
            }
        }
        // Every path other than starting to block, toggling included, returns pass.
        return InteractionResultHolder.pass(stack);
    }

    /**
     * Runs on the server each tick for each stack of this item in a player's inventory. It reverts
     * a leftover blocking model to static once the player stops blocking or the stack is no longer
     * selected, so the blocking pose cannot stick after switching items.
     */
    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean pIsSelected) {
        //не для клиента
        if (level.isClientSide) return;
        if (!(entity instanceof Player player)) return;
        String cmd = getCmdString(stack);
        int state = getState(cmd);
        int blade = getBladeType(cmd);
        int model = getModelType(cmd);

        //если игрок не блокирует или предмет не в руках, а модель блокирующая включена
        if ((!player.isBlocking() || !pIsSelected) && model == HELPER.MODEL_BLOCKING) {
            //удаляем модель блокирующую и ставим статическую
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(state, blade, HELPER.MODEL_STATIC)));
            return;
        }
    }

    //тик использования
    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        // Runs every tick while the item is held in use. An inactive blade only has a leftover
        // blocking model put back to static, and an active blade gets the blocking model once.
        if (entity instanceof Player player){
            String cmd = getCmdString(stack);
            int state = getState(cmd);
            int blade = getBladeType(cmd);
            int model = getModelType(cmd);
            //если предмет не включен, возврашаем статическую модель
            if (getState(cmd) == HELPER.STATE_INACTIVE) {
                //проверяем модель
                if (model == HELPER.MODEL_BLOCKING) {
                    stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(state, blade, HELPER.MODEL_STATIC)));
                }
                return;
            }

            //если модель и так блокирующая
            if (getModelType(cmd) == HELPER.MODEL_BLOCKING) return;

            //иначе ставим блокирующую
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(state, blade, HELPER.MODEL_BLOCKING)));

            //не для клиента
            if (!level.isClientSide) {
                // Only an actual change is broadcast; the early return above avoids rewriting the
                // component and resyncing on every tick.
                player.inventoryMenu.broadcastChanges();
            }
        }
    }

    //конец использования
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        // On release the model digit is reset to static whatever it was, state and blade are kept,
        // and the server resyncs the inventory before the base release logic runs.
        if (entity instanceof Player player){
            String cmd = getCmdString(stack);
            int state = getState(cmd);
            int blade = getBladeType(cmd);

            //устанавливаем статическую модель
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(state, blade, HELPER.MODEL_STATIC)));

            //не для клиента
            if (!level.isClientSide) {
                player.inventoryMenu.broadcastChanges();
            }

            super.releaseUsing(stack, level, entity, timeCharged);
        }
    }
    
    //спавн частиц при ударе, только на клиенте
    private void spawnParticles(Level level, Entity entity) {
        // Client only, and can be switched off in config. Five sparks spawn within 0.25 blocks of
        // the entity horizontally and from 0.2 below to 0.1 above its eye height, each with a
        // random velocity of -0.5 to 0.5 on each axis.
        if(level.isClientSide() && Config.spawnHitParticles) {
            for(int i = 0; i < 5; i++) {
                level.addParticle(
                        ParticlesRegister.SPARK.get(), 
                        entity.getX() + (level.random.nextDouble() - 0.5D) * 0.5D,
                        entity.getEyeY() - 0.2F + level.random.nextDouble() * 0.3F,
                        entity.getZ() + (level.random.nextDouble() - 0.5D) * 0.5D,
                        level.random.nextDouble() - 0.5D,
                        level.random.nextDouble() - 0.5D,
                        level.random.nextDouble() - 0.5D
                );
            }
        }
    }
    /**
     * An active blade plays the hit sound from the server with no excluded player, so every nearby
     * player hears it, and spawns sparks on the client. Any other non-inactive state, such as
     * broken, skips both effects but still attacks normally.
     */
    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        final Level level = player.level();

        setDefaultValues(stack); //проверка на дефолтные значения
        String cmd = getCmdString(stack);
        int state = getState(cmd);

        // Returning false lets the ordinary attack go ahead without saber effects.
        if ( state == HELPER.STATE_INACTIVE) return false;

        if (!level.isClientSide && state == HELPER.STATE_ACTIVE){
            //и проигрываем звук для всех окружающих игроков
            level.playSound(
                    null,
                    player.blockPosition(),
                    getHitSound(),
                    SoundSource.PLAYERS,
                    getVolume(),
                    1.0F
            );
        }

        if (level.isClientSide && state == HELPER.STATE_ACTIVE) {
            spawnParticles(level, entity);
        }

        return super.onLeftClickEntity(stack, player, entity);
    }

    /**
     * Blocks the blade slices quickly: any door or trapdoor, chain, bamboo and iron bars.
     */
    public boolean isValidBlock(BlockState state) {
        if (
                state.getBlock() instanceof DoorBlock ||
                state.getBlock() instanceof TrapDoorBlock ||
                state.getBlock() == Blocks.CHAIN ||
                state.getBlock() == Blocks.BAMBOO ||
                state.getBlock() == Blocks.IRON_BARS
        ) return true;
        return false;
    }

    //скорость добычи
    @Override
    public float getDestroySpeed(ItemStack pStack,  BlockState pState) {
        // Those blocks break at speed 15; everything else uses the default item speed.
        if (isValidBlock(pState))
            return 15.0F;
        return super.getDestroySpeed(pStack, pState);
    }

    @Override
    public boolean canAttackBlock(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        // Listed blocks can be broken even in creative mode; other blocks only by non-creative
        // players.
        if (isValidBlock(pState)) return true;
        return !pPlayer.isCreative();
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return true;
    }

    @Override
    public int getEnchantmentValue() {
        // Enchantability used when rolling enchanting-table offers; higher values give better
        // offers.
        return 22;
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        // Whitelist of seven sword enchantments; anything else, durability enchantments included,
        // is refused.
        if (enchantment.is(Enchantments.SHARPNESS)) return true;
        if (enchantment.is(Enchantments.SMITE)) return true;
        if (enchantment.is(Enchantments.BANE_OF_ARTHROPODS)) return true;
        if (enchantment.is(Enchantments.LOOTING)) return true;
        if (enchantment.is(Enchantments.KNOCKBACK)) return true;
        if (enchantment.is(Enchantments.SWEEPING_EDGE)) return true;
        if (enchantment.is(Enchantments.FIRE_ASPECT)) return true;

        return false;
    }

    @Override
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) {
        // The same whitelist decides which enchantments treat the saber as a primary item.
        return supportsEnchantment(stack, enchantment);
    }

    @Override
    public boolean isFoil(ItemStack pStack) {
        // No enchantment glint, even on an enchanted saber.
        return false;
    }

    @Override
    public int getUseDuration(ItemStack pStack, LivingEntity pEntity) {
        // 72000 ticks, an hour at 20 ticks per second, so holding use keeps blocking until the
        // player lets go.
        return 72000;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BLOCK;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) {
        // Granting the default shield actions lets the player block with the saber, which is what
        // makes isBlocking true for inventoryTick.
        return ItemAbilities.DEFAULT_SHIELD_ACTIONS.contains(itemAbility);
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        // No durability, so hits and block breaking never wear it.
        return false;
    }
}
