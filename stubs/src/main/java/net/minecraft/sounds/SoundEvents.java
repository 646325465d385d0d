// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.sounds;

/** The sounds the mod plays. */
public final class SoundEvents {
    public static final SoundEvent GRAVEL_PLACE = new SoundEvent("block.gravel.place");
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent("entity.enderman.teleport");

    private SoundEvents() {}
}
