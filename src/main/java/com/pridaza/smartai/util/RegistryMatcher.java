package com.pridaza.smartai.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Matches block states or entity types against a parsed list of ids and
 * {@code #tag} entries.
 *
 * Entries are parsed once from the string list of config properties via
 * {@link #parseBlocks} or {@link #parseEntities}, then queried via
 * {@link #matches} .
 *
 */
public final class RegistryMatcher {

    private final Set<Block> blocks = new HashSet<>();
    private final List<TagKey<Block>> blockTags = new ArrayList<>();
    private final Set<EntityType<?>> entities = new HashSet<>();
    private final List<TagKey<EntityType<?>>> entityTags = new ArrayList<>();

    /** True if no entries were parsed by the last parse call. */
    private boolean empty = true;

    public boolean isEmpty() {
        return empty;
    }

    public void parseBlocks(List<? extends String> entries) {
        // Previous entries are cleared first, so each call replaces the list instead of adding to
        // it.
        blocks.clear();
        blockTags.clear();
        for (String raw : entries) {
            // Null and blank entries are skipped. Trimming happens before the # check, so "
            // #minecraft:logs" is read as a tag.
            if (raw == null || raw.isBlank()) continue;
            String s = raw.trim();
            if (s.startsWith("#")) {
                // Tags are kept without checking that they exist; a tag with no entries never
                // matches.
                ResourceLocation rl = ResourceLocation.tryParse(s.substring(1));
                if (rl != null) blockTags.add(TagKey.create(Registries.BLOCK, rl));
            } else {
                ResourceLocation rl = ResourceLocation.tryParse(s);
                // Ids that fail to parse or name no registered block are skipped without any
                // error.
                if (rl != null && BuiltInRegistries.BLOCK.containsKey(rl)) {
                    blocks.add(BuiltInRegistries.BLOCK.get(rl));
                }
            }
        }
        // The flag reflects only the most recent parse call, whichever kind it was.
        empty = blocks.isEmpty() && blockTags.isEmpty();
    }

    public void parseEntities(List<? extends String> entries) {
        entities.clear();
        entityTags.clear();
        for (String raw : entries) {
            if (raw == null || raw.isBlank()) continue;
            String s = raw.trim();
            if (s.startsWith("#")) {
                ResourceLocation rl = ResourceLocation.tryParse(s.substring(1));
                if (rl != null) entityTags.add(TagKey.create(Registries.ENTITY_TYPE, rl));
            } else {
                ResourceLocation rl = ResourceLocation.tryParse(s);
                if (rl != null && BuiltInRegistries.ENTITY_TYPE.containsKey(rl)) {
                    entities.add(BuiltInRegistries.ENTITY_TYPE.get(rl));
                }
            }
        }
        empty = entities.isEmpty() && entityTags.isEmpty();
    }

    /** True if the given block state is in the list. */
    public boolean matches(BlockState state) {
        // The exact set lookup runs first, then the tags in list order; the first hit returns
        // true.
        if (blocks.contains(state.getBlock())) return true;
        for (int i = 0; i < blockTags.size(); i++) {
            if (state.is(blockTags.get(i))) return true;
        }
        return false;
    }

    /** True if the given entity type is in the list. */
    public boolean matches(EntityType<?> type) {
        if (entities.contains(type)) return true;
        for (int i = 0; i < entityTags.size(); i++) {
            if (type.is(entityTags.get(i))) return true;
        }
        return false;
    }
}
