// Stand-in for the game's MappedRegistry: a plain ordered map of holders.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T>, HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
    private final BiConsumer<ResourceLocation, T> onAdd;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this(key, (id, v) -> {}); }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, BiConsumer<ResourceLocation, T> onAdd) {
        this.key = key;
        this.onAdd = onAdd;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public Holder.Reference<T> registerValue(ResourceKey<T> k, T value) {
        // Only ids are checked: one value under two ids is accepted and the later holder wins in
        // getKey, where the game's registry throws; nor can this registry be frozen, so
        // registering late never fails as it does in the game.
        if (byId.containsKey(k.location())) throw new IllegalStateException("Duplicate registration " + k);
        Holder.Reference<T> holder = new Holder.Reference<>(k, value);
        byId.put(k.location(), holder);
        byValue.put(value, holder);
        onAdd.accept(k.location(), value);
        return holder;
    }

    /** Binds a tag to the given values (the stand-in's tag data). */
    public void bindTag(TagKey<T> tag, List<Holder<T>> values) { tags.put(tag, new ArrayList<>(values)); }

    @Override public T get(ResourceLocation id) { Holder.Reference<T> h = byId.get(id); return h == null ? null : h.value(); }
    @Override public T get(ResourceKey<T> k) { return get(k.location()); }
    @Override public ResourceLocation getKey(T value) { Holder.Reference<T> h = byValue.get(value); return h == null ? null : h.key().location(); }
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(byId.get(k.location())); }
    @Override public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> k) {
        return getHolder(k).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + k));
    }
    @Override public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        List<Holder<T>> list = tags.get(tag);
        return list == null ? Optional.empty() : Optional.of(new HolderSet.Named<>(tag, list));
    }
    @Override public Set<ResourceLocation> keySet() { return byId.keySet(); }
    @Override public HolderLookup.RegistryLookup<T> asLookup() { return this; }
    @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> k, boolean unused) { return getHolder(k); }
    @Override public Iterator<T> iterator() { return byId.values().stream().map(Holder::value).collect(Collectors.toList()).iterator(); }
}
