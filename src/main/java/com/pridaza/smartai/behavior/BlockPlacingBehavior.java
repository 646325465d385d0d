package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.manager.PlaceBlockHolder;
import com.pridaza.smartai.manager.PlacedBlockRegistry;
import com.pridaza.smartai.util.RegistryMatcher;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Columnar building tier: when the target sits ABOVE and the mob is on the
 * ground, it jumps and places a block at its own feet position, so the block
 * becomes the next floor. It claims the MOVEMENT channel while doing so and
 * yields to traversal-priority movement claims. Only mobs listed in
 * placeMobWhitelist build.
 */
public class BlockPlacingBehavior implements Behavior {

    public static final RegistryMatcher MOB_WHITELIST = new RegistryMatcher();

    public static void reloadLists() {
        MOB_WHITELIST.parseEntities(SmartAIConfig.CONFIG.placeMobWhitelist.get());
        PlaceBlockHolder.reload();
    }

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.MEDIUM;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        if (SmartAIConfig.CONFIG.placeRequiresTarget.get() && mob.getTarget() == null) {
            return false;
        }
        if (MOB_WHITELIST.isEmpty()) {
            // Unlike digging, an empty whitelist turns placing off for every mob.
            return false; // placing disabled when no mob is listed
        }
        return MOB_WHITELIST.matches(mob.getType());
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        long now = level.getGameTime();
        // Cooldown set after each placement, which spaces out the column steps.
        if (now < state.placeCooldownUntil) {
            return;
        }
        LivingEntity target = mob.getTarget();
        if (target == null) {
            return;
        }
        // Only build when the target is clearly ABOVE the mob.
        double dy = target.getY() - mob.getY();
        if (dy < SmartAIConfig.CONFIG.placeMinVerticalGap.get()) {
            state.trace("placing", String.format("objetivo no esta arriba (dy=%.1f, min=%.1f)",
                    dy, SmartAIConfig.CONFIG.placeMinVerticalGap.get()));
            return;
        }
        state.trace("placing", String.format("objetivo arriba dy=%.1f", dy));

        // Yield while a traversal-priority movement claim (climbing/parkour) is held.
        if (state.isClaimed(Claim.Channel.MOVEMENT, Claim.PRIORITY_TRAVERSE, now)) {
            // PRIORITY_PLACE is below PRIORITY_TRAVERSE, so climbing or parkour always goes first.
            return;
        }
        if (!state.claim(Claim.Channel.MOVEMENT, Claim.PRIORITY_PLACE, now)) {
            return;
        }
        // Build only from solid ground.
        if (!mob.onGround()) {
            state.trace("placing", "en el aire, no puede colocar");
            return;
        }
        // The feet cell must be replaceable and the two cells above it free.
        int fx = (int) Math.floor(mob.getX());
        int fy = (int) Math.floor(mob.getY());
        int fz = (int) Math.floor(mob.getZ());
        state.scratch.set(fx, fy, fz);
        BlockState feet = level.getBlockState(state.scratch);
        // Air, liquid or collision-free blocks in the feet cell can be overwritten by the placed
        // block.
        if (!isReplaceable(level, state, feet)) {
            return;
        }
        state.scratch.set(fx, fy + 1, fz);
        // The two cells above the feet must be free so the mob can rise one block without hitting
        // a ceiling.
        if (!isFree(level, state)) {
            return;
        }
        state.scratch.set(fx, fy + 2, fz);
        if (!isFree(level, state)) {
            return;
        }

        // Building takes over: drop any block being broken and its crack animation.
        if (state.hasBreakTarget()) {
            // An in-progress dig is dropped while building, so no stale crack overlay stays on
            // screen.
            if (state.lastSentCrackStage >= 0) {
                level.destroyBlockProgress(state.breakerId, state.breakTarget, -1);
            }
            state.clearBreakTarget();
        }
        state.trace("placing", "COLOCA bloque y salta");
        placeAndJump(level, mob, state, fx, fy, fz, now);
    }

    /**
     * One column step: jump, then place a block at the mob's feet position so
     * it becomes the floor the mob lands on.
     */
    private void placeAndJump(ServerLevel level, Mob mob, MobAIState state,
            int fx, int fy, int fz, long now) {
        BlockPos placePos = new BlockPos(fx, fy, fz);

        // Jump first so the mob is already rising when the block appears.
        mob.getJumpControl().jump();
        Vec3 vel = mob.getDeltaMovement();
        // 0.42 is the standard jump velocity. Horizontal speed is cut to 10% so the mob rises
        // straight up and lands on the new block.
        mob.setDeltaMovement(vel.x * 0.1, 0.42, vel.z * 0.1);
        mob.hasImpulse = true;

        // The block fills the cell the mob is leaving as it rises, so it becomes the next floor.
        level.setBlockAndUpdate(placePos, PlaceBlockHolder.getConfiguredBlock().defaultBlockState());
        level.playSound(null, fx + 0.5, fy + 0.5, fz + 0.5,
                SoundEvents.GRAVEL_PLACE, SoundSource.HOSTILE, 0.6F, 1.0F);

        // Every placed block is recorded in the level's PlacedBlockRegistry.
        PlacedBlockRegistry.get(level).record(level, placePos);
        state.placedBlockCount++;
        state.towerHeight++;
        state.placeCooldownUntil = now + SmartAIConfig.CONFIG.placeCooldownTicks.get();
        // A new block changes the terrain, so the current path is dropped.
        state.invalidatePath();
    }

    private boolean isReplaceable(ServerLevel level, MobAIState state, BlockState bs) {
        if (bs.isAir()) {
            return true;
        }
        if (bs.liquid()) {
            return true;
        }
        return bs.getCollisionShape(level, state.scratch).isEmpty();
    }

    private boolean isFree(ServerLevel level, MobAIState state) {
        BlockState bs = level.getBlockState(state.scratch);
        if (bs.isAir()) {
            return true;
        }
        return bs.getCollisionShape(level, state.scratch).isEmpty();
    }
}
