// Stand-in for the game's Registry: ids to values, with holders and tags.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    T get(ResourceLocation id);
    T get(ResourceKey<T> key);
    ResourceLocation getKey(T value);
    Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key);
    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);
    Set<ResourceLocation> keySet();
    HolderLookup.RegistryLookup<T> asLookup();
    Holder.Reference<T> registerValue(ResourceKey<T> key, T value);

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.registerValue(ResourceKey.create(registry.key(), id), value);
        return value;
    }

    static <V, T extends V> Holder.Reference<V> registerForHolder(Registry<V> registry, ResourceLocation id, T value) {
        return registry.registerValue(ResourceKey.create(registry.key(), id), value);
    }
}
