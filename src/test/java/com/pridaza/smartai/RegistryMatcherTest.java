/*
 * Feeds raw config strings to RegistryMatcher and checks what the parsed lists match. Entries are
 * trimmed, may leave out the minecraft namespace, and a # entry matches every block in that tag.
 * Blank, null and mixed-case entries and names that are not registered are dropped without failing
 * the parse.
 */
package com.pridaza.smartai;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridaza.smartai.util.RegistryMatcher;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Ids and #tags from the config lists, matched against blocks and entity types. */
class RegistryMatcherTest {

    @Test
    void blockListsMatchIdsAndTagsAndSkipWhatDoesNotParseOrExist() {
        RegistryMatcher matcher = new RegistryMatcher();
        matcher.parseBlocks(Arrays.asList("minecraft:obsidian", "  #minecraft:doors", "stone", "#c:chests",
                "Minecraft:Dirt", "minecraft:no_such_block", "", null));
        assertFalse(matcher.isEmpty());
        assertTrue(matcher.matches(Blocks.OBSIDIAN.defaultBlockState()));
        assertTrue(matcher.matches(Blocks.OAK_DOOR.defaultBlockState()));
        assertTrue(matcher.matches(Blocks.STONE.defaultBlockState()));
        assertTrue(matcher.matches(Blocks.CHEST.defaultBlockState()));
        // Dirt is not matched, because its mixed-case entry was dropped.
        assertFalse(matcher.matches(Blocks.DIRT.defaultBlockState()));
        assertFalse(matcher.matches(Blocks.BEDROCK.defaultBlockState()));

        matcher.parseBlocks(List.of("Minecraft:Dirt", "minecraft:no_such_block"));
        // A second parse replaces the first list, so only unusable entries leave the matcher
        // empty.
        assertTrue(matcher.isEmpty());
        assertFalse(matcher.matches(Blocks.OBSIDIAN.defaultBlockState()));
    }

    @Test
    void entityListsMatchOnlyTheListedTypes() {
        RegistryMatcher matcher = new RegistryMatcher();
        // The #minecraft:skeletons entry does not make skeletons match, and a zombie villager is
        // not matched through the zombie entry.
        matcher.parseEntities(List.of("minecraft:zombie", "husk", "#minecraft:skeletons"));
        assertTrue(matcher.matches(EntityType.ZOMBIE));
        assertTrue(matcher.matches(EntityType.HUSK));
        assertFalse(matcher.matches(EntityType.SKELETON));
        assertFalse(matcher.matches(EntityType.ZOMBIE_VILLAGER));
    }
}
