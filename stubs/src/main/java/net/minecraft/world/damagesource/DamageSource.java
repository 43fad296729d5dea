// Stand-in for the game's DamageSource: a type name and the entity that caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    @Nullable private final Entity causingEntity;

    public DamageSource(String type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    @Nullable public Entity getEntity() { return causingEntity; }
    @Override public String toString() { return "DamageSource (" + type + ")"; }
}
