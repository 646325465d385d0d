// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.world.entity.ai.control;

/** Asks the mob to jump. */
public class JumpControl {
    private boolean jump;

    public void jump() {
        this.jump = true;
    }

    public boolean isJumping() {
        return jump;
    }
}
