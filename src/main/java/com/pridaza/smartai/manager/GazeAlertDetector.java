package com.pridaza.smartai.manager;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.config.Tuning;
import com.pridaza.smartai.util.Hostility;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Gestor global que detecta miradas: cuando un jugador mira hacia un mob
 * hostil sin objetivo dentro del cono configurado, ese mob lo toma como
 * objetivo, sin enjambrar toda la zona.
 */
public final class GazeAlertDetector {

    private GazeAlertDetector() {}

    private static final Map<ServerLevel, Long> LAST_CHECK = new WeakHashMap<>();

    /**
     * Pasada global (una por nivel, cada pocos ticks): para cada jugador que
     * no es espectador ni creativo, pone en agro el mob vigilado más alineado
     * con su mirada. Sin pathfinding ni enjambre: es barato y determinista.
     * Que la agresión se contagie a los compañeros queda en manos de la
     * cadena de agro (ver {@code anger_chain}).
     */
    public static void tick(ServerLevel level, AIManager manager) {
        if (!SmartAIConfig.CONFIG.gazeAlertEnabled.get()) return;
        long now = level.getGameTime();
        int checkTicks = SmartAIConfig.CONFIG.gazeAlertCheckTicks.get();
        Long last = LAST_CHECK.get(level);
        // At most one pass per checkTicks game ticks per level. The first call on a level always
        // runs.
        if (last != null && now - last < checkTicks) return;
        LAST_CHECK.put(level, now);

        List<ServerPlayer> players = level.players();
        if (players.isEmpty()) return;

        double angleDeg = SmartAIConfig.CONFIG.gazeAlertAngle.get();
        // Example: an angle of 30 gives minCos ≈ 0.866, so the mob's centre must lie strictly
        // within 30° of the look direction.
        double minCos = Math.cos(Math.toRadians(angleDeg));
        double minDist = SmartAIConfig.CONFIG.gazeAlertMinDistance.get();
        double minDistSq = minDist * minDist;
        // Follows the resolved MID radius, e.g. 32 blocks (1024 squared) in NORMAL.
        double maxDistSq = Tuning.midRadiusSq; // solo mobs hasta la capa MID
        boolean needsLos = SmartAIConfig.CONFIG.gazeAlertRequiresLineOfSight.get();

        for (int pi = 0; pi < players.size(); pi++) {
            ServerPlayer player = players.get(pi);
            if (player.isSpectator() || player.isCreative()) continue;

            Vec3 look = player.getLookAngle();
            // Distance runs from the player's eye to the mob's mid-height, so the cone is aimed at
            // the body's centre.
            double px = player.getX(), py = player.getEyeY(), pz = player.getZ();

            // Buscar el mob vigilado más "alineado" con la mirada y dentro del cono de atención.
            Mob best = null;
            double bestCos = minCos;
            List<Mob> candidates = manager.trackedView();
            for (int i = 0; i < candidates.size(); i++) {
                Mob mob = candidates.get(i);
                if (mob == null || !mob.isAlive()) continue;
                // Solo criaturas hostiles que aún no tienen objetivo.
                if (!Hostility.isHostile(mob) || mob.getTarget() != null) continue;
                double dx = mob.getX() - px;
                double dy = (mob.getY() + mob.getBbHeight() * 0.5) - py;
                double dz = mob.getZ() - pz;
                double distSq = dx * dx + dy * dy + dz * dz;
                if (distSq < minDistSq || distSq > maxDistSq) continue;
                double dist = Math.sqrt(distSq);
                // getLookAngle is a unit vector, so dividing by dist gives the cosine of the angle
                // between the look and the mob.
                double cos = (look.x * dx + look.y * dy + look.z * dz) / dist;
                if (cos <= bestCos) continue;
                bestCos = cos;
                best = mob;
            }

            if (best == null) continue;
            // Line of sight is checked only for the best-aligned mob. If it fails, this player
            // alerts nobody in this pass; the next-best mob is not tried.
            if (needsLos && !best.hasLineOfSight(player)) continue;

            // --- Provocar el agro ---
            best.setTarget(player);
            MobAIState state = MobAIState.of(best);
            state.lastKnownHealth = best.getHealth();

            // Propagar por la cadena de agro si ambas opciones están activas.
            if (SmartAIConfig.CONFIG.gazeAlertPropagates.get() && SmartAIConfig.CONFIG.groupAnger.get()) {
                int depth = SmartAIConfig.CONFIG.angerChainDepth.get();
                // Chain state is written only for a positive depth. Example: now 1000 and a delay
                // of 10 schedule the relay at 1010.
                if (depth > 0) {
                    state.chainRelayAt = now + SmartAIConfig.CONFIG.angerChainDelayTicks.get();
                    state.chainDepthLeft = depth;
                    state.chainRadius = SmartAIConfig.CONFIG.angerRadius.get();
                    state.chainAttacker = player.getUUID();
                    state.chainBudgetLeft = SmartAIConfig.CONFIG.angerChainBudget.get();
                }
            }
        }
    }

    /**
     * Olvida la última comprobación registrada para un nivel.
     */
    public static void clear(ServerLevel level) {
        LAST_CHECK.remove(level);
    }
}
