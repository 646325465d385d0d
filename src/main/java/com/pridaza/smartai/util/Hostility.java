/*
 * Classifies a mob as hostile if it is a Monster or an Enemy, or if it is a PathfinderMob that
 * currently has a target.
 */
package com.pridaza.smartai.util;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;

/**
 * Static helpers for classifying mobs by hostility.
 */
public final class Hostility {
    private Hostility() {}

    public static boolean isHostile(Mob mob) {
        if (mob instanceof Monster) return true;
        if (mob instanceof Enemy) return true;
        // A passive pathfinding mob counts as hostile only while getTarget is non-null, so the
        // result for the same mob can change between ticks.
        if (mob instanceof PathfinderMob pm && pm.getTarget() != null) return true;
        return false;
    }
}
