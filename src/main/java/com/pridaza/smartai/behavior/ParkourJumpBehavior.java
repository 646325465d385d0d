package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;
import com.pridaza.smartai.util.RegistryMatcher;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * The mob detects a gap in its path and, if there is solid ground after the
 * gap, jumps the hole. Triggers on gaps up to <code>parkourMaxGap</code>
 * blocks in the direction of its target. Jump cooldown to avoid a pogo effect.
 */
public class ParkourJumpBehavior implements Behavior {

    /** Parsed whitelist, refreshed by reloadLists(). */
    public static final RegistryMatcher MOB_WHITELIST = new RegistryMatcher();

    public static void reloadLists() {
        MOB_WHITELIST.parseEntities(SmartAIConfig.CONFIG.parkourMobWhitelist.get());
    }

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.MEDIUM;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        // Airborne mobs are skipped until they land, which also keeps them from chaining jumps
        // mid-air.
        if (!mob.onGround()) return false;
        if (SmartAIConfig.CONFIG.parkourRequiresTarget.get() && mob.getTarget() == null) return false;
        if (MOB_WHITELIST.isEmpty()) return Hostility.isHostile(mob);
        return MOB_WHITELIST.matches(mob.getType());
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        long now = level.getGameTime();
        if (now < state.parkourCooldownUntil) return;

        int checkTicks = SmartAIConfig.CONFIG.parkourCheckTicks.get();
        // Long.MIN_VALUE means "never checked". Without this test, now - Long.MIN_VALUE would
        // overflow to a negative value, and the throttle would block every check forever.
        if (state.lastParkourCheck != Long.MIN_VALUE
                && (now - state.lastParkourCheck) < checkTicks) return;
        state.lastParkourCheck = now;

        LivingEntity target = mob.getTarget();
        if (SmartAIConfig.CONFIG.parkourRequiresTarget.get() && target == null) return;

        // Direction in which a jump would help approach the target
        // (if there is no target, use the facing of the mob).
        double dx, dz;
        if (target != null) {
            dx = target.getX() - mob.getX();
            dz = target.getZ() - mob.getZ();
        } else {
            Vec3 look = mob.getLookAngle();
            dx = look.x;
            dz = look.z;
        }
        double len = Math.sqrt(dx * dx + dz * dz);
        // A target straight above or below, or a vertical look, gives no horizontal heading.
        // Returning here avoids dividing by zero.
        if (len < 1.0e-4) return;
        double ux = dx / len;
        double uz = dz / len;

        // Block position the mob occupies (feet level).
        int mobX = (int) Math.floor(mob.getX());
        // Math.floor rather than a plain cast: x = -0.3 must map to block -1, but a cast gives 0.
        int mobY = (int) Math.floor(mob.getY());
        int mobZ = (int) Math.floor(mob.getZ());

        int maxGap = SmartAIConfig.CONFIG.parkourMaxGap.get();
        int maxDrop = SmartAIConfig.CONFIG.parkourMaxDrop.get();

        // The floor one block ahead must be missing, otherwise there is no gap.
        state.scratch.set(mobX + (int) Math.round(ux), mobY - 1, mobZ + (int) Math.round(uz));
        // Solid floor one step ahead means there is no gap, so nothing to jump.
        if (isSolid(level, state)) return;

        // Scan the blocks further ahead for a landing spot.
        for (int step = 2; step <= maxGap + 1; step++) {
            // Steps run from 2 to maxGap + 1. With maxGap 2, landing spots 2 and 3 blocks ahead
            // are tried, nearest first.
            int px = mobX + (int) Math.round(ux * step);
            int pz = mobZ + (int) Math.round(uz * step);

            // Air at the landing spot (two blocks so the head won't collide).
            state.scratch.set(px, mobY, pz);
            if (isSolid(level, state)) continue;
            state.scratch.set(px, mobY + 1, pz);
            if (isSolid(level, state)) continue;

            // Floor somewhere in [mobY-1-maxDrop .. mobY-1].
            for (int drop = 1; drop <= maxDrop + 1; drop++) {
                // drop 1 is the block just under feet level. With maxDrop 2, floors from mobY-1
                // down to mobY-3 are accepted.
                state.scratch.set(px, mobY - drop, pz);
                if (isSolid(level, state)) {
                    jump(mob, state, level, ux, uz);
                    return;
                }
            }
            // No floor below this spot: try the next step.
        }
    }

    private boolean isSolid(ServerLevel level, MobAIState state) {
        BlockState bs = level.getBlockState(state.scratch);
        // Air is answered without looking up the collision shape.
        if (bs.isAir()) return false;
        // Blocks without collision (water, plants, etc) don't count as solid.
        return !bs.getCollisionShape(level, state.scratch).isEmpty();
    }

    private void jump(Mob mob, MobAIState state, ServerLevel level, double ux, double uz) {
        // Doesn't re-jump if still in the air (the mob isn't on the ground).
        if (!mob.onGround()) {
            state.trace("parkour", "ya en el aire, no re-salta");
            return;
        }
        // Respects the coordination policy: if another behavior has
        // MOVEMENT, it passes the turn instead of fighting over the position.
        long now = level.getGameTime();
        // A lost claim returns without setting the cooldown, so the jump is retried at the next
        // check.
        if (!state.claim(Claim.Channel.MOVEMENT, Claim.PRIORITY_TRAVERSE, now)) {
            state.trace("parkour", "cede: otro reclamo MOVEMENT");
            return;
        }
        // Jump through the jump control.
        state.trace("parkour", "SALTA el hueco");
        mob.getJumpControl().jump();

        // Small horizontal boost towards the target to clear the hole.
        // Blended: we preserve 30% of the current horizontal velocity.
        double boost = SmartAIConfig.CONFIG.parkourHorizontalBoost.get();
        if (boost > 0) {
            Vec3 v = mob.getDeltaMovement();
            double targetX = ux * boost;
            double targetZ = uz * boost;
            // Vertical velocity is kept so the jump impulse isn't overwritten. Example: v.x 0.1,
            // boost 0.4, ux 1 gives 0.03 + 0.28 = 0.31.
            mob.setDeltaMovement(
                    v.x * 0.3 + targetX * 0.7,
                    v.y,
                    v.z * 0.3 + targetZ * 0.7
            );
            // Marks the velocity as changed so the new motion is sent to clients.
            mob.hasImpulse = true;
        }

        // A fixed 20-tick cooldown, independent of parkourCheckTicks.
        state.parkourCooldownUntil = now + 20L;
    }

}
