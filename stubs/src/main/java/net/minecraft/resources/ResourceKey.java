// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.resources;

/** Names a registry (the type parameter says what it holds). */
public record ResourceKey<T>(ResourceLocation location) {
}
