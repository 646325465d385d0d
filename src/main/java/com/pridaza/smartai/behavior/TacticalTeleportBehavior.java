package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.RegistryMatcher;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Whitelisted mobs whose target is between the configured minimum and
 * maximum distance may teleport next to it. Chance per check, cooldown to
 * avoid spam.
 */
public class TacticalTeleportBehavior implements Behavior {

    /** Parsed whitelist, refreshed by reloadLists(). An empty whitelist
     *  means no mob teleports. */
    public static final RegistryMatcher MOB_WHITELIST = new RegistryMatcher();

    public static void reloadLists() {
        MOB_WHITELIST.parseEntities(SmartAIConfig.CONFIG.teleportMobWhitelist.get());
    }

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.EXPENSIVE;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        if (mob.getTarget() == null) return false;
        if (MOB_WHITELIST.isEmpty()) return false;
        return MOB_WHITELIST.matches(mob.getType());
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        long now = level.getGameTime();
        if (now < state.teleportCooldownUntil) return;

        LivingEntity target = mob.getTarget();
        if (target == null) return;

        double distanceSq = mob.distanceToSqr(target);
        double min = SmartAIConfig.CONFIG.teleportMinDistance.get();
        double max = SmartAIConfig.CONFIG.teleportMaxDistance.get();

        boolean tooClose = distanceSq < (min * min);
        boolean tooFar = distanceSq > (max * max);
        if (tooClose || tooFar) return;

        if (SmartAIConfig.CONFIG.teleportRequiresLineOfSight.get() && !mob.hasLineOfSight(target)) return;

        // A failed roll sets a short 40-tick cooldown, so the chance is rolled at most once per 40
        // ticks rather than every tick.
        if (level.random.nextDouble() > SmartAIConfig.CONFIG.teleportChance.get()) {
            // When it rolls the chance and doesn't teleport, at least set
            // a short cooldown so as not to spam the rolls.
            state.teleportCooldownUntil = now + 40L;
            return;
        }
        // Teleporting is displacing: respects the coordination policy. If
        // another behavior has MOVEMENT, wait for a better turn.
        if (!state.claim(Claim.Channel.MOVEMENT, Claim.PRIORITY_TELEPORT, now)) return;

        // Reached only after the MOVEMENT claim succeeded. A lost claim returns without any
        // cooldown and retries next tick.
        int attempts = SmartAIConfig.CONFIG.teleportAttempts.get();
        for (int i = 0; i < attempts; i++) {
            // Polar pick around the target.
            double angle = level.random.nextDouble() * Math.PI * 2.0;
            // Offsets fall between 2 and 5 blocks from the target. Math.floor keeps negative
            // coordinates in the right block.
            double dist = 2.0 + level.random.nextDouble() * 3.0;
            int tx = (int) Math.floor(target.getX() + Math.cos(angle) * dist);
            int tz = (int) Math.floor(target.getZ() + Math.sin(angle) * dist);
            int ty = (int) Math.floor(target.getY());

            // Search for a valid spot at neighbouring heights.
            for (int dy = -3; dy <= 3; dy++) {
                // Heights are tried from 3 below to 3 above the target's feet, and the first valid
                // one wins, so lower spots are preferred.
                if (isValidDestination(level, state, tx, ty + dy, tz)) {
                    // The +0.5 centres the mob in the chosen block.
                    teleport(level, mob, state, tx + 0.5, ty + dy, tz + 0.5, now);
                    return;
                }
            }
        }
        // When every attempt fails, the cooldown is the same 40 ticks as a failed roll, not the
        // configured teleport cooldown.
        state.teleportCooldownUntil = now + 40L;
    }

    private boolean isValidDestination(ServerLevel level, MobAIState state, int x, int y, int z) {
        // Solid floor; feet and head blocks must be free.
        state.scratch.set(x, y - 1, z);
        BlockState floor = level.getBlockState(state.scratch);
        // Air is rejected before the collision-shape lookup.
        if (floor.isAir()) return false;
        // A block without collision (grass, flower…) as "floor" would
        // leave the mob on air — rejects it.
        if (floor.getCollisionShape(level, state.scratch).isEmpty()) return false;
        state.scratch.set(x, y, z);
        if (!isFree(level, state)) return false;
        state.scratch.set(x, y + 1, z);
        if (!isFree(level, state)) return false;
        return true;
    }

    private boolean isFree(ServerLevel level, MobAIState state) {
        BlockState bs = level.getBlockState(state.scratch);
        if (bs.isAir()) return true;
        // Liquids are rejected even though water has no collision shape, so the mob never lands
        // with its feet or head in one.
        if (bs.liquid()) return false;
        return bs.getCollisionShape(level, state.scratch).isEmpty();
    }

    private void teleport(ServerLevel level, Mob mob, MobAIState state,
                          double x, double y, double z, long now) {
        // Any block-breaking in progress is dropped before moving. Sending -1 removes the crack
        // overlay at the old spot.
        if (state.hasBreakTarget()) {
            if (state.lastSentCrackStage >= 0) {
                level.destroyBlockProgress(state.breakerId, state.breakTarget, -1);
            }
            state.clearBreakTarget();
        }
        // Sound at the old position, then at the new one.
        level.playSound(null, mob.getX(), mob.getY(), mob.getZ(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.0f, 1.0f);
        mob.teleportTo(x, y, z);
        // After teleporting, stop the vanilla pathfinder, which is still
        // following its old path.
        mob.getNavigation().stop();
        level.playSound(null, x, y, z,
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.0f, 1.0f);

        // The configured cooldown applies only after a successful teleport.
        state.teleportCooldownUntil = now + SmartAIConfig.CONFIG.teleportCooldownTicks.get();

        state.invalidatePath();
    }

}
