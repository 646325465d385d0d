// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** Entries by id, and the tags that group them. */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<ResourceLocation, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public <V extends T> V register(String id, V value, String... tagIds) {
        byId.put(ResourceLocation.tryParse(id), value);
        for (String tag : tagIds) {
            tags.computeIfAbsent(ResourceLocation.tryParse(tag), t -> new HashSet<>()).add(value);
        }
        return value;
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    public boolean isInTag(T value, TagKey<T> tag) {
        return tag.registry().equals(key) && tags.getOrDefault(tag.location(), Set.of()).contains(value);
    }
}
