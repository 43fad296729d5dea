/*
 * Double saber whose held use spins the blade instead of blocking it. onUseTick writes the
 * rotating model digit and plays a swing sound every fifth tick, and releaseUsing puts the static
 * model back. An inactive stack only loses a leftover rotating model. It keeps its own helper for
 * the state and model constants.
 */
package ru.aldalin.lightsabers.items.lightsabers;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;

import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.registers.SoundsRegister;

public class RotatingLightsaber extends DoubleLightsaber {
    private static final SaberHelper HELPER = new SaberHelper();
    public RotatingLightsaber(int state, int blade_type, int model_type, int tint_color, Properties properties) {
        super(state, blade_type, model_type, tint_color, properties);
    }

    public RotatingLightsaber(int state, int blade_type, int model_type, int R, int G, int B, Properties properties) {
        super(state, blade_type, model_type, R, G, B, properties);
    }

    //тик использования
    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        // Replaces the parent's tick entirely, so the blocking model is never set for this saber.
        // The inherited inventoryTick only clears the blocking model, so a rotating model is
        // cleared here or on release.
        if (entity instanceof Player player){
            String cmd = getCmdString(stack);
            int state = getState(cmd);
            int blade = getBladeType(cmd);
            int model = getModelType(cmd);
            //если предмет не включен, возврашаем статическую модель
            if (getState(cmd) == HELPER.STATE_INACTIVE) {
                //проверяем модель
                if (model == HELPER.MODEL_ROTATING) {
                    stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(state, blade, HELPER.MODEL_STATIC)));
                }
                return;
            }

            //не для клиента
            if (!level.isClientSide && remainingUseDuration % 5 == 0) {
                //и проигрываем звук для всех окружающих игроков
                level.playSound(
                        null,
                        entity.getX(), entity.getY(), entity.getZ(),
                        SoundsRegister.LIGHTSABER_SWING.get(),
                        entity.getSoundSource(),
                        1.0F,
                        1.0F
                );
            }

            //если модель и так вращающаяся
            if (getModelType(cmd) == HELPER.MODEL_ROTATING) return;

            //иначе ставим вращающуюся
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(buildCmd(state, blade, HELPER.MODEL_ROTATING)));

            //не для клиента
            if (!level.isClientSide) {
                // On the server, the swing sound plays at a fixed volume of 1.0 whenever
                // remainingUseDuration is a multiple of 5, such as 71995 and 71990, so once every
                // five ticks. The rotating digit is written only on the first active tick and
                // broadcast once.
                player.inventoryMenu.broadcastChanges();
            }
        }
    }

    //конец использования
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        // Sets the static model and resyncs, then the AbstractSaber release does the same again
        // before the base item release runs.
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
}
