/*
 * Reads the chosen ability and its remaining cooldown from ForceUserData, looks up that ability's
 * full cooldown for this player, and sends the three values to the player in a ForceHudSyncPacket.
 */
package ru.aldalin.lightsabers.force;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import ru.aldalin.lightsabers.force.abilities.ForceAbility;
import ru.aldalin.lightsabers.force.abilities.ForceAbilityRegistry;
import ru.aldalin.lightsabers.network.ForceHudSyncPacket;

/**
 * Server → client sync for force state.
 */
public final class ForceSync {

    private ForceSync() {}

    /**
     * Send current force state to a single player.
     */
    public static void sendTo(ServerPlayer player, ForceUserData data) {
        ResourceLocation abilityId = data.getCurrentAbility();
        ForceAbility ability = ForceAbilityRegistry.get(abilityId);
        // With no chosen ability, id null is sent with 0 and 0. An id missing from the registry
        // still sends its remaining cooldown, but with a max of 0.
        int currentCd = abilityId == null ? 0 : data.getCooldown(abilityId);
        int maxCd = ability == null ? 0 : ability.getCooldown(player);

        player.connection.send(new ForceHudSyncPacket(abilityId, currentCd, maxCd));
    }
}
