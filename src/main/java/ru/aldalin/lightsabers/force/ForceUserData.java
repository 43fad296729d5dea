/*
 * Holds one entity's Force state: the chosen ability, remaining cooldown ticks per ability, the
 * set of abilities being channeled, and per-ability state objects created on first use.
 * ForceAbilityUtils.serverTick decrements every cooldown once per tick and then ticks each
 * channeled ability. CODEC stores only the chosen ability, so cooldowns, channeling and state
 * start empty after loading. Static helpers test for Force sensitivity and find the living entity
 * the user is looking at.
 */
package ru.aldalin.lightsabers.force;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import ru.aldalin.lightsabers.compat.sable.SableCompat;
import ru.aldalin.lightsabers.registers.EffectsRegister;

/**
 * Per-player force state (chosen ability, per-ability cooldowns, channeling set,
 * ability state storage). Only the chosen ability is serialized.
 */
public class ForceUserData {

    /**
     * A null current ability is encoded as an absent field. Decoding builds a fresh object and
     * sets the ability only when the field is present.
     */
    public static final Codec<ForceUserData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            ResourceLocation.CODEC.optionalFieldOf("current_ability")
                    .forGetter(d -> Optional.ofNullable(d.currentAbility))
    ).apply(inst, opt -> {
        ForceUserData data = new ForceUserData();
        opt.ifPresent(data::setCurrentAbility);
        return data;
    }));

    @Nullable
    private ResourceLocation currentAbility;

    /** Per-ability cooldown remaining, in ticks. */
    private final Map<ResourceLocation, Integer> cooldowns = new HashMap<>();

    /** Ability state storage. */
    private final Map<ResourceLocation, Object> abilityStates = new HashMap<>();

    /** Set of channeled ability IDs. */
    private final Set<ResourceLocation> channeling = new HashSet<>();

    // ===== Current ability =====

    @Nullable
    public ResourceLocation getCurrentAbility() {
        return currentAbility;
    }

    public void setCurrentAbility(@Nullable ResourceLocation abilityId) {
        this.currentAbility = abilityId;
    }

    // ===== Cooldowns =====

    public boolean isOnCooldown(ResourceLocation abilityId) {
        // An id that was never given a cooldown counts as 0, so it is not on cooldown.
        return cooldowns.getOrDefault(abilityId, 0) > 0;
    }

    public int getCooldown(ResourceLocation abilityId) {
        return cooldowns.getOrDefault(abilityId, 0);
    }

    public void setCooldown(ResourceLocation abilityId, int ticks) {
        // Overwrites any remaining count for that id.
        cooldowns.put(abilityId, ticks);
    }

    public void tickCooldowns() {
        // Every entry drops by one per call and stops at 0, e.g. 3 → 2 → 1 → 0 → 0. Entries
        // reaching 0 stay in the map.
        cooldowns.replaceAll((k, v) -> Math.max(0, v - 1));
    }

    // ===== Channeling =====

    public boolean isChanneling(ResourceLocation abilityId) {
        return channeling.contains(abilityId);
    }

    public void setChanneling(ResourceLocation abilityId, boolean value) {
        if (value) {
            channeling.add(abilityId);
        } else {
            channeling.remove(abilityId);
        }
    }

    public Set<ResourceLocation> getChanneling() {
        // Returns the live set, so changes made through it change this state; serverTick copies it
        // to an array before ticking for that reason.
        return channeling;
    }

    // ===== Ability state =====

    @SuppressWarnings("unchecked")
    public <T> T getOrCreateState(ResourceLocation abilityId, Supplier<T> factory) {
        // The factory runs only when no state exists yet for the id. Later calls return the stored
        // object cast to T, so all callers for one id must use the same type.
        return (T) abilityStates.computeIfAbsent(abilityId, k -> factory.get());
    }

    // ===== Static helpers =====

    /**
     * @return true if the entity has the light or dark force sensitivity effect
     */
    public static boolean isForceUser(LivingEntity entity) {
        // Either the light or the dark sensitivity effect is enough.
        return entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)
                || entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK);
    }

    /**
     * Raycast for the nearest LivingEntity the user is looking at within given reach.
     * Distances are computed via SableCompat.
     */
    public static LivingEntity getEntityLookedAt(LivingEntity user, double reach) {
        Vec3 eyePos = user.getEyePosition(1.0f);
        Vec3 lookVec = user.getLookAngle();
        Vec3 reachVec = eyePos.add(lookVec.scale(reach));

        // The search box spans the whole reach path plus one block on every side, so entities just
        // beside the ray are still candidates.
        AABB aabb = user.getBoundingBox()
                .expandTowards(lookVec.scale(reach)).inflate(1.0);

        List<LivingEntity> entities = user.level().getEntitiesOfClass(
                LivingEntity.class, aabb, e -> e != user);

        LivingEntity closest = null;
        // Starting from reach squared keeps only hits closer than reach. The result is null when
        // nothing is hit.
        double minDist = reach * reach;

        for (LivingEntity entity : entities) {
            // Each target box is grown by 0.3 so that a narrow miss still counts.
            AABB entityBB = entity.getBoundingBox().inflate(0.3);
            Optional<Vec3> hit = entityBB.clip(eyePos, reachVec);
            if (hit.isPresent()) {
                // Squared distances from the eye to the hit point, not to the entity's centre, are
                // compared. For example, with reach 10 only hits under 100 are accepted, and the
                // smallest one wins.
                double dist = SableCompat.distanceSquared(user.level(), eyePos, hit.get());
                if (dist < minDist) {
                    minDist = dist;
                    closest = entity;
                }
            }
        }

        return closest;
    }
}
