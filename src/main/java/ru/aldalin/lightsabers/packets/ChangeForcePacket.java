/*
 * Carries no payload: on the server it moves the sending player's selected Force ability on to the
 * one ForceAbilityRegistry.getNext returns for the current one, syncs the updated ForceUserData
 * back to that player through ForceSync, and shows the new ability's name on the action bar.
 * Senders who are not Force users, or who have no data, are ignored. The name is coloured by
 * getColor, and its icon is either drawn with a custom font or shown as yellow text, depending on
 * Config.useTexturedIcons.
 */
package ru.aldalin.lightsabers.packets;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

import ru.aldalin.lightsabers.Config;
import ru.aldalin.lightsabers.force.ForceSync;
import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;
import ru.aldalin.lightsabers.registers.EffectsRegister;

public class ChangeForcePacket {

    public static void encode(ChangeForcePacket msg, FriendlyByteBuf buf) {
    }

    public static ChangeForcePacket decode(FriendlyByteBuf buf) {
        return new ChangeForcePacket();
    }

    /**
     * Light sensitivity is checked first, so an entity with both effects gets blue; with neither
     * it gets gray.
     */
    private static ChatFormatting getColor(LivingEntity entity) {
        if (entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT.get())) return ChatFormatting.BLUE;
        if (entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK.get())) return ChatFormatting.RED;
        return ChatFormatting.GRAY;
    }

    public static void handle(ChangeForcePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The player's data is read and changed inside queued work on the main thread, while the
        // handled flag below is set at once, before that work runs.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            if (!ForceUserData.isForceUser(player)) return;

            ForceUserData data = ForceUserData.get(player);
            if (data == null) return;

            ResourceLocation nextAbility = ForceAbilityRegistry.getNext(data.getCurrentAbility());
            data.setCurrentAbility(nextAbility);
            // The sync is sent before the message is built, so the client already holds the new
            // ability when the text arrives.
            ForceSync.sendTo(player, data);

            String path = nextAbility.getPath();
            // Translation keys use only the path of the id, so an ability whose path is foo reads
            // force.foo for its name and icon.foo for its icon.
            Component forceText = Component.translatable("force." + path)
                    .withStyle(getColor(player));
            Component full_text;
            // Textured mode shows the icon and then the name; the other mode puts the name between
            // two yellow copies of the icon text.
            if (Config.useTexturedIcons) {
                Component forceIcon = Component.translatable("icon." + path)
                        .withStyle(style -> style.withFont(new ResourceLocation("lightsabers", "force")));

                full_text = Component.empty()
                        .append(forceIcon)
                        .append(Component.literal(" "))
                        .append(forceText);
            } else {
                Component forceIcon = Component
                        .translatable("icon." + path)
                        .withStyle(ChatFormatting.YELLOW);
                full_text = Component.empty()
                        .append(forceIcon)
                        .append(Component.literal(" "))
                        .append(forceText)
                        .append(Component.literal(" "))
                        .append(forceIcon);
            }

            // The flag true sends the text to the action bar instead of chat.
            player.displayClientMessage(Component.empty().append(full_text),
                    true);
        });

        ctx.get().setPacketHandled(true);
    }
}
