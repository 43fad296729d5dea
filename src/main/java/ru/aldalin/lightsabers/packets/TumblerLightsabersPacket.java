/*
 * Toggles every lightsaber the sending player holds, handling the main hand and then the off hand,
 * each on its own. A saber's state, blade type and model type are the first three decimal digits
 * of its stack's CustomModelData. For each hand holding an AbstractSaber, the handler flips the
 * state digit between HELPER.STATE_INACTIVE and HELPER.STATE_ACTIVE, keeps the other two digits,
 * plays the matching activation or deactivation sound at the player and writes the stack back. The
 * message itself carries no data.
 */
package ru.aldalin.lightsabers.packets;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;

public class TumblerLightsabersPacket {

    /**
     * A single shared instance, used here only for its state constants.
     */
    private static final SaberHelper HELPER = new SaberHelper();

    public static void encode(TumblerLightsabersPacket msg, FriendlyByteBuf buf) {

    }

    public static TumblerLightsabersPacket decode(FriendlyByteBuf buf) {
        return new TumblerLightsabersPacket();
    }

    public static void handle(TumblerLightsabersPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null)
                return;

            ItemStack mainstack = player.getItemInHand(InteractionHand.MAIN_HAND);
            ItemStack offstack = player.getItemInHand(InteractionHand.OFF_HAND);
            Item mainItem = mainstack.getItem();
            if (mainItem instanceof AbstractSaber mainLightsaber) {
                // Defaults are applied before the tag is read, so whatever they write is what gets
                // parsed below.
                mainLightsaber.setDefaultValues(mainstack);
                CompoundTag tag = mainstack.getOrCreateTag();
                // The int is split digit by digit, so 215 gives state 2, blade type 1 and model
                // type 5; it needs at least three digits or charAt throws.
                String string_tag = String.valueOf(tag.getInt("CustomModelData"));
                int state = Character.getNumericValue(string_tag.charAt(0));
                int blade_type = Character.getNumericValue(string_tag.charAt(1));
                int model_type = Character.getNumericValue(string_tag.charAt(2));
                // Any state other than STATE_INACTIVE counts as on and is switched off.
                if (state == HELPER.STATE_INACTIVE) {
                    // Passing a null player plays the sound for everyone nearby, the sender
                    // included.
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                            mainLightsaber.getActivationSound(),
                            SoundSource.PLAYERS, mainLightsaber.getVolume(), 1.0F);

                    // The new value is the active state's digits followed by the kept blade and
                    // model digits, so 215 becomes the active digit then 15, read as an int;
                    // anything past the third digit is lost.
                    mainstack.getOrCreateTag().putInt("CustomModelData",
                            Integer.parseInt(String.valueOf(HELPER.STATE_ACTIVE) + String.valueOf(blade_type)
                                    + String.valueOf(model_type)));
                } else {
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                            mainLightsaber.getDeactivationSound(),
                            SoundSource.PLAYERS, mainLightsaber.getVolume(), 1.0F);

                    mainstack.getOrCreateTag().putInt("CustomModelData",
                            Integer.parseInt(String.valueOf(HELPER.STATE_INACTIVE) + String.valueOf(blade_type)
                                    + String.valueOf(model_type)));
                }

                // Writing the stack back and broadcasting the inventory menu sends the new tag to
                // the client.
                if (!player.level().isClientSide) {
                    player.setItemInHand(InteractionHand.MAIN_HAND, mainstack);
                    player.inventoryMenu.broadcastChanges();
                }
            }

            Item offItem = offstack.getItem();
            // The off hand repeats the same steps with its own state, so two sabers in opposite
            // states each flip rather than ending up matched.
            if (offItem instanceof AbstractSaber offLightsaber) {
                offLightsaber.setDefaultValues(offstack);
                CompoundTag tag = offstack.getOrCreateTag();
                String string_tag = String.valueOf(tag.getInt("CustomModelData"));
                int state = Character.getNumericValue(string_tag.charAt(0));
                int blade_type = Character.getNumericValue(string_tag.charAt(1));
                int model_type = Character.getNumericValue(string_tag.charAt(2));
                if (state == HELPER.STATE_INACTIVE) {
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                            offLightsaber.getActivationSound(),
                            SoundSource.PLAYERS, offLightsaber.getVolume(), 1.0F);

                    offstack.getOrCreateTag().putInt("CustomModelData",
                            Integer.parseInt(String.valueOf(HELPER.STATE_ACTIVE) + String.valueOf(blade_type)
                                    + String.valueOf(model_type)));
                } else {
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                            offLightsaber.getDeactivationSound(),
                            SoundSource.PLAYERS, offLightsaber.getVolume(), 1.0F);

                    offstack.getOrCreateTag().putInt("CustomModelData",
                            Integer.parseInt(String.valueOf(HELPER.STATE_INACTIVE) + String.valueOf(blade_type)
                                    + String.valueOf(model_type)));
                }

                if (!player.level().isClientSide) {
                    player.setItemInHand(InteractionHand.OFF_HAND, offstack);
                    player.inventoryMenu.broadcastChanges();
                }
            }
        });
        // Marked handled at once; the toggles happen later on the main thread.
        ctx.get().setPacketHandled(true);
    }
}
