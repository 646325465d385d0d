// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft;

/** Chat colours. The stand-in console prints plain text, so a colour changes nothing shown. */
public enum ChatFormatting {
    AQUA, GOLD, GREEN, RED, YELLOW
}
