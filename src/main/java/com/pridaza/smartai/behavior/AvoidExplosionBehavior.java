package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Faz o mob fugir de TNT acesa e de creepers prestes a explodir (ou em alvo).
 * Roda no tier CHEAP.
 */
public class AvoidExplosionBehavior implements Behavior {

    @Override public BehaviorRegistry.Tier tier() { return BehaviorRegistry.Tier.CHEAP; }

    @Override
    public boolean appliesTo(Mob mob) {
        if (mob instanceof Creeper) return false; // um creeper não foge de um creeper
        // Aplica-se apenas a mobs hostis.
        return Hostility.isHostile(mob);
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        long now = level.getGameTime();
        int checkTicks = SmartAIConfig.CONFIG.avoidCheckTicks.get();
        // Long.MIN_VALUE means never checked; without this test, now minus MIN_VALUE overflows
        // negative, and the mob would skip every check forever.
        if (state.lastAvoidCheck != Long.MIN_VALUE && now - state.lastAvoidCheck < checkTicks) return;
        state.lastAvoidCheck = now;

        boolean avoidTnt = SmartAIConfig.CONFIG.avoidTnt.get();
        boolean avoidCreepers = SmartAIConfig.CONFIG.avoidCreepers.get();
        if (!avoidTnt && !avoidCreepers) return;

        double radius = SmartAIConfig.CONFIG.avoidRadius.get();
        AABB box = mob.getBoundingBox().inflate(radius);
        List<Entity> nearby = level.getEntitiesOfClass(Entity.class, box);

        Entity threat = null;
        for (int i = 0, n = nearby.size(); i < n; i++) {
            Entity e = nearby.get(i);
            if (avoidCreepers && e instanceof Creeper creeper) {
                if (!creeper.isAlive()) continue;
                // Só evitamos o creeper se: está a explodir (swellDir>0), tem alvo e está
                // perto (<7 blocos), ou se aproximou muito (<60% do raio) mesmo sem alvo.
                boolean swelling = creeper.getSwellDir() > 0;
                boolean hasTarget = creeper.getTarget() != null;
                double d2 = creeper.distanceToSqr(mob);
                // For example, avoidRadius 8 gives closeR 4.8, so a creeper with no target counts
                // as a threat only inside 4.8 blocks (d2 < 23.04).
                double closeR = radius * 0.6;
                boolean tooClose = d2 < (closeR * closeR);
                // 49.0 is 7 squared, so squared distances are compared without a sqrt.
                if (swelling || (hasTarget && d2 < 49.0) || tooClose) {
                    threat = e;
                    // The first matching entity in list order wins, not the nearest one.
                    break;
                }
            } else if (avoidTnt && e instanceof PrimedTnt) {
                threat = e;
                break;
            }
        }
        if (threat == null) return;

        // Foge na direção oposta à ameaça, para um ponto ao longo da linha oposta.
        double dx = mob.getX() - threat.getX();
        double dz = mob.getZ() - threat.getZ();
        double len = Math.sqrt(dx * dx + dz * dz);
        // When the mob is exactly on the threat, it flees along +X instead of dividing by zero.
        if (len < 0.0001) { dx = 1; dz = 0; len = 1; }
        // The target lies 3 blocks past the scan radius, so radius 8 puts it 11 blocks away
        // horizontally.
        double flee = radius + 3.0;
        double fx = mob.getX() + (dx / len) * flee;
        double fz = mob.getZ() + (dz / len) * flee;

        // Reivindica o canal de movimento.
        state.claim(Claim.Channel.MOVEMENT, Claim.PRIORITY_SURVIVAL, now);
        if (state.hasBreakTarget()) {
            // Limpa também o estado visual da rachadura antes de parar de minerar.
            if (state.lastSentCrackStage >= 0) {
                // Stage -1 removes the crack shown for breakerId; without it the block keeps a
                // stale crack after mining stops.
                level.destroyBlockProgress(state.breakerId, state.breakTarget, -1);
            }
            state.clearBreakTarget(); // sem mineração concorrente enquanto foge
        }

        double speed = SmartAIConfig.CONFIG.avoidSpeedMultiplier.get();
        mob.getNavigation().moveTo(fx, mob.getY(), fz, speed);

        // Salto de pânico: dá um empurrão e um pulo, ao estilo de fuga a todo o gás.
        if (SmartAIConfig.CONFIG.avoidPanicJump.get()) {
            double ux = dx / len;
            double uz = dz / len;
            Vec3 vm = mob.getDeltaMovement();
            double push = 0.35;
            // The upward 0.32 applies only on the ground, so an airborne mob keeps its vertical
            // speed and cannot jump again mid-air.
            mob.setDeltaMovement(vm.x + ux * push, mob.onGround() ? 0.32 : vm.y, vm.z + uz * push);
            // This marks the velocity change so clients receive it.
            mob.hasImpulse = true;
        }
    }
}
