// Stand-in for NeoForge: a config spec whose values read the loaded file.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ModConfigSpec {
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedConfig config;

    // Missing or mistyped values take their default, numbers are held to their range, comments are set.
    public void acceptConfig(final CommentedConfig loaded) {
        values.forEach(value -> loaded.set(value.path, value.correct(loaded.get(value.path))));
        comments.forEach(loaded::setComment);
        config = loaded;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(final String... lines) { comment = String.join("\n", lines); return this; }
        public Builder push(final String name) { path.add(name); note(List.copyOf(path)); return this; }
        /**
         * Popping with nothing pushed throws IndexOutOfBoundsException here; NeoForge checks first
         * and throws IllegalArgumentException.
         */
        public Builder pop() { path.remove(path.size() - 1); return this; }

        public BooleanValue define(final String name, final boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, 0, 0);
        }

        public IntValue defineInRange(final String name, final int defaultValue, final int min, final int max) {
            return add(new IntValue(), name, defaultValue, min, max);
        }

        public DoubleValue defineInRange(final String name, final double defaultValue, final double min, final double max) {
            return add(new DoubleValue(), name, defaultValue, min, max);
        }

        public ModConfigSpec build() { return spec; }

        private <T, V extends ConfigValue<T>> V add(final V value, final String name, final T defaultValue,
                final double min, final double max) {
            final ConfigValue<T> target = value;
            target.spec = spec;
            target.path = new ArrayList<>(path);
            target.path.add(name);
            target.defaultValue = defaultValue;
            target.min = min;
            target.max = max;
            spec.values.add(target);
            note(target.path);
            return value;
        }

        private void note(final List<String> at) {
            if (comment != null) { spec.comments.put(at, comment); }
            comment = null;
        }
    }

    public static class ConfigValue<T> {
        private ModConfigSpec spec;
        private List<String> path;
        private T defaultValue;
        private double min;
        private double max;

        /**
         * Reads the loaded file at every call and throws NullPointerException before acceptConfig;
         * NeoForge caches the value and throws IllegalStateException when nothing is loaded.
         */
        public T get() { return spec.config.get(path); }

        private Object correct(final Object raw) {
            if (defaultValue instanceof Boolean) { return raw instanceof Boolean ? raw : defaultValue; }
            // A whole-number setting takes no fraction; a fractional one takes whole numbers too.
            if (!(raw instanceof Number number) || defaultValue instanceof Integer && !(raw instanceof Integer)) {
                return defaultValue;
            }
            final double held = Math.max(min, Math.min(max, number.doubleValue()));
            return defaultValue instanceof Integer ? Integer.valueOf((int) held) : (Object) held;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> { }
    public static final class IntValue extends ConfigValue<Integer> { }
    public static final class DoubleValue extends ConfigValue<Double> { }
}
