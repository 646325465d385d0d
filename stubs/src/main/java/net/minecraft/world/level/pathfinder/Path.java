// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.world.level.pathfinder;

/** A route computed by a mob's navigation. The stand-in computes none. */
public class Path {
}
