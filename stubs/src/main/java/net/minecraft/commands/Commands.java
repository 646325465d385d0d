// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/** Builders for the server's command tree. */
public final class Commands {
    private Commands() {}

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
