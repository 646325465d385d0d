package com.pridaza.smartai.manager;

import com.pridaza.smartai.config.SmartAIConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Server-side cache for the configured {@code placeBlockId} tower blocks.
 */
public final class PlaceBlockHolder {

    private PlaceBlockHolder() {}

    /**
     * Stays DIRT until reload runs, and whenever the configured id does not parse or names no
     * registered block.
     */
    private static Block configured = Blocks.DIRT;

    /** Re-read the config property and rebuild the cached block. */
    public static void reload() {
        String id = SmartAIConfig.CONFIG.placeBlockId.get();
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl != null && BuiltInRegistries.BLOCK.containsKey(rl)) {
            configured = BuiltInRegistries.BLOCK.get(rl);
        } else {
            configured = Blocks.DIRT;
        }
    }

    /** The block currently in use for tower placement. */
    public static Block getConfiguredBlock() {
        return configured;
    }
}
