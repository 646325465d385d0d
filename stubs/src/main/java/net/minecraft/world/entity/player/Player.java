// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A player. */
public abstract class Player extends LivingEntity {
    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();
}
