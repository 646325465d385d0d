package com.pridaza.smartai.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cola de trazas de depuración: vuelca al log 40 ticks de decisiones del mob.
 *
 * Se encola desde el comando {@code /smartai debug}.
 */
public final class DebugDumpQueue {

    private static final Logger LOG = LoggerFactory.getLogger("SmartAI-Debug");
    private static final int DUMP_TICKS = 40;

    private record Entry(Mob mob, int ticksLeft) {}

    private static final Map<ServerLevel, List<Entry>> QUEUE = new WeakHashMap<>();

    private DebugDumpQueue() {}

    /** Pone en cola las trazas de un mob. EventHandler llamará a {@link #dump(ServerLevel)} cada tick. */
    public static void enqueue(ServerLevel level, Mob mob) {
        // Enqueuing the same mob twice gives two entries. Its trace is then logged twice per tick,
        // and the first entry to finish clears debugTraced.
        QUEUE.computeIfAbsent(level, l -> new ArrayList<>()).add(new Entry(mob, DUMP_TICKS));
        LOG.info("=== SmartAI debug: trazando {} durante {} ticks ===",
                mob.getType().getDescriptionId(), DUMP_TICKS);
    }

    /**
     * Vuelca las trazas de los mobs en cola y descuenta un tick. Desde EventHandler.
     *
     * Los mobs muertos o sin estado se descartan de la cola.
     */
    public static void dump(ServerLevel level) {
        List<Entry> entries = QUEUE.get(level);
        if (entries == null || entries.isEmpty()) return;

        // Rebuilt each call. Dead mobs and mobs without state are dropped with no end line logged.
        List<Entry> next = new ArrayList<>();
        for (Entry e : entries) {
            Mob mob = e.mob();
            if (mob == null || !mob.isAlive()) continue;

            MobAIState state = MobAIState.peek(mob);
            if (state == null) continue;

            if (state.debugTrace.isEmpty()) {
                LOG.info("[{}] tick sin decisiones (ningun comportamiento aplico)", mob.getId());
            } else {
                // Cabecera de contexto + una línea por decisión.
                StringBuilder sb = new StringBuilder();
                sb.append("[").append(mob.getId()).append("] ");
                // Coordinates truncate toward zero, so -0.5 prints as 0.
                sb.append("pos=").append((int) mob.getX()).append(',')
                  .append((int) mob.getY()).append(',').append((int) mob.getZ());
                sb.append(" target=")
                  .append(mob.getTarget() != null ? mob.getTarget().getName().getString() : "ninguno");
                sb.append(" onGround=").append(mob.onGround());
                LOG.info(sb.toString());
                for (String line : state.debugTrace) {
                    LOG.info("    {}", line);
                }
            }

            // With DUMP_TICKS 40 the mob is logged on 40 calls. The fortieth call brings left to 0
            // and ends the trace.
            int left = e.ticksLeft() - 1;
            if (left > 0) {
                next.add(new Entry(mob, left));
            } else {
                state.debugTraced = false; // fin automático de la traza
                LOG.info("=== fin de traza para {} ===", mob.getId());
            }
        }

        // Removing the emptied list lets the next call return at the first check.
        if (next.isEmpty()) QUEUE.remove(level);
        else QUEUE.put(level, next);
    }
}
