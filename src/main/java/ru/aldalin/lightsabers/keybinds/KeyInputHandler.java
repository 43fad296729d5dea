package ru.aldalin.lightsabers.keybinds;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import ru.aldalin.lightsabers.force.ClientForceState;
import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;
import ru.aldalin.lightsabers.network.ChangeForcePacket;
import ru.aldalin.lightsabers.network.TumblerLightsabersPacket;
import ru.aldalin.lightsabers.network.UseForcePacket;

@EventBusSubscriber(modid = "lightsabers",bus = EventBusSubscriber.Bus.GAME,value = Dist.CLIENT)
public class KeyInputHandler {

    /**
     * Last use-force state sent to the server. A packet goes out only when it changes.
     */
    private static boolean isForceKeyPressed = false;
    /**
     * Set by releaseForceKey to report the key as released even while it is held.
     */
    private static boolean forceReleased = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();

        if (mc.player == null || mc.level == null) return;

        // Tumbler toggling works for everyone. The Force keys act only for force users; a change
        // press by anyone else is taken and dropped, so it does not fire later.
        if (Keybinds.LIGHTSABERS_TUMBLER.consumeClick()) {
            mc.player.connection.send(new TumblerLightsabersPacket());
        }

        boolean changePressed = Keybinds.CHANGE_FORCE.consumeClick();
        if (!ForceUserData.isForceUser(mc.player)) return;

        if (changePressed) {
            mc.player.connection.send(new ChangeForcePacket());
        }
        // ----- Логика использования Силы -----
        boolean physicallyPressed = Keybinds.USE_FORCE.isDown();
        // After releaseForceKey, a held key reads as released until it is physically let go.
        boolean logicallyPressed = physicallyPressed && !forceReleased;

        // Sends only on press and release edges, not every tick the key is held.
        if (logicallyPressed != isForceKeyPressed) {
            isForceKeyPressed = logicallyPressed;
            mc.player.connection.send(new UseForcePacket(isForceKeyPressed));
            if (isForceKeyPressed) {                          // только в момент нажатия
                ResourceLocation current = ClientForceState.getCurrentAbility();
                ResourceLocation grabId  = ForceAbilityRegistry.GRAB.getId();

                // Если это НЕ Grab — машем рукой
                if (!grabId.equals(current)) {
                    // Grab is the only ability without an arm swing. The swing plays once, on the
                    // press edge.
                    mc.player.swing(InteractionHand.MAIN_HAND);
                }
            }
        }

        if (forceReleased && !physicallyPressed) {
            forceReleased = false;
        }
    }


    /**
     * Call this to end a force use from code without the player letting go.
     */
    public static void releaseForceKey() {
        forceReleased = true;
    }
}
