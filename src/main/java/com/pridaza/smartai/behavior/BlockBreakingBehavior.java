package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;
import com.pridaza.smartai.util.RegistryMatcher;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Mobs dig toward their target when a block is in the way. By default it
 * applies to hostile mobs; if breakMobWhitelist is non-empty, only the listed
 * entity types may dig.
 *
 * With breakOnlyIfBlocked enabled, the mob only digs when the step toward the
 * target is really blocked (no clear step, diagonal, climb-over or lateral
 * lane), or when it has been stuck for a while anyway.
 *
 * The break tier claims the ACTION channel and cedes to a MOVEMENT claim at
 * traversal priority (climbing/parkour).
 *
 * State (breakTarget / crack progress) lives on MobAIState; crack animation
 * packets are sent under the mob's own breaker id.
 */
public class BlockBreakingBehavior implements Behavior {

    /** Parsed from SmartAIConfig.breakBlacklist by reloadLists(). */
    public static final RegistryMatcher BLACKLIST = new RegistryMatcher();
    /** Parsed from SmartAIConfig.breakMobWhitelist by reloadLists(). */
    public static final RegistryMatcher MOB_WHITELIST = new RegistryMatcher();

    /** Re-parses the configured string lists. */
    public static void reloadLists() {
        BLACKLIST.parseBlocks(SmartAIConfig.CONFIG.breakBlacklist.get());
        MOB_WHITELIST.parseEntities(SmartAIConfig.CONFIG.breakMobWhitelist.get());
    }

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.MEDIUM;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        if (SmartAIConfig.CONFIG.breakRequiresTarget.get() && mob.getTarget() == null) {
            return false;
        }

        // An empty whitelist means every hostile mob may dig.
        if (MOB_WHITELIST.isEmpty()) {
            return Hostility.isHostile(mob);
        }
        return MOB_WHITELIST.matches(mob.getType());
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        LivingEntity target = mob.getTarget();
        // The target can be lost after appliesTo passed, so this is checked again; abort also
        // clears any crack animation already shown.
        if (SmartAIConfig.CONFIG.breakRequiresTarget.get() && target == null) {
            abort(level, mob, state);
            return;
        }

        long now = level.getGameTime();

        // Take the ACTION channel; if someone else holds it, stop digging.
        if (!state.claim(Claim.Channel.ACTION, Claim.PRIORITY_ACTION, now)) {
            abort(level, mob, state);
            return;
        }
        // A traversal-priority movement claim (climbing/parkour) wins over digging.
        if (state.isClaimed(Claim.Channel.MOVEMENT, Claim.PRIORITY_TRAVERSE, now)) {
            state.trace("breaking", "cede: climbing/parkour va a subir");
            abort(level, mob, state);
            return;
        }

        int retarget = SmartAIConfig.CONFIG.breakRetargetTicks.get();

        // With breakOnlyIfBlocked, only dig if the way ahead is really blocked,
        // or if the mob has been stuck for a while despite an apparent route.
        if (SmartAIConfig.CONFIG.breakOnlyIfBlocked.get()
                && !isActuallyBlocked(level, mob, state, target)) {
            // The stuck counter is updated on both branches so it keeps counting while the route
            // only looks clear.
            int stuck = state.updateStuck(mob, now);
            // A mob that has not made progress for 20 ticks digs even though a route seems open.
            if (stuck < 20) {
                state.trace("breaking", "no rompe: hay ruta alternativa (moviendose)");
                abort(level, mob, state);
                return;
            }
            state.trace("breaking", "atascado " + stuck + " ticks pese a 'ruta': rompe igual");
        } else {
            state.updateStuck(mob, now);
            state.trace("breaking", "el bloque estorba, procede a romper");
        }

        // (Re)choose a block if we don't have one or the current is stale.
        boolean needPick = !state.hasBreakTarget();
        // A chosen block is re-examined only after breakRetargetTicks, so the mob does not switch
        // blocks every tick while the target moves.
        if (!needPick && (now - state.breakChosenAt) > retarget) {
            // Re-target only if it already broke (air) or became unbreakable.
            BlockState cur = level.getBlockState(state.breakTarget);
            if (cur.isAir() || !isBreakable(level, state.breakTarget, cur)) {
                needPick = true;
            } else {
                // still valid: keep digging but refresh the timer.
                state.breakChosenAt = now;
            }
        }
        if (needPick) {
            if (!pickBlock(level, mob, state, target)) {
                abort(level, mob, state);
                return;
            }
            // A fresh pick restarts the retarget timer.
            state.breakChosenAt = now;
        }

        BlockPos pos = state.breakTarget;
        BlockState bs = level.getBlockState(pos);
        // The block may have been removed by something else since the last tick.
        if (bs.isAir()) {
            abort(level, mob, state);
            return;
        }
        // Hardness is checked again every tick because the block at the position can change
        // between ticks.
        float hardness = bs.getDestroySpeed(level, pos);
        if (hardness < 0.0F) { abort(level, mob, state); return; }                  // unbreakable (e.g. bedrock)
        double maxHard = SmartAIConfig.CONFIG.maxBlockHardness.get();
        if (hardness > maxHard) { abort(level, mob, state); return; }               // harder than config allows

        // elapsed ticks (can be > 1 when not ticked every tick), capped to avoid
        // an instant break after a long stall.
        double speedMul = SmartAIConfig.CONFIG.breakSpeedMultiplier.get();
        // Long.MIN_VALUE marks the first tick after commit. Using 1 avoids the overflow of now -
        // Long.MIN_VALUE. Larger gaps count up to 100 ticks.
        long elapsed = state.lastBreakTick == Long.MIN_VALUE ? 1L
                : Math.max(1L, Math.min(now - state.lastBreakTick, 100L));
        state.lastBreakTick = now;

        // Progress per tick: speed / (hardness * 30), scaled by elapsed ticks.
        float perTick;
        // Zero-hardness blocks break at once, which also avoids dividing by zero.
        if (hardness <= 0.0F) {
            perTick = 1.0F; // instant
        } else {
            // Example: hardness 1.5 and speed 1.0 give 1 / 45 ≈ 0.022 per tick, so the break takes
            // about 45 ticks. With elapsed 2, each call adds about 0.044.
            perTick = (float) (speedMul / (hardness * 30.0)) * elapsed;
        }
        state.breakProgress += perTick;

        // destroy clears the crack animation itself, so no stage is sent on the finishing tick.
        if (state.breakProgress >= 1.0F) {
            destroy(level, mob, state, pos);
            return;
        }

        // Animate the crack stage (0..9), sending only when it changes.
        if (SmartAIConfig.CONFIG.breakShowCracks.get()) {
            // Progress is below 1 here, so the stage stays 0..9. Example: 0.37 gives stage 3.
            int stage = (int) (state.breakProgress * 10.0F);
            if (stage != state.lastSentCrackStage) {
                state.lastSentCrackStage = stage;
                // breakerId is the mob's own id, so each mob's crack overlay stays separate from
                // the others.
                level.destroyBlockProgress(state.breakerId, pos, stage);
            }
        }
    }

    // --- Path-aware obstacle awareness -------------------------------------

    /**
     * Is the obstacle ACTUALLY blocking the mob's walkable route?
     *
     * Returns false (no need to break) if there is no target, the mob is right
     * on top of it, the step toward the target is clear, a diagonal side step
     * is clear, the obstacle can be climbed over, or a lateral lane with solid
     * floor exists within breakBlockedCheckReach. Otherwise true.
     */
    private boolean isActuallyBlocked(ServerLevel level, Mob mob, MobAIState state,
                                      LivingEntity target) {
        if (target == null) {
            return false;
        }
        double dx = target.getX() - mob.getX();
        double dz = target.getZ() - mob.getZ();
        double dy = target.getY() - mob.getY();
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // When the target is straight above or below, the horizontal direction is undefined, and
        // dividing by horiz would blow up.
        if (horiz < 1.0E-4) {
            return false;
        }
        double ux = dx / horiz;
        double uz = dz / horiz;

        int mx = (int) Math.floor(mob.getX());
        int my = (int) Math.floor(mob.getY());
        int mz = (int) Math.floor(mob.getZ());
        // A component above 0.35 counts as a step on that axis. Example: (0.6, 0.8) gives a
        // diagonal (1, 1), and (0.2, 0.98) gives (0, 1).
        int stepX = (int) Math.signum(ux) * (Math.abs(ux) > 0.35 ? 1 : 0);
        int stepZ = (int) Math.signum(uz) * (Math.abs(uz) > 0.35 ? 1 : 0);
        if (stepX == 0 && stepZ == 0) {
            if (Math.abs(ux) >= Math.abs(uz)) {
                stepX = (int) Math.signum(ux);
            } else {
                stepZ = (int) Math.signum(uz);
            }
        }

        // 1) Step toward the target: feet and head clear.
        boolean walkable = isPassable(level, state, mx + stepX, my, mz + stepZ);
        if (walkable && isPassable(level, state, mx + stepX, my + 1, mz + stepZ)) {
            return false;
        }
        // 2) Diagonal step: either cardinal neighbour clear at feet and head.
        if (stepX != 0 && stepZ != 0
                && (isPassable(level, state, mx + stepX, my, mz) && isPassable(level, state, mx + stepX, my + 1, mz)
                 || isPassable(level, state, mx, my, mz + stepZ) && isPassable(level, state, mx, my + 1, mz + stepZ))) {
            return false;
        }
        // 3) Two clear blocks above the obstacle: it can be climbed over.
        int fx = mx + stepX;
        int fz = mz + stepZ;
        // The obstacle sits at my, so cells my+1 and my+2 above it must be clear for the mob to
        // step up and still have head room.
        if (isPassable(level, state, fx, my + 1, fz)
                && isPassable(level, state, fx, my + 2, fz)) {
            return false;
        }
        // 4) Lateral scan on both sides of the travel direction: a clear lane
        //    (feet + head) with a solid floor means the mob can walk around.
        int reach = SmartAIConfig.CONFIG.breakBlockedCheckReach.get();
        // (px, pz) is the travel direction rotated 90 degrees. It gives the sideways axis for the
        // lane scan.
        double px = -uz;
        double pz = ux;
        for (int side = -1; side <= 1; side += 2) {
            for (int d = 1; d <= reach; d++) {
                // Each lane cell lies d blocks to the side and one block forward. Example: for
                // direction (1, 0), side -1 and d 1 give (mx+1, mz-1).
                int sx = mx + (int) Math.round(px * side * d + ux);
                int sz = mz + (int) Math.round(pz * side * d + uz);
                if (isPassable(level, state, sx, my, sz) && isPassable(level, state, sx, my + 1, sz)) {
                    // The isPassable calls overwrite scratch, so it is set again here to the floor
                    // cell under the lane before isSolidAt reads it.
                    state.scratch.set(sx, my - 1, sz);
                    if (isSolidAt(level, state)) {
                        return false;
                    }
                }
            }
        }
        double vertThreshold = SmartAIConfig.CONFIG.breakVerticalThreshold.get();
        if (SmartAIConfig.CONFIG.breakVerticalAware.get() && dy > vertThreshold) {
            return true;
        }
        return true; // wall in front and no nearby alternative route -> break
    }

    /**
     * Passable for the mob: air or a block without a collision shape.
     */
    private boolean isPassable(ServerLevel level, MobAIState state, int x, int y, int z) {
        // This overwrites state.scratch. A caller that needs scratch afterwards must set it again.
        state.scratch.set(x, y, z);
        BlockState bs = level.getBlockState(state.scratch);
        if (bs.isAir()) {
            return true;
        }
        return bs.getCollisionShape(level, state.scratch).isEmpty();
    }

    /** Whether the block at state.scratch has a collision shape. */
    private boolean isSolidAt(ServerLevel level, MobAIState state) {
        BlockState bs = level.getBlockState(state.scratch);
        if (bs.isAir()) {
            return false;
        }
        return !bs.getCollisionShape(level, state.scratch).isEmpty();
    }

    /**
     * Pick the block to break: above or below if vertical awareness applies,
     * otherwise the first breakable block along the line toward the target
     * (feet level, then head level). Returns false if there is nothing to break.
     */
    private boolean pickBlock(ServerLevel level, Mob mob, MobAIState state, LivingEntity target) {
        if (target == null) {
            return false;
        }
        int reach = SmartAIConfig.CONFIG.breakReach.get();
        double dx = target.getX() - mob.getX();
        double dz = target.getZ() - mob.getZ();
        double dy = target.getY() - mob.getY();
        double horiz = Math.sqrt(dx * dx + dz * dz);
        int mx = (int) Math.floor(mob.getX());
        int my = (int) Math.floor(mob.getY());
        int mz = (int) Math.floor(mob.getZ());

        boolean vertAware = SmartAIConfig.CONFIG.breakVerticalAware.get();
        double vertThreshold = SmartAIConfig.CONFIG.breakVerticalThreshold.get();
        // Vertical picks come first. If pickUpward finds nothing, the search falls through to the
        // horizontal line.
        if (vertAware && dy > vertThreshold && pickUpward(level, mob, state, mx, my, mz)) {
            return true;
        }
        if (vertAware && dy < -vertThreshold && pickDownward(level, mob, state, mx, my, mz)) {
            return true;
        }

        // Directly above or below the target with no vertical pick, there is no direction to dig
        // along.
        if (horiz < 1.0E-4) { return false; }
        double ux = dx / horiz;
        double uz = dz / horiz;

        // Walk the horizontal line ahead and take the first breakable block
        // (feet level, then head level).
        for (int step = 1; step <= reach; step++) {
            // Rounding along the unit direction chooses the cell at each step. On diagonals,
            // consecutive steps can land on cells that touch only at a corner.
            int cx = mx + (int) Math.round(ux * step);
            int cz = mz + (int) Math.round(uz * step);
            // Feet level is tried first, so the cell the mob must walk through opens before the
            // head cell.
            for (int h = 0; h <= 1; h++) {
                state.scratch.set(cx, my + h, cz);
                BlockState bs = level.getBlockState(state.scratch);
                if (isBreakable(level, state.scratch, bs)) {
                    // commit copies scratch into breakTarget, so it must run before scratch is
                    // reused.
                    commit(state, mob);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pick a block ABOVE (dy > threshold). Only with breakCeilingFirst.
     */
    private boolean pickUpward(ServerLevel level, Mob mob, MobAIState state, int mx, int my, int mz) {
        int upReach = SmartAIConfig.CONFIG.breakUpwardReach.get();
        boolean ceilingFirst = SmartAIConfig.CONFIG.breakCeilingFirst.get();

        if (ceilingFirst) {
            // Scan overhead starting two blocks above the feet, up to upReach + 1.
            for (int h = 2; h <= upReach + 1; h++) {
                state.scratch.set(mx, my + h, mz);
                BlockState bs = level.getBlockState(state.scratch);
                if (bs.isAir()) continue; // keep looking up
                if (isBreakable(level, state.scratch, bs)) {
                    commit(state, mob);
                    return true;
                }
                // Found a non-breakable ceiling block (e.g. bedrock) — stop here.
                return false;
            }
        }
        return false;
    }

    /**
     * Pick a block BELOW (dy < -threshold): the block directly beneath the mob.
     */
    private boolean pickDownward(ServerLevel level, Mob mob, MobAIState state, int mx, int my, int mz) {
        // Used when the target is below by more than the threshold, so the mob digs straight down.
        state.scratch.set(mx, my - 1, mz); // y - 1 = below feet
        BlockState bs = level.getBlockState(state.scratch);
        if (bs.isAir()) {
            return false;
        }
        // Reuse existing breakability checks (hardness, blacklist, etc.)
        if (!isBreakable(level, state.scratch, bs)) {
            return false;
        }
        commit(state, mob);
        return true;
    }

    /** Set up fresh break state on the block at state.scratch. */
    private void commit(MobAIState state, Mob mob) {
        state.breakTarget.set(state.scratch);
        state.breakProgress = 0.0F;
        // -1 means no crack packet has been sent yet. abort and destroy clear the animation only
        // when this is 0 or more.
        state.lastSentCrackStage = -1;
        // Sentinel read by tick to treat the first dig tick as one elapsed tick.
        state.lastBreakTick = Long.MIN_VALUE;
        state.breakerId = mob.getId();
    }

    private boolean isBreakable(ServerLevel level, BlockPos pos, BlockState bs) {
        if (bs.isAir()) {
            return false;
        }
        // Liquids are never dug.
        if (bs.liquid()) {
            return false;
        }
        float hardness = bs.getDestroySpeed(level, pos);
        if (hardness < 0.0F) {
            return false; // unbreakable, e.g. bedrock
        }
        if (hardness > SmartAIConfig.CONFIG.maxBlockHardness.get()) {
            return false;
        }
        return !BLACKLIST.matches(bs);
    }

    /**
     * Complete the break: clear the crack animation, destroy the block, reset
     * the break state and invalidate the current path.
     */
    private void destroy(ServerLevel level, Mob mob, MobAIState state, BlockPos pos) {
        boolean drop = SmartAIConfig.CONFIG.breakDropItems.get();
        // The crack overlay is removed only if a stage was actually sent.
        if (state.lastSentCrackStage >= 0) {
            level.destroyBlockProgress(state.breakerId, pos, -1);
        }
        level.destroyBlock(pos, drop, mob);
        state.clearBreakTarget();
        // The terrain changed, so the current path may now be wrong.
        state.invalidatePath();
    }

    /** Cancel an in-progress dig: drop the crack animation and the target. */
    private void abort(ServerLevel level, Mob mob, MobAIState state) {
        if (state.hasBreakTarget() && state.lastSentCrackStage >= 0) {
            level.destroyBlockProgress(state.breakerId, state.breakTarget, -1);
        }
        state.clearBreakTarget();
    }
}
