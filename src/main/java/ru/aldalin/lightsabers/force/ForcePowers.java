/*
 * Holds a player's selected force power, one name from a fixed cycle of four, plus the entity held
 * by the grab power while a grab lasts. CODEC stores only the power name, so the grab fields live
 * only in memory. Static helpers step to the next power, test for either force sensitivity effect,
 * and find the living entity under a player's crosshair within a reach.
 */
package ru.aldalin.lightsabers.force;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import ru.aldalin.lightsabers.registers.EffectsRegister;

public class ForcePowers {

    /**
     * This order is the cycle getNextForce walks, and index 0, push, is also its fallback.
     */
    public static final String[] FORCE_POWERS = {"push", "pull", "grab", "throw"};

    /**
     * Decoded instances get only force_type, so grab state starts at its field defaults.
     */
    public static final Codec<ForcePowers> CODEC =
        RecordCodecBuilder.create(inst ->
            inst.group(
                Codec.STRING.fieldOf("force_type")
                    .forGetter(fp -> fp.force_type)
            ).apply(inst, ForcePowers::new)
        );
    
    private String force_type;

    public ForcePowers(String force_type) {
        this.force_type = force_type;
    }

    public String getForcePower() {
        return force_type;
    }

    public void setForcePower(String force_type) {
        this.force_type = force_type;
    }

    /**
     * Null, empty or unknown names restart at push; for throw, index 3 gives (3 + 1) % 4 = 0 and
     * wraps back to push.
     */
    public static String getNextForce(String current) {
        if(current == null || current.isEmpty()) {
            return FORCE_POWERS[0];
        }
        for(int i = 0; i < FORCE_POWERS.length; i++) {
            if(FORCE_POWERS[i].equals(current)) {
                return FORCE_POWERS[(i + 1) % FORCE_POWERS.length];
            }
        }
        return FORCE_POWERS[0];
    }

    /**
     * Acts only while grab is selected and a grab is active; gravity is turned back on before the
     * reference is dropped, so the held entity falls again.
     */
    public void forceRelease() {
        if("grab".equals(force_type) && isGrabbing) {
            isGrabbing = false;
            if(grabbedEntity != null) {
                grabbedEntity.setNoGravity(false);
                grabbedEntity = null;
            }
        }
    }

    public static boolean isForceUser(LivingEntity entity) {
        return entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)
            || entity.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK);
    }


    // grab force
    private Entity grabbedEntity = null;
    private boolean isGrabbing = false;

    public Entity getGrabbedEntity() { return grabbedEntity; }
    public void setGrabbedEntity(Entity e) { this.grabbedEntity = e; }
    public boolean isGrabbing() { return isGrabbing; }
    public void setGrabbing(boolean grabbing) { this.isGrabbing = grabbing; }

    /**
     * Returns the nearest living entity other than the player whose box, widened by 0.3, is
     * crossed by the eye ray of length reach, or null if none is.
     */
    public static LivingEntity getEntityPlayerLookingAt(ServerPlayer player, double reach) {
        Vec3 eyePos = player.getEyePosition(1.0F);
        Vec3 lookVec = player.getLookAngle();
        Vec3 reachVec = eyePos.add(lookVec.scale(reach));

        // Broad-phase box: the player's box swept along the look ray and padded by one block, so
        // entities the ray can touch are gathered for the exact test.
        AABB aabb = player.getBoundingBox().expandTowards(lookVec.scale(reach)).inflate(1.0);

        List<LivingEntity> entities = player.level().getEntitiesOfClass(
            LivingEntity.class, aabb, e -> e != player
        );

        LivingEntity closest = null;
        // Starting at reach squared keeps only nearer hits; with reach 5, a hit 3 blocks away
        // gives 9 < 25. Only entity boxes are tested, not blocks.
        double minDist = reach * reach;
        for(LivingEntity entity : entities) {
            AABB entityBB = entity.getBoundingBox().inflate(0.3);
            Optional<Vec3> hit = entityBB.clip(eyePos, reachVec);
            if(hit.isPresent()) {
                double dist = eyePos.distanceToSqr(hit.get());
                if(dist < minDist) {
                    minDist = dist;
                    closest = entity;
                }
            }
        }
        return closest;
    }
}
