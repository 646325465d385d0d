// Stand-in for the host (NeoForge for Minecraft 1.21), not NeoForge itself: only what the mod, the stand-in server and the tests use.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The settings a mod defines, each under its section path. A value gives its default until a
 * config (read from the TOML file by the server) is accepted, and its default again wherever the
 * file lacks it or holds something it does not accept.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    /**
     * Puts the default, with its comment, in place of every value the config lacks, holds with the
     * wrong type or out of range. Returns how many were put back.
     */
    public int correct(CommentedConfig config) {
        int fixed = 0;
        for (ConfigValue<?> v : values) {
            if (!v.accepts(config.get(v.path))) {
                config.set(v.path, v.defaultInFile());
                fixed++;
            }
        }
        comments.forEach((path, text) -> {
            if (config.contains(path)) config.setComment(path, text);
        });
        return fixed;
    }

    /** From now on the values read this config. */
    public void acceptConfig(CommentedConfig config) {
        this.config = config;
    }

    /** Defines values section by section; each define takes the comment given just before it. */
    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String pendingComment;

        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        /** The key of the entry's label in a config screen; the stand-in shows none. */
        public Builder translation(String key) {
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            takeComment(currentPath);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public ConfigValue<String> define(String name, String defaultValue) {
            return add(new ConfigValue<>(path(name), defaultValue, o -> o instanceof String));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        /** A list whose every element passes the validator; the supplier gives a new element. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), defaultValue,
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, build());
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values, comments);
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            takeComment(value.path);
            return value;
        }

        private void takeComment(List<String> path) {
            if (pendingComment != null) comments.put(List.copyOf(path), pendingComment);
            pendingComment = null;
        }
    }

    /** One setting, read with {@link #get()}. */
    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        private final Predicate<Object> validator;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        /** The accepted config was corrected first, so what it holds needs no second check here. */
        @Override
        public T get() {
            Object raw = spec.config == null ? null : spec.config.get(path);
            return raw == null ? defaultValue : fromFile(raw);
        }

        /** Changes the value in the loaded config (not in the file). */
        public void set(T value) {
            spec.config.set(path, toFile(value));
        }

        boolean accepts(Object raw) {
            return raw != null && validator.test(raw);
        }

        @SuppressWarnings("unchecked")
        T fromFile(Object raw) {
            return (T) raw;
        }

        Object toFile(T value) {
            return value;
        }

        Object defaultInFile() {
            return toFile(defaultValue);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, o -> (o instanceof Integer || o instanceof Long)
                    && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max);
        }

        @Override
        Integer fromFile(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        @Override
        Double fromFile(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }

    /** Kept in the file by constant name. */
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(List<String> path, E defaultValue) {
            super(path, defaultValue, o -> o instanceof String s && names(defaultValue).contains(s));
            this.type = defaultValue.getDeclaringClass();
        }

        private static List<String> names(Enum<?> e) {
            List<String> names = new ArrayList<>();
            for (Enum<?> c : e.getDeclaringClass().getEnumConstants()) names.add(c.name());
            return names;
        }

        @Override
        E fromFile(Object raw) {
            return Enum.valueOf(type, (String) raw);
        }

        @Override
        Object toFile(E value) {
            return value.name();
        }
    }
}
