// Stand-in for NeoForge's ModConfigSpec: only what the mod and the stand-in host call.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

/** Flat list of entries in definition order; the host (standin.ConfigFiles) fills in their values. */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** Entries in the order they were defined. */
    public List<ConfigValue<?>> getValues() {
        // NeoForge returns these as a nested config keyed by path, not as a flat list.
        return values;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> comments = new ArrayList<>();

        /** Adds comment lines to the next defined entry. */
        public Builder comment(String comment) {
            comments.addAll(List.of(comment.split("\n", -1)));
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, takeComments(), defaultValue));
        }

        public ConfigValue<String> define(String path, String defaultValue) {
            return add(new ConfigValue<>(path, takeComments(), String.class, defaultValue, null, null));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, takeComments(), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, takeComments(), defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private List<String> takeComments() {
            List<String> taken = List.copyOf(comments);
            comments.clear();
            return taken;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            if (values.stream().anyMatch(v -> v.getPath().equals(value.getPath())))
                throw new IllegalArgumentException("Config entry defined twice: " + value.getPath());
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String name;
        private final List<String> comments;
        private final Class<T> type;
        private final T defaultValue, min, max;
        private T value;

        ConfigValue(String name, List<String> comments, Class<T> type, T defaultValue, T min, T max) {
            this.name = name;
            this.comments = comments;
            this.type = type;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        /** The loaded value; throws until the config has been loaded. */
        public T get() {
            if (value == null)
                throw new IllegalStateException("Cannot get config value '" + name + "' before the config is loaded");
            return value;
        }

        public void set(T newValue) {
            value = newValue;
        }

        /**
         * A dotted name stays one element here, whereas NeoForge splits the path at dots, so "a.b"
         * gives [a, b].
         */
        public List<String> getPath() { return List.of(name); }
        public T getDefault() { return defaultValue; }
        public List<String> getComments() { return comments; }
        /** Range bounds, or null when the entry has no range. */
        public T getMin() { return min; }
        public T getMax() { return max; }

        /** The value read from the file as this entry's type, or null if it has the wrong type or is out of range. */
        public T convert(Object raw) {
            return type.isInstance(raw) ? type.cast(raw) : null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, List<String> comments, boolean defaultValue) {
            super(name, comments, Boolean.class, defaultValue, null, null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, List<String> comments, int defaultValue, int min, int max) {
            super(name, comments, Integer.class, defaultValue, min, max);
        }

        @Override
        public Integer convert(Object raw) {
            if (!(raw instanceof Long || raw instanceof Integer)) return null;
            long v = ((Number) raw).longValue();
            return v >= getMin() && v <= getMax() ? (int) v : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String name, List<String> comments, double defaultValue, double min, double max) {
            super(name, comments, Double.class, defaultValue, min, max);
        }

        @Override
        public Double convert(Object raw) {
            if (!(raw instanceof Double || raw instanceof Long || raw instanceof Integer)) return null;
            double v = ((Number) raw).doubleValue();
            return v >= getMin() && v <= getMax() ? v : null;
        }
    }
}
