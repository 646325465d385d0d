package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;
import com.pridaza.smartai.util.RegistryMatcher;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

/**
 * Permite a mobs sin target detectar jugadores cercanos (dentro de targeting_radius)
 * y marcarlos como target; el ataque en si queda a cargo de los goals del mob.
 *
 * Tier: EXPENSIVE — getEntitiesOfClass con radio amplio por mob * mobs activos es
 * caro; el throttle (`check_ticks`) es lo que lo hace viable.
 */
public class ExtendedTargetingBehavior implements Behavior {

    public static final RegistryMatcher MOB_WHITELIST = new RegistryMatcher();

    public static void reloadLists() {
        MOB_WHITELIST.parseEntities(SmartAIConfig.CONFIG.targetingMobWhitelist.get());
    }

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.EXPENSIVE;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        // Solo aplica a mobs SIN target activo: si ya tiene uno, no molestamos.
        if (mob.getTarget() != null) return false;
        if (MOB_WHITELIST.isEmpty()) return Hostility.isHostile(mob);
        return MOB_WHITELIST.matches(mob.getType());
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        long now = level.getGameTime();
        // Si otro behavior ya tomo TARGET, no nos peleamos.
        if (state.isClaimed(Claim.Channel.TARGET, Claim.PRIORITY_TARGET + 1, now)) return;

        int checkTicks = SmartAIConfig.CONFIG.targetingCheckTicks.get();
        // Long.MIN_VALUE means "never checked" and is tested first to avoid overflow.
        if (state.lastTargetingCheck != Long.MIN_VALUE
                && now - state.lastTargetingCheck < checkTicks) return;
        state.lastTargetingCheck = now;

        double radius = SmartAIConfig.CONFIG.targetingRadius.get();
        AABB box = mob.getBoundingBox().inflate(radius);
        // The box is an AABB, so players near its corners lie beyond radius and are still
        // accepted. Distance is only used to rank them.
        List<ServerPlayer> candidates = level.getEntitiesOfClass(ServerPlayer.class, box);
        if (candidates.isEmpty()) return;

        boolean throughWalls = SmartAIConfig.CONFIG.targetingThroughWalls.get();
        boolean ignoreInvisible = SmartAIConfig.CONFIG.targetingIgnoreInvisible.get();

        ServerPlayer best = null;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < candidates.size(); i++) {
            ServerPlayer p = candidates.get(i);
            if (p.isSpectator() || p.isCreative() || !p.isAlive()) continue;
            // Invisible players are skipped only when ignoreInvisible is false.
            if (!ignoreInvisible && p.hasEffect(MobEffects.INVISIBILITY)) continue;
            double d2 = mob.distanceToSqr(p);
            // Distance is compared before line of sight, so the costly raycast runs only for
            // candidates closer than the current best.
            if (d2 >= bestDist) continue;
            if (!throughWalls && !mob.hasLineOfSight(p)) continue;
            best = p;
            bestDist = d2;
        }

        // TARGET is claimed only once a valid player was found.
        if (best != null && state.claim(Claim.Channel.TARGET, Claim.PRIORITY_TARGET, now)) {
            mob.setTarget(best);
        }
    }
}
