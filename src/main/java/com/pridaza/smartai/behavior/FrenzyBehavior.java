package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Frenzy: cuando un mob hostil esta bajo el umbral de HP, se vuelve mas agresivo y agil.
 *
 * Aplica un strafing perpendicular que alterna de lado y/o un boost al vector de
 * velocidad hacia el target, escalando con el daño relativo faltante. Cuantificado
 * por la formula `intensity = (start - hpPct) / start`, que es 0 en el umbral y 1 al 0%.
 *
 * Tier CHEAP — solo aproximacion matematica sobre el delta movement actual.
 */
public class FrenzyBehavior implements Behavior {

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.CHEAP;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        if (!Hostility.isHostile(mob)) return false;
        // The same threshold is checked again in tick, because health can change between the two
        // calls.
        float pct = mob.getHealth() / mob.getMaxHealth();
        return pct < SmartAIConfig.CONFIG.frenzyStartHealth.get();
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        // Frenzy necesita target activo para tener una direccion. Sin target, no-op.
        LivingEntity target = mob.getTarget();
        if (target == null) return;

        float pct = mob.getHealth() / mob.getMaxHealth();
        double start = SmartAIConfig.CONFIG.frenzyStartHealth.get();
        if (pct >= start) return;

        // With start 0.5 and pct 0.2, intensity is 0.6. The clamp keeps it in [0,1] even if pct
        // falls outside the expected range.
        double intensity = (start - pct) / start;  // [0..1] aprox
        if (intensity < 0) intensity = 0;
        if (intensity > 1) intensity = 1;

        // Direccion hacia el target.
        double dx = target.getX() - mob.getX();
        double dz = target.getZ() - mob.getZ();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1e-4) return;
        double ux = dx / len, uz = dz / len;

        Vec3 v = mob.getDeltaMovement();
        double newX = v.x, newZ = v.z;

        // Boost directo: suma un componente hacia el target.
        double speedBonus = SmartAIConfig.CONFIG.frenzyMaxSpeedBonus.get() * intensity;
        if (speedBonus > 0) {
            // With a bonus of 0.5 and intensity 0.6, 0.03 is added per tick in the target
            // direction, and it accumulates on the current velocity.
            newX += ux * speedBonus * 0.1;     // * 0.1 para que sea agregar al delta actual
            newZ += uz * speedBonus * 0.1;
        }

        // Strafing perpendicular, alternando de lado cada `period` ticks.
        double strafe = SmartAIConfig.CONFIG.frenzyStrafeStrength.get() * intensity;
        if (strafe > 0) {
            int period = SmartAIConfig.CONFIG.frenzyStrafePeriod.get();
            // period must be above zero, or the division throws ArithmeticException. With period
            // 20, ticks 0-19 use side +1 and ticks 20-39 use -1.
            long phase = (level.getGameTime() / period) & 1;
            double side = (phase == 0) ? 1 : -1;
            // (-uz, ux) points to one side of the target direction; side flips it.
            double px = -uz * side, pz = ux * side;
            newX += px * strafe * 0.1;
            newZ += pz * strafe * 0.1;
        }

        // Vertical speed is left untouched; only horizontal speed is changed.
        mob.setDeltaMovement(newX, v.y, newZ);
        mob.hasImpulse = true;
    }
}
