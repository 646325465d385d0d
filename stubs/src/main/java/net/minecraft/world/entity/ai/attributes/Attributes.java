// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.world.entity.ai.attributes;

/** The attributes the mod changes. */
public final class Attributes {
    public static final Attribute STEP_HEIGHT = new Attribute("step_height", 0.6);

    private Attributes() {}
}
