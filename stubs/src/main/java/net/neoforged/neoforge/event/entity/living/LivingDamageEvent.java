// Stand-in for NeoForge's LivingDamageEvent: Pre may change the damage about to be taken.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class LivingDamageEvent extends EntityEvent {
    private final LivingEntity living;
    private final DamageSource source;
    private final float originalDamage;

    protected LivingDamageEvent(LivingEntity entity, DamageSource source, float originalDamage) {
        super(entity);
        this.living = entity;
        this.source = source;
        this.originalDamage = originalDamage;
    }

    @Override public LivingEntity getEntity() { return living; }
    public DamageSource getSource() { return source; }
    public float getOriginalDamage() { return originalDamage; }

    public static class Pre extends LivingDamageEvent {
        private float newDamage;
        public Pre(LivingEntity entity, DamageSource source, float damage) { super(entity, source, damage); newDamage = damage; }
        public float getNewDamage() { return newDamage; }
        public void setNewDamage(float damage) { newDamage = damage; }
    }

    public static class Post extends LivingDamageEvent {
        /**
         * The taken amount is dropped here; NeoForge's Post reports it through getNewDamage.
         */
        public Post(LivingEntity entity, DamageSource source, float original, float taken) { super(entity, source, original); }
    }
}
