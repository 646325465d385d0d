package com.pridaza.smartai.manager;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.config.Tuning;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

/**
 * Gestor central de IA.
 *
 * Despacha CADA mob vigilado a una de tres capas según la distancia al jugador
 * más cercano (la distancia real, con el radio de {@link Tuning} de la config):
 *
 *   - NEAR   : planificación con coste {@code costNear}.
 *   - MID    : planificación con coste {@code costMid}.
 *   - DORMANT: sin planificación; SOLO {@link MobAIState#cleanup} si requiere
 *              limpieza, y se pasa al siguiente.
 *
 * Gestiona el presupuesto por tick (repartido en el tiempo): los mobs se
 * actualizan de forma escalonada y cíclica, con un tope de puntos por tick en
 * cerca/medio. En listas pequeñas todos se actualizan cada tick si caben.
 */
public class AIManager {

    /** Capa de coste de un mob según su distancia al jugador más cercano. */
    public enum Layer { NEAR, MID, DORMANT }

    /**
     * Weak keys let an unloaded level be collected without an explicit clear().
     */
    private static final Map<ServerLevel, AIManager> MANAGERS = new WeakHashMap<>();

    public static AIManager get(ServerLevel level) {
        return MANAGERS.computeIfAbsent(level, l -> new AIManager());
    }

    public static void clear(ServerLevel level) {
        MANAGERS.remove(level);
    }

    private final List<Mob> tracked = new ArrayList<>();
    private int cursor = 0; // posición de barrido cíclico entre ticks

    public void track(Mob mob) {
        // Mobs past the cap are dropped silently and never retried. Lowering the cap with a reload
        // does not trim the list.
        if (tracked.size() >= Tuning.maxTracked) return;
        tracked.add(mob);
    }

    public void untrack(Mob mob) {
        tracked.remove(mob);
    }

    /**
     * Deja de vigilar al mob, limpiando antes su estado si lo necesita.
     */
    public void untrackAndClean(ServerLevel level, Mob mob) {
        MobAIState st = MobAIState.peek(mob);
        if (st != null && st.needsCleanup()) st.cleanup(level, mob);
        tracked.remove(mob);
    }

    /**
     * Tick maestro. Los mobs se actualizan de forma ESCALONADA: cada tick recorre
     * un subconjunto cíclico de la lista, respetando el presupuesto por tick.
     *
     * Las capas son deterministas:
     *   - dentro de {@code nearRadius} → NEAR
     *   - dentro de {@code midRadius}  → MID
     *   - más lejos                    → DORMANT (solo cleanup si lo necesita)
     *
     * Los mobs DORMANT se saltan de inmediato (una comprobación de
     * distancia al cuadrado por jugador); no son pruebas de LOS ni pathfinding.
     */
    public void tick(ServerLevel level) {
        if (!SmartAIConfig.CONFIG.enabled.get()) return;
        if (tracked.isEmpty()) return;

        // Presupuesto de PUNTOS de coste para este tick.
        int budget = Tuning.tickBudget;
        // Recorrer hasta agotar el presupuesto o dar una vuelta completa a la lista.
        int examined = 0;
        // Size is taken once, so each mob is examined at most once per tick. Removals count as
        // examinations too.
        int size = tracked.size();

        // Example with NORMAL (budget 20, near 1, mid 3): up to 20 NEAR mobs per tick, or 6 MID
        // mobs with 2 points left unused.
        while (budget > 0 && examined < size) {
            if (cursor >= tracked.size()) cursor = 0; // wrap
            if (tracked.isEmpty()) return;

            Mob mob = tracked.get(cursor);
            examined++;

            if (mob == null || !mob.isAlive() || mob.level() != level) {
                // Limpieza perezosa: purgar muertos/descargados.
                tracked.remove(cursor);
                continue; // no avanzar cursor (ahora apunta al siguiente)
            }

            Layer layer = resolveLayer(level, mob);
            // DORMANT mobs cost no budget, so one tick can sweep many of them.
            if (layer == Layer.DORMANT) {
                // Fuera de todo radio de actividad: sin planificación. Solo
                // los que requieren limpieza vuelven a la normalidad.
                MobAIState st = MobAIState.peek(mob);
                if (st != null && st.needsCleanup()) st.cleanup(level, mob);
                cursor++;
                continue;
            }

            int cost = layer == Layer.NEAR ? Tuning.costNear : Tuning.costMid;
            // Breaking leaves the cursor on this mob, so it is first in line next tick.
            if (cost > budget) break; // presupuesto agotado: el resto espera al siguiente tick

            budget -= cost;
            MobAIState st = MobAIState.of(mob);
            st.traceStart();
            st.trace("manager", "capa=" + layer);
            st.update(level, mob, layer);

            cursor++;
        }
    }

    private Layer resolveLayer(ServerLevel level, Mob mob) {
        // Distancia AL CUADRADO contra TODOS los jugadores no espectadores: gana
        // la capa más cercana. No hay pruebas de línea de visión: si un jugador
        // pasea cerca, el mob está vivo; nadie puede "ocultarse tras un muro"
        // para que los mobs se duerman. Coste: unas pocas sumas por mob y jugador.
        double best = Double.MAX_VALUE;
        double mx = mob.getX();
        double my = mob.getY();
        double mz = mob.getZ();
        // With no non-spectator players, best stays at MAX_VALUE and every mob is DORMANT.
        var players = level.players();
        for (int i = 0; i < players.size(); i++) {
            ServerPlayer p = players.get(i);
            if (p.isSpectator()) continue;
            double dx = p.getX() - mx;
            double dy = p.getY() - my;
            double dz = p.getZ() - mz;
            double d2 = dx * dx + dy * dy + dz * dz;
            if (d2 < best) best = d2;
        }
        // Bounds are inclusive: at exactly 16 blocks in NORMAL (256 squared) the mob is still
        // NEAR.
        if (best <= Tuning.nearRadiusSq) return Layer.NEAR;
        if (best <= Tuning.midRadiusSq) return Layer.MID;
        return Layer.DORMANT;
    }

    public int trackedCount() {
        return tracked.size();
    }

    /** Lista de los mobs vigilados (la misma que usa el manager, no una copia). */
    public List<Mob> trackedView() {
        // Callers see the removals tick makes and must not add or remove while tick is iterating.
        return tracked;
    }
}
