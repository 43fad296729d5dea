// Stand-in for the game's EntityRenderers: the providers registered per entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private EntityRenderers() {}

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); }

    @SuppressWarnings("unchecked")
    @Nullable public static <T extends Entity> EntityRenderer<T> create(EntityType<? extends T> type) {
        EntityRendererProvider<T> p = (EntityRendererProvider<T>) PROVIDERS.get(type);
        return p == null ? null : p.create(new EntityRendererProvider.Context());
    }

    public static Map<EntityType<?>, EntityRendererProvider<?>> providers() { return PROVIDERS; }
}
