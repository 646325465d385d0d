package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Helps hostile mobs with a target swim after it: applies Dolphin's Grace
 * and pushes the mob towards the target, with a small force upwards when
 * the target is not below it.
 */
public class SwimBehavior implements Behavior {

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.CHEAP;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        if (!Hostility.isHostile(mob)) return false;
        return (mob.isInWater() || mob.isInWaterOrBubble()) && mob.getTarget() != null;
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        LivingEntity target = mob.getTarget();
        if (target == null) return;

        long now = level.getGameTime();

        // The effect is reapplied only after the previous one has ended. It lasts 40 ticks, with
        // particles and icon hidden.
        if (SmartAIConfig.CONFIG.swimDolphinsGrace.get()
                && !mob.hasEffect(MobEffects.DOLPHINS_GRACE)) {
            mob.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 40, 0, false, false, false));
        }

        // Adds horizontal force towards the target and, if needed, vertical
        // force upwards. If another behavior has MOVEMENT it passes the turn.
        if (!state.claim(Claim.Channel.MOVEMENT, Claim.PRIORITY_TRAVERSE, now)) {
            state.trace("swim", "cede: otro reclamo MOVEMENT");
            return;
        }
        double dx = target.getX() - mob.getX();
        double dy = target.getY() - mob.getY();
        double dz = target.getZ() - mob.getZ();
        // Horizontal length only, so the forward push keeps its full strength when the target is
        // above or below.
        double len = Math.sqrt(dx * dx + dz * dz);

        Vec3 v = mob.getDeltaMovement();
        double newX = v.x;
        double newY = v.y;
        double newZ = v.z;

        double fwd = SmartAIConfig.CONFIG.swimForwardForce.get();
        // The len guard avoids dividing by zero when the target is straight above or below.
        if (fwd > 0 && len > 1.0e-4) {
            newX = v.x + (dx / len) * fwd;
            newZ = v.z + (dz / len) * fwd;
        }

        // Only push upwards if the target is at or above the mob
        // (dy > -0.5); otherwise the vertical velocity is left as it is.
        double upForce = SmartAIConfig.CONFIG.swimUpForce.get();
        // Velocity is set, not added, and only when it is below upForce, so a faster rise is never
        // slowed. Example: upForce 0.04 with v.y -0.1 gives 0.04.
        if (upForce > 0 && dy > -0.5 && v.y < upForce) {
            newY = upForce;
        }

        mob.setDeltaMovement(newX, newY, newZ);
        mob.hasImpulse = true;
        state.trace("swim", String.format("nada hacia objetivo (dy=%.1f fwd=%.2f)", dy, fwd));
    }

}
