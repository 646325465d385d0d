// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.world.effect;

/** The effects the mod reads or applies. */
public final class MobEffects {
    public static final MobEffect DOLPHINS_GRACE = new MobEffect("dolphins_grace");
    public static final MobEffect INVISIBILITY = new MobEffect("invisibility");

    private MobEffects() {}
}
