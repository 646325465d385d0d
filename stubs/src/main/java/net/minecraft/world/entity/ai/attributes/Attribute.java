// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.world.entity.ai.attributes;

/** An attribute kind with its base value. */
public record Attribute(String id, double defaultValue) {
}
