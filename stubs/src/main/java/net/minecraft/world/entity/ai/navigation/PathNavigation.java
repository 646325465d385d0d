// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;

/** Where a mob was told to walk, and how fast. The stand-in walks nowhere. */
public class PathNavigation {
    private BlockPos targetPos;
    private double speedModifier;

    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetPos = BlockPos.containing(x, y, z);
        this.speedModifier = speed;
        return true;
    }

    public void stop() {
        this.targetPos = null;
    }

    public boolean isDone() {
        return targetPos == null;
    }

    public BlockPos getTargetPos() {
        return targetPos;
    }

    public double getSpeedModifier() {
        return speedModifier;
    }
}
