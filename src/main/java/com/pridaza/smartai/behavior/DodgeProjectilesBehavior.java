package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;
import com.pridaza.smartai.util.RegistryMatcher;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * El mob se mueve lateralmente cuando un proyectil cercano se acerca.
 *
 * Algoritmo:
 *  1. AABB ampliado alrededor del mob con dodge_radius.
 *  2. getEntitiesOfClass(Projectile).
 *  3. Por cada proyectil: si su velocity apunta hacia el mob (coseno >= 0.9), dodge.
 *
 * Solo aplica a mobs en el suelo. Tier: EXPENSIVE porque getEntitiesOfClass
 * con radio amplio para todo mob con AI es caro.
 */
public class DodgeProjectilesBehavior implements Behavior {

    public static final RegistryMatcher MOB_WHITELIST = new RegistryMatcher();

    public static void reloadLists() {
        MOB_WHITELIST.parseEntities(SmartAIConfig.CONFIG.dodgeMobWhitelist.get());
    }

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.EXPENSIVE;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        // No tiene sentido esquivar si el mob vuela o nada (sin patas / no toca el suelo).
        // Aplicamos el chequeo temprano para no llamar getEntitiesOfClass de balde.
        if (!mob.onGround()) return false;
        // An empty whitelist falls back to the hostility check.
        if (MOB_WHITELIST.isEmpty()) return Hostility.isHostile(mob);
        return MOB_WHITELIST.matches(mob.getType());
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        long now = level.getGameTime();
        // Both a performed dodge and a failed chance roll set this cooldown, and no scan runs
        // until it expires.
        if (now < state.dodgeCooldownUntil) return;
        int checkTicks = SmartAIConfig.CONFIG.dodgeCheckTicks.get();
        // Long.MIN_VALUE means "never checked" and is tested first to avoid overflow in the
        // subtraction.
        if (state.lastDodgeCheck != Long.MIN_VALUE
                && now - state.lastDodgeCheck < checkTicks) return;
        state.lastDodgeCheck = now;

        double radius = SmartAIConfig.CONFIG.dodgeRadius.get();
        // The box is inflated on all three axes, so projectiles above or below the mob are
        // included.
        AABB box = mob.getBoundingBox().inflate(radius);
        List<Projectile> projectiles = level.getEntitiesOfClass(Projectile.class, box);
        if (projectiles.isEmpty()) return;

        double mx = mob.getX(), my = mob.getY(), mz = mob.getZ();
        for (int i = 0; i < projectiles.size(); i++) {
            Projectile p = projectiles.get(i);
            Vec3 vel = p.getDeltaMovement();
            // lengthSqr < 0.01 means a speed below 0.1 blocks per tick.
            if (vel.lengthSqr() < 0.01) continue;       // inmoviles / lentos no me preocupan
            double tx = mx - p.getX(), ty = my - p.getY(), tz = mz - p.getZ();
            double dot = vel.x * tx + vel.y * ty + vel.z * tz;
            if (dot <= 0) continue;                     // proyectil vuela lejos
            double targetLen = Math.sqrt(tx * tx + ty * ty + tz * tz);
            if (targetLen < 1e-4) continue;
            // cos >= 0.9 means the velocity is within about 26 degrees of the line to the mob's
            // position, which is at its feet.
            double cos = dot / (vel.length() * targetLen);
            if (cos < 0.9) continue;                     // no apunta a nosotros
            // Chance check antes de comprometer estado.
            if (level.random.nextDouble() > SmartAIConfig.CONFIG.dodgeChance.get()) {
                // Fallo la chance: cooldown igual, para no reintentar enseguida.
                state.dodgeCooldownUntil = now + SmartAIConfig.CONFIG.dodgeCooldownTicks.get();
                return;
            }
            dodge(level, mob, state, vel, now);
            return;
        }
    }

    private void dodge(ServerLevel level, Mob mob, MobAIState state, Vec3 incoming, long now) {
        // A lost MOVEMENT claim sets no cooldown, so a retry is possible after check_ticks.
        if (!state.claim(Claim.Channel.MOVEMENT, Claim.PRIORITY_DODGE, now)) return;
        // Interrumpir break si lo hay.
        if (state.hasBreakTarget()) {
            // -1 clears the crack overlay. It is sent only if some stage was shown.
            if (state.lastSentCrackStage >= 0) {
                level.destroyBlockProgress(state.breakerId, state.breakTarget, -1);
            }
            state.clearBreakTarget();
        }
        double strength = SmartAIConfig.CONFIG.dodgeStrength.get();
        // Perpendicular a la direccion del proyectil.
        double px = -incoming.z, pz = incoming.x;
        double len = Math.sqrt(px * px + pz * pz);
        if (len < 1e-4) return;
        px /= len; pz /= len;
        // Random del lado (no siempre la misma).
        if (level.random.nextBoolean()) { px = -px; pz = -pz; }

        Vec3 v = mob.getDeltaMovement();
        mob.setDeltaMovement(v.x + px * strength, v.y, v.z + pz * strength);
        mob.hasImpulse = true;

        state.dodgeCooldownUntil = now + SmartAIConfig.CONFIG.dodgeCooldownTicks.get();
    }
}
