/*
 * Throws the lightsaber held in the user's main hand as a SaberEntity, on the server side only.
 * The saber must be in the active state. A copy goes into the entity, which is fired along the
 * user's view, and the hand is emptied. The cooldown is set only after a successful spawn.
 */
package ru.aldalin.lightsabers.force.abilities;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.DanLightsabers;
import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.entities.SaberEntity;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;

public class ThrowAbility extends ForceAbility {

    private static final SaberHelper HELPER = new SaberHelper();

    public ThrowAbility() {
        super(ForceAbilityRegistry.id("throw"));
    }

    @Override
    public int getCooldown(LivingEntity user) {
        return user instanceof Player ? Config.forceThrowCooldown : 60;
    }

    @Override
    public boolean activate(LivingEntity user, ForceUserData data) {
        if (user.level().isClientSide) {
            return false;
        }

        ItemStack mainhand = user.getItemInHand(InteractionHand.MAIN_HAND);
        if (!(mainhand.getItem() instanceof AbstractSaber lightsaber)) {
            return false;
        }

        lightsaber.setDefaultValues(mainhand);
        String cmd = lightsaber.getCmdString(mainhand);
        int state = lightsaber.getState(cmd);
        // Only an active saber can be thrown. Any other state fails without a cooldown.
        if (state != HELPER.STATE_ACTIVE) {
            return false;
        }

        try {
            SaberEntity saberEntity = new SaberEntity(user.level(), user);
            saberEntity.setItem(mainhand.copy());
            // Fired along the user's pitch and yaw with speed 2.5 and inaccuracy 1.0.
            saberEntity.shootFromRotation(user, user.getXRot(), user.getYRot(), 0.0F, 2.5F, 1.0F);
            saberEntity.setNoGravity(true);

            user.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            user.level().addFreshEntity(saberEntity);
            data.setCooldown(getId(), getCooldown(user));
            return true;
        } catch (Exception e) {
            DanLightsabers.LOGGER.error("THROW FAILED", e);
            return false;
        }
    }
}
