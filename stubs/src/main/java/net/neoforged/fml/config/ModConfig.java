// Stand-in for the host (NeoForge for Minecraft 1.21), not NeoForge itself: only what the mod, the stand-in server and the tests use.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** A registered config: its type, its spec and the name of its file. */
public class ModConfig {
    public enum Type { COMMON, SERVER }

    private final Type type;
    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }
}
