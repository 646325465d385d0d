package com.pridaza.smartai.behavior;

import com.pridaza.smartai.manager.MobAIState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

/**
 * Um comportamento de IA encapsulado. Cada comportamento corre num dos escalões do registo.
 */
public interface Behavior {
    /**
     * This picks the registry list the behavior joins, which decides the layers and player
     * distance it runs at.
     */
    BehaviorRegistry.Tier tier();
    /** Se este comportamento se aplica a este mob (tipo/estado). */
    boolean appliesTo(Mob mob);
    /** Executa a lógica do comportamento para este mob. */
    void tick(ServerLevel level, Mob mob, MobAIState state);
}
