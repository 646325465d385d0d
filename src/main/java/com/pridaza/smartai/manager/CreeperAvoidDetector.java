package com.pridaza.smartai.manager;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.util.Hostility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Gestor global (una pasada ligera por nivel) que hace que los mobs hostiles
 * huyan de los creepers ARMADOS (en cuenta atrás para explotar).
 *
 * La huida es AGRESIVA: no basta un paseo suave, el mob se aleja a la
 * velocidad configurada y, si {@code avoid.panic_jump} lo permite, salta
 * hacia atrás para escapar mejor de la onda de la explosión.
 */
public final class CreeperAvoidDetector {

    private CreeperAvoidDetector() {}

    private static final Map<ServerLevel, Long> LAST_CHECK = new WeakHashMap<>();

    public static void tick(ServerLevel level) {
        if (!SmartAIConfig.CONFIG.avoidCreepers.get()) return;

        long now = level.getGameTime();
        int checkTicks = SmartAIConfig.CONFIG.avoidCheckTicks.get();
        Long last = LAST_CHECK.get(level);
        // Throttled per level to once every checkTicks game ticks. The first call on a level
        // always runs.
        if (last != null && now - last < checkTicks) return;
        LAST_CHECK.put(level, now);

        // Buscar creepers armados (cuenta atrás iniciada = swellDir positivo).
        List<Creeper> creepers = new ArrayList<>();
        // Scans every entity in the level on each check, not only tracked mobs.
        for (Entity e : level.getAllEntities()) {
            if (e instanceof Creeper c && c.isAlive() && c.getSwellDir() > 0) {
                creepers.add(c);
            }
        }
        if (creepers.isEmpty()) return;

        double radius = SmartAIConfig.CONFIG.avoidRadius.get();
        double speed = SmartAIConfig.CONFIG.avoidSpeedMultiplier.get();
        boolean panic = SmartAIConfig.CONFIG.avoidPanicJump.get();

        for (int ci = 0; ci < creepers.size(); ci++) {
            Creeper creeper = creepers.get(ci);
            // A box, not a sphere: with radius 6, a mob at a corner can be over 10 blocks from the
            // creeper's box.
            AABB box = creeper.getBoundingBox().inflate(radius);
            // Any Mob in the box qualifies, tracked or not. A mob near two armed creepers is
            // handled once per creeper. The last creeper sets its path, and the panic pushes add
            // up.
            List<Mob> nearby = level.getEntitiesOfClass(Mob.class, box);
            for (int i = 0; i < nearby.size(); i++) {
                Mob mob = nearby.get(i);
                // Solo los hostiles huyen; los pasivos ignoran al creeper.
                if (mob instanceof Creeper) continue; // los creepers no huyen de otros creepers
                if (!mob.isAlive() || !Hostility.isHostile(mob)) continue;
                flee(level, mob, creeper, speed, panic);
            }
        }
    }

    /** Aleja al mob del creeper: a velocidad de pánico y, si procede, con saltos. */
    private static void flee(ServerLevel level, Mob mob, Creeper creeper, double speed, boolean panic) {
        double dx = mob.getX() - creeper.getX();
        double dz = mob.getZ() - creeper.getZ();
        double len = Math.sqrt(dx * dx + dz * dz);
        // Avoids dividing by nearly zero when the mob stands at the creeper's horizontal position.
        if (len < 0.0001) {
            // Justo encima: salir hacia un lado arbitrario.
            dx = 1.0;
            dz = 0.0;
            len = 1.0;
        }
        double ux = dx / len;
        double uz = dz / len;

        // Objetivo de huida en dirección contraria al creeper, fijado como
        // ruta a velocidad de pánico (navegación normal, con su pathfinding).
        double flee = SmartAIConfig.CONFIG.avoidRadius.get() + 3.0;
        double fx = mob.getX() + ux * flee;
        double fz = mob.getZ() + uz * flee;
        mob.getNavigation().moveTo(fx, mob.getY(), fz, speed);

        // Pánico: empujar con fuerza real para "saltar hacia atrás". En suelo,
        // un salto; en el aire, solo el empujón horizontal.
        if (panic) {
            Vec3 v = mob.getDeltaMovement();
            double push = 0.35;
            // 0.35 is added to the existing horizontal velocity. Vertical speed becomes 0.32 only
            // on the ground.
            mob.setDeltaMovement(v.x + ux * push, mob.onGround() ? 0.32 : v.y, v.z + uz * push);
            mob.hasImpulse = true;
        }
    }
}
