/*
 * Fills the registry from the current config. Each enabled flag adds a fresh behaviour instance,
 * and behaviours that keep their own lists get their static reloadLists call before registration.
 * BehaviorRegistry.rebuild calls registerAll after clearing its tier lists, so nothing here
 * removes or deduplicates entries.
 */
package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;

/** Liga cada flag do config ao seu comportamento. Chamado no rebuild. */
public final class Behaviors {
    private Behaviors() {}

    public static void registerAll() {
        SmartAIConfig c = SmartAIConfig.CONFIG;
        // The order of these lines sets the order in which runList ticks behaviours within each
        // tier.
        if (c.avoidExplosion.get()) BehaviorRegistry.register(new AvoidExplosionBehavior());
        if (c.swimEnabled.get()) BehaviorRegistry.register(new SwimBehavior());
        // reloadLists runs before the instance is registered, and rebuild holds the registry lock
        // throughout, so run() never ticks it against old lists.
        if (c.fleeLowHealth.get()) { FleeLowHealthBehavior.reloadLists(); BehaviorRegistry.register(new FleeLowHealthBehavior()); }
        if (c.groupAnger.get()) { GroupAngerBehavior.reloadLists(); BehaviorRegistry.register(new GroupAngerBehavior()); }
        if (c.sprintChase.get()) BehaviorRegistry.register(new SprintChaseBehavior());
        if (c.frenzyEnabled.get()) BehaviorRegistry.register(new FrenzyBehavior());
        if (c.grudgeEnabled.get()) BehaviorRegistry.register(new GrudgeBehavior());
        if (c.climbing.get()) { ClimbingBehavior.reloadLists(); BehaviorRegistry.register(new ClimbingBehavior()); }
        if (c.parkourJump.get()) { ParkourJumpBehavior.reloadLists(); BehaviorRegistry.register(new ParkourJumpBehavior()); }
        if (c.blockBreaking.get()) { BlockBreakingBehavior.reloadLists(); BehaviorRegistry.register(new BlockBreakingBehavior()); }
        if (c.blockPlacing.get()) { BlockPlacingBehavior.reloadLists(); BehaviorRegistry.register(new BlockPlacingBehavior()); }
        if (c.dodgeProjectiles.get()) { DodgeProjectilesBehavior.reloadLists(); BehaviorRegistry.register(new DodgeProjectilesBehavior()); }
        if (c.tacticalTeleport.get()) { TacticalTeleportBehavior.reloadLists(); BehaviorRegistry.register(new TacticalTeleportBehavior()); }
        if (c.extendedTargeting.get()) { ExtendedTargetingBehavior.reloadLists(); BehaviorRegistry.register(new ExtendedTargetingBehavior()); }
    }
}
