/*
 * Polls the mod's key mappings on every client tick and turns them into packets for the server.
 * The tumbler key works for anyone, while the change and use force keys are read only for players
 * with a force sensitivity effect. The use key is sent as press and release edges, and
 * releaseForceKey can force a release while the key is still held.
 */
package ru.aldalin.lightsabers.force;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import ru.aldalin.lightsabers.network.ChangeForcePacket;
import ru.aldalin.lightsabers.network.TumblerLightsabersPacket;
import ru.aldalin.lightsabers.network.UseForcePacket;
import ru.aldalin.lightsabers.registers.AttachementsRegister;

@EventBusSubscriber(modid = "lightsabers", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class KeyInputHandler {
    /**
     * While true the use key counts as up even if held; it clears once the key is physically let
     * go.
     */
    private static boolean forceReleased = false;
    /**
     * Last logical state sent, compared each tick so a packet goes out only on a change.
     */
    private static boolean isForceKeyPressed = false;
    
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if(mc.player == null || mc.level == null) return;
        
        if(Keybinds.LIGHTSABERS_TUMBLER.consumeClick()) {
            mc.player.connection.send(new TumblerLightsabersPacket());
        }


        if(!ForcePowers.isForceUser(mc.player)) return;

        if(Keybinds.CHANGE_FORCE.consumeClick()) {
            mc.player.connection.send(new ChangeForcePacket());
        }

        Keybinds.USE_FORCE.isDown();
        boolean physicallyPressed = Keybinds.USE_FORCE.isDown();

        boolean logicallyPressed = physicallyPressed && !forceReleased;

        boolean wasLogicallyPressed = isForceKeyPressed;
        isForceKeyPressed = logicallyPressed;

        // Example: holding the key sends true once; a releaseForceKey call makes the next tick
        // send false, and nothing more is sent until the key is released and pressed again.
        if(logicallyPressed != wasLogicallyPressed) {
            mc.player.connection.send(new UseForcePacket(logicallyPressed));
            if(logicallyPressed) {
                ForcePowers data = mc.player.getData(AttachementsRegister.FORCE_DATA.get());
                if(data != null && !"grab".equals(data.getForcePower())) {
                    mc.player.swing(InteractionHand.MAIN_HAND);
                }
            }
        }

        if(forceReleased && !physicallyPressed) {
            forceReleased = false;
        }
    }

    public static void releaseForceKey() {
        forceReleased = true;
    }
}
