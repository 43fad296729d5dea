// Stand-in for the game's SynchedEntityData: values marked dirty when set, copied to the client
// twin by the stand-in's tracker.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<Integer, DataItem<?>> items;

    private SynchedEntityData(Map<Integer, DataItem<?>> items) { this.items = items; }

    /** Ids are unique across all classes here, which keeps every entity's ids apart as the game's per-class ids do. */
    public static <T> EntityDataAccessor<T> defineId(Class<?> clazz, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<T> item = (DataItem<T>) items.get(key.id());
        if (item == null) throw new IllegalArgumentException("Unknown data id " + key.id());
        return item;
    }

    public <T> T get(EntityDataAccessor<T> key) { return item(key).value; }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        DataItem<T> item = item(key);
        if (!Objects.equals(value, item.value)) {
            item.value = value;
            item.dirty = true;
        }
    }

    /** The dirty values, copied, and marks them clean. */
    public List<DataValue<?>> packDirty() {
        // When nothing is dirty this gives an empty list, where the game gives null.
        List<DataValue<?>> list = new ArrayList<>();
        for (DataItem<?> item : items.values()) if (item.dirty) { list.add(item.pack()); item.dirty = false; }
        return list;
    }

    /**
     * Packs every defined value, where the game packs only values that differ from their defined
     * default and gives null when there are none.
     */
    public List<DataValue<?>> getNonDefaultValues() {
        List<DataValue<?>> list = new ArrayList<>();
        for (DataItem<?> item : items.values()) list.add(item.pack());
        return list;
    }

    @SuppressWarnings("unchecked")
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> v : values) {
            DataItem<Object> item = (DataItem<Object>) items.get(v.id());
            if (item != null) item.value = v.value();
        }
    }

    public record DataValue<T>(int id, T value) {}

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> accessor, T value) { this.accessor = accessor; this.value = value; }
        DataValue<T> pack() { return new DataValue<>(accessor.id(), accessor.serializer().copy(value)); }
    }

    public static class Builder {
        private final Map<Integer, DataItem<?>> items = new LinkedHashMap<>();

        /**
         * The entity is ignored, so no onSyncedDataUpdated callback follows set or assignValues,
         * unlike the game.
         */
        public Builder(Object entity) {}

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (items.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
            items.put(key.id(), new DataItem<>(key, value));
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(items); }
    }
}
