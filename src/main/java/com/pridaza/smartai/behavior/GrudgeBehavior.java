package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Grudge against the player: if a player hurts the mob, the mob remembers
 * them for <code>grudgeDurationTicks</code> and re-targets them while they
 * stay within <code>grudgeMaxDistance</code> and in line of sight (or always,
 * with <code>grudgeThroughWalls</code>).
 */
public class GrudgeBehavior implements Behavior {

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.CHEAP;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        return Hostility.isHostile(mob);
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        long now = level.getGameTime();

        if (state.tookDamageThisTick(mob, now)) {
            LivingEntity attacker = mob.getLastHurtByMob();
            // Only player hits set a grudge. A new player hit replaces the previous grudge and
            // restarts the timer; non-player hits leave the existing grudge as it is.
            if (attacker instanceof ServerPlayer player) {
                state.grudgeTarget = player.getUUID();
                state.grudgeUntil = now + SmartAIConfig.CONFIG.grudgeDurationTicks.get();
            }
        }

        if (state.grudgeTarget == null) return;
        // Strict >, so the grudge is still active on the tick equal to grudgeUntil.
        if (now > state.grudgeUntil) {
            state.grudgeTarget = null;
            return;
        }

        LivingEntity current = mob.getTarget();
        Entity entity = level.getEntity(state.grudgeTarget);
        // A missing, dead, creative or spectator player drops the grudge for good instead of
        // waiting for it to expire.
        if (!(entity instanceof ServerPlayer player)
                || !player.isAlive()
                || player.isCreative()
                || player.isSpectator()) {
            state.grudgeTarget = null;
            return;
        }

        double maxDist = SmartAIConfig.CONFIG.grudgeMaxDistance.get();
        // Squared comparison avoids a sqrt. Leaving the range ends the grudge rather than pausing
        // it.
        if (mob.distanceToSqr(player) > maxDist * maxDist) {
            state.grudgeTarget = null;
            return;
        }

        if (current == player) return;

        // It's committed to fleeing: respect the escape.
        if (now < state.fleeUntil) return;

        // Respect the policy: yield if someone already has the target.
        if (state.isClaimed(Claim.Channel.TARGET, Claim.PRIORITY_FLEE, now)) return;

        // Through walls only if the config allows it; otherwise it needs
        // sight of the grudged target.
        if (!SmartAIConfig.CONFIG.grudgeThroughWalls.get() && !mob.hasLineOfSight(player)) {
            return;
        }

        // The TARGET claim is taken only after every check has passed, so a tick that bails out
        // never holds the channel. Missing line of sight only skips this tick; the grudge stays.
        if (state.claim(Claim.Channel.TARGET, Claim.PRIORITY_CHASE, now)) {
            mob.setTarget(player);
        }
    }

}
