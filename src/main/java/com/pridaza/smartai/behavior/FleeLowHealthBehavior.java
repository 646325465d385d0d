package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;
import com.pridaza.smartai.util.RegistryMatcher;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Cuando un mob cae debajo del umbral de HP, huye corriendo en direccion
 * contraria al atacante durante flee_duration_ticks.
 *
 * Implementacion: setea un destino a 12 bloques alejado del atacante y deja
 * que el Navigation natural del mob lo lleve. Limpia el target al empezar la
 * huida para que el mob no siga peleando.
 *
 * Tier: CHEAP — un check de HP + un llamado a navigation.
 */
public class FleeLowHealthBehavior implements Behavior {

    public static final RegistryMatcher MOB_WHITELIST = new RegistryMatcher();

    public static void reloadLists() {
        MOB_WHITELIST.parseEntities(SmartAIConfig.CONFIG.fleeMobWhitelist.get());
    }

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.CHEAP;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        // El chequeo barato de HP corta primero.
        float pct = mob.getHealth() / mob.getMaxHealth();
        if (pct > SmartAIConfig.CONFIG.fleeHealthPercent.get()) return false;
        if (MOB_WHITELIST.isEmpty()) return Hostility.isHostile(mob);
        return MOB_WHITELIST.matches(mob.getType());
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        long now = level.getGameTime();
        // While fleeing, both claims are renewed on every tick until fleeUntil passes.
        boolean fleeing = now < state.fleeUntil;
        if (fleeing) {
            // Estamos huyendo: bloqueamos TARGET+MOVEMENT para que otros behaviors
            // no nos toquen durante la huida.
            state.claim(Claim.Channel.TARGET, Claim.PRIORITY_FLEE, now);
            state.claim(Claim.Channel.MOVEMENT, Claim.PRIORITY_FLEE, now);
            return;
        }
        // With returns disabled, a mob that already fled keeps pushing fleeUntil forward. It then
        // stays in the branch above and holds both channels, but no new path is set.
        if (!SmartAIConfig.CONFIG.fleeCanReturn.get() && state.hasFled) {
            // El mob ya huyo una vez y no puede volver a huir: solo renovamos
            // la ventana de fleeUntil.
            state.fleeUntil = now + SmartAIConfig.CONFIG.fleeDurationTicks.get();
            return;
        }

        LivingEntity threat = mob.getTarget();
        // Falls back to the last attacker when there is no current target.
        if (threat == null) threat = mob.getLastHurtByMob();
        if (threat == null) return;  // sin amenaza identificada, nada que esquivar

        // Vector opuesto a la amenaza.
        double dx = mob.getX() - threat.getX();
        double dz = mob.getZ() - threat.getZ();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1e-4) return;
        // 12 bloques lejos.
        double dist = 12.0;
        // With the mob at (0,0) and the threat at (3,4), len is 5 and the destination is (-7.2,
        // -9.6).
        double fx = mob.getX() + dx / len * dist;
        double fz = mob.getZ() + dz / len * dist;

        // If MOVEMENT is refused, nothing changes. The result of the TARGET claim is ignored.
        if (!state.claim(Claim.Channel.MOVEMENT, Claim.PRIORITY_FLEE, now)) return;
        state.claim(Claim.Channel.TARGET, Claim.PRIORITY_FLEE, now);     // reservamos TARGET

        double speed = SmartAIConfig.CONFIG.fleeSpeedMultiplier.get();
        // The destination keeps the mob's current Y; the navigation resolves the actual height.
        mob.getNavigation().moveTo(fx, mob.getY(), fz, speed);
        mob.setTarget(null);
        state.fleeUntil = now + SmartAIConfig.CONFIG.fleeDurationTicks.get();
        // hasFled is set only after navigation has started.
        state.hasFled = true;
    }
}
