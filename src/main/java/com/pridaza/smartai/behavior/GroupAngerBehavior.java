package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;
import com.pridaza.smartai.util.RegistryMatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

/**
 * When a mob takes damage, it "screams": it recruits nearby mobs into the
 * fight (sets its attacker as their target). Optionally the recruits also
 * scream (chain), with a radius reduced by a falloff factor at each level
 * and a shared budget, through delayed relays (wave-by-wave propagation).
 * Chain depth, budget and cooldowns keep it from running away.
 */
public class GroupAngerBehavior implements Behavior {

    /** Parsed recruit whitelist, refreshed by reloadLists(). */
    public static final RegistryMatcher MOB_WHITELIST = new RegistryMatcher();

    public static void reloadLists() {
        MOB_WHITELIST.parseEntities(SmartAIConfig.CONFIG.angerMobWhitelist.get());
    }

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.CHEAP;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        // An empty whitelist falls back to the hostility check. A non-empty one replaces it
        // entirely, so unlisted hostile mobs are never recruited or screamed for.
        if (MOB_WHITELIST.isEmpty()) return Hostility.isHostile(mob);
        return MOB_WHITELIST.matches(mob.getType());
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        long now = level.getGameTime();

        // Pending relay (delayed chain): fires even if THIS mob hasn't
        // taken damage this tick, but only when its TIME comes (wave).
        if (state.hasPendingRelay() && now >= state.chainRelayAt) {
            relay(level, mob, state, now);
        }

        if (!state.tookDamageThisTick(mob, now)) return;

        int cooldown = SmartAIConfig.CONFIG.angerCooldownTicks.get();
        // Recruits get lastAngerCall set too, so a mob that was just recruited and is then hit
        // won't raise its own scream until this cooldown passes.
        if (state.lastAngerCall != Long.MIN_VALUE && now - state.lastAngerCall < cooldown) return;

        LivingEntity attacker = mob.getLastHurtByMob();
        if (attacker == null) return;

        // ORIGINAL scream: full recruitment, it also schedules chains.
        state.lastAngerCall = now;
        int depth = SmartAIConfig.CONFIG.angerChainDepth.get();
        int budget = SmartAIConfig.CONFIG.angerChainBudget.get();
        double radius = SmartAIConfig.CONFIG.angerRadius.get();
        // Only an original scream uses the full configured depth, budget and radius. Relays run
        // with the reduced values stored when they were scheduled.
        recruit(level, mob, attacker, now, depth, budget, radius);
    }

    /** Chain wave: the mob relays the scream with the depth, budget and
     *  radius it was scheduled with. Stops when budget or depth runs out. */
    private void relay(ServerLevel level, Mob mob, MobAIState state, long now) {
        int depthLeft = state.chainDepthLeft;
        int budgetLeft = state.chainBudgetLeft;
        double radius = state.chainRadius;
        UUID attackerId = state.chainAttacker;
        // The relay is cleared before the early returns, so a relay whose attacker is gone or
        // whose budget is spent fires at most once.
        state.clearRelay();

        if (depthLeft <= 0 || budgetLeft <= 0 || attackerId == null) return;
        Entity entity = level.getEntity(attackerId);
        if (!(entity instanceof LivingEntity attacker) || !attacker.isAlive()) return;
        recruit(level, mob, attacker, now, depthLeft, budgetLeft, radius);
    }

    /**
     * Sets {@code attacker} as the target of up to min(maxRecruits, budget)
     * nearby mobs, and schedules each recruit (if any budget remains) to
     * relay with the next level of the chain. Returns how many it recruited.
     */
    private int recruit(ServerLevel level, Mob source, LivingEntity attacker,
                        long now, int depth, int budget, double radius) {
        int maxRecruits = SmartAIConfig.CONFIG.angerMaxRecruits.get();
        boolean sameTypeOnly = SmartAIConfig.CONFIG.angerSameTypeOnly.get();
        int cooldown = SmartAIConfig.CONFIG.angerCooldownTicks.get();
        double falloff = SmartAIConfig.CONFIG.angerChainRadiusFalloff.get();
        int delay = SmartAIConfig.CONFIG.angerChainDelayTicks.get();

        AABB box = source.getBoundingBox().inflate(radius);
        List<Mob> nearby = level.getEntitiesOfClass(Mob.class, box);

        int recruited = 0;
        // For example, maxRecruits 5 and budget 3 gives a limit of 3. A budget of 0 recruits
        // nobody.
        int limit = Math.min(maxRecruits, budget);

        // Recruits this wave that ALSO could relay the scream (lazy: only
        // allocates when there are still chains to propagate).
        List<MobAIState> relayers = depth > 1 ? new ArrayList<>() : null;

        // Candidates are taken in the order getEntitiesOfClass returns them, and the loop stops as
        // soon as the limit is reached.
        for (int i = 0; i < nearby.size() && recruited < limit; i++) {
            Mob other = nearby.get(i);
            if (other == source) continue;
            if (!other.isAlive()) continue;
            // Whoever already has an objective is NOT taken over by the scream.
            if (other.getTarget() != null) continue;
            if (sameTypeOnly && other.getType() != source.getType()) continue;
            // Only mobs this behavior applies to can be recruited.
            if (!appliesTo(other)) continue;
            // The attacker can itself be a Mob inside the box, and must not be told to target
            // itself.
            if (other == attacker) continue;

            MobAIState otherState = MobAIState.of(other);
            if (now < otherState.fleeUntil) continue;
            // The cooldown also blocks a mob from being recruited again by a later wave, which
            // keeps waves from bouncing between the same mobs.
            if (otherState.lastAngerCall != Long.MIN_VALUE && now - otherState.lastAngerCall < cooldown) continue;

            other.setTarget(attacker);
            otherState.lastAngerCall = now;
            otherState.lastKnownHealth = other.getHealth();
            recruited++;
            if (relayers != null) relayers.add(otherState);
        }

        // Schedule the following wave: each recruit relays with ONE level of
        // chain less, reduced radius and an equal share of the remaining budget.
        if (relayers != null && !relayers.isEmpty()) {
            // For example, budget 10 with 4 recruited leaves 6; 6 / 4 relayers gives a share of 1
            // each, and the remainder of 2 is dropped. If remaining is smaller than the number of
            // relayers, share is 0 and the chain ends here.
            int remaining = Math.max(0, budget - recruited);
            int share = remaining / relayers.size();
            if (share > 0) {
                for (int i = 0; i < relayers.size(); i++) {
                    MobAIState rs = relayers.get(i);
                    // This overwrites any relay already pending on the recruit.
                    rs.chainRelayAt = now + delay;
                    // Depth counts waves including the original scream. Depth 1 schedules no
                    // relays (relayers is null); depth 3 allows the original plus two waves.
                    rs.chainDepthLeft = depth - 1;
                    // The radius shrinks geometrically: 16 with falloff 0.5 becomes 8, then 4.
                    rs.chainRadius = radius * falloff;
                    rs.chainAttacker = attacker.getUUID();
                    rs.chainBudgetLeft = share;
                }
            }
        }

        return recruited;
    }

}
