// Stand-in for the game's RegistryAccess: every registry, built-in and data-driven.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @SuppressWarnings("unchecked")
    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    /** The built-in registries plus the data registries the stand-in world loads. */
    @SuppressWarnings("unchecked")
    static RegistryAccess standin(Registry<?>... dataRegistries) {
        return new RegistryAccess() {
            public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
                for (Registry<?> r : dataRegistries) if (r.key() == key) return Optional.of((Registry<E>) r);
                return Optional.ofNullable((Registry<E>) BuiltInRegistries.REGISTRY.get(key.location()));
            }
        };
    }
}
