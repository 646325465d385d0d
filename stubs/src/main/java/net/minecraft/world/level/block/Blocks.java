// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;

/** The blocks the stand-in registers, with the game's hardness values and the tags the config names. */
public final class Blocks {
    public static final Block AIR = register("air", new Block(0.0F, false, false));
    public static final Block STONE = register("stone", new Block(1.5F, true, false));
    public static final Block DIRT = register("dirt", new Block(0.5F, true, false));
    public static final Block OBSIDIAN = register("obsidian", new Block(50.0F, true, false));
    public static final Block BEDROCK = register("bedrock", new Block(-1.0F, true, false));
    public static final Block WATER = register("water", new Block(100.0F, false, true));
    public static final Block SHORT_GRASS = register("short_grass", new Block(0.0F, false, false));
    public static final Block OAK_DOOR = register("oak_door", new Block(3.0F, true, false), "minecraft:doors");
    public static final Block CHEST = register("chest", new Block(2.5F, true, false), "c:chests");

    private Blocks() {}

    private static Block register(String id, Block block, String... tags) {
        return BuiltInRegistries.BLOCK.register(id, block, tags);
    }

    /** Loads this class, so that its blocks are registered. */
    public static void bootstrap() {}
}
