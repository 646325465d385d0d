// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** A block kind with its hardness, collision and liquid flag. */
public class Block {
    private final float hardness;
    private final boolean collision;
    private final boolean liquid;
    private final BlockState defaultState;

    public Block(float hardness, boolean collision, boolean liquid) {
        this.hardness = hardness;
        this.collision = collision;
        this.liquid = liquid;
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** Negative for a block that cannot be broken. */
    public float getHardness() {
        return hardness;
    }

    public boolean hasCollision() {
        return collision;
    }

    public boolean isLiquid() {
        return liquid;
    }
}
