/*
 * Turns a mob's sprint on or off each tick from its current target: sprint is dropped when line of
 * sight is required but missing, otherwise set by comparing squared distances against the
 * configured range.
 */
package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Turns on sprint while the mob is chasing a target (hostile and with target)
 * within the configured distance range.
 */
public class SprintChaseBehavior implements Behavior {

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.CHEAP;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        return Hostility.isHostile(mob) && mob.getTarget() != null;
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        LivingEntity target = mob.getTarget();
        if (target == null) return;

        if (SmartAIConfig.CONFIG.sprintRequiresLineOfSight.get()
                && !mob.getSensing().hasLineOfSight(target)) {
            // Any ongoing sprint is cancelled on lost sight, whoever started it.
            if (mob.isSprinting()) mob.setSprinting(false);
            return;
        }

        double distanceSq = mob.distanceToSqr(target);
        double min = SmartAIConfig.CONFIG.sprintMinDistance.get();
        double max = SmartAIConfig.CONFIG.sprintMaxDistance.get();
        // Both bounds are exclusive; e.g. min 4 and max 16 sprint only when distanceSq lies in
        // (16, 256), so exactly 4 blocks away does not.
        boolean shouldSprint = distanceSq > (min * min) && distanceSq < (max * max);

        // The setter runs only when the wanted state differs from the current one.
        if (shouldSprint != mob.isSprinting()) {
            mob.setSprinting(shouldSprint);
        }
    }

}
