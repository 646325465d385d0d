package com.pridaza.smartai.behavior;

import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.config.Tuning;
import com.pridaza.smartai.manager.AIManager;
import com.pridaza.smartai.manager.MobAIState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

/**
 * Regista o que está activo. As listas são reconstruídas a partir da config e o
 * AIManager itera sobre elas.
 */
public final class BehaviorRegistry {

    public enum Tier { CHEAP, MEDIUM, EXPENSIVE }

    private static final List<Behavior> CHEAP = new ArrayList<>();
    private static final List<Behavior> MEDIUM = new ArrayList<>();
    private static final List<Behavior> EXPENSIVE = new ArrayList<>();

    private BehaviorRegistry() {}

    /**
     * This appends with no duplicate check, so a behavior registered twice ticks twice per run.
     */
    public static void register(Behavior b) {
        switch (b.tier()) {
            case CHEAP -> CHEAP.add(b);
            case MEDIUM -> MEDIUM.add(b);
            case EXPENSIVE -> EXPENSIVE.add(b);
        }
    }

    /**
     * Limpa e regista os comportamentos permitidos pela config. Sincronizado com run(): a recarga
     * do ficheiro chega na thread que vigia a config, enquanto o servidor corre os mobs.
     */
    public static synchronized void rebuild() {
        // Clearing first keeps each reload from stacking another copy of every behavior.
        CHEAP.clear(); MEDIUM.clear(); EXPENSIVE.clear();
        Behaviors.registerAll();
    }

    /**
     * Corre os comportamentos conforme a camada em que o AIManager pôs o mob.
     * CHEAP corre sempre; MEDIUM só na camada NEAR; EXPENSIVE só na camada NEAR e
     * quando algum jogador está dentro do raio caro.
     */
    public static synchronized void run(ServerLevel level, Mob mob, MobAIState state, AIManager.Layer layer) {
        runList(CHEAP, level, mob, state);
        // Mobs outside the NEAR layer stop after the CHEAP list.
        if (layer != AIManager.Layer.NEAR) return;
        runList(MEDIUM, level, mob, state);
        if (withinExpensive(level, mob)) runList(EXPENSIVE, level, mob, state);
    }

    private static void runList(List<Behavior> list, ServerLevel level, Mob mob, MobAIState state) {
        for (int i = 0, n = list.size(); i < n; i++) {
            Behavior b = list.get(i);
            // appliesTo is asked on every tick, so a mob whose state changes gains or drops a
            // behavior without a rebuild.
            if (b.appliesTo(mob)) b.tick(level, mob, state);
        }
    }

    /** true se algum jogador (não-espectador) está a ≤ expensiveRadius blocos do mob. */
    private static boolean withinExpensive(ServerLevel level, Mob mob) {
        double mx = mob.getX(), my = mob.getY(), mz = mob.getZ();
        List<ServerPlayer> players = level.players();
        for (int i = 0, n = players.size(); i < n; i++) {
            ServerPlayer p = players.get(i);
            if (p.isSpectator()) continue;
            double dx = p.getX() - mx, dy = p.getY() - my, dz = p.getZ() - mz;
            // This compares against the pre-squared radius from Tuning to avoid a sqrt per player,
            // and includes vertical distance.
            if (dx * dx + dy * dy + dz * dz <= Tuning.expensiveRadiusSq) return true;
        }
        return false;
    }

    public static boolean anyEnabled() {
        // This is false whenever the master flag is off, even with behaviors still registered.
        return SmartAIConfig.CONFIG.enabled.get() && (!CHEAP.isEmpty() || !MEDIUM.isEmpty() || !EXPENSIVE.isEmpty());
    }

    public static int activeCount() { return CHEAP.size() + MEDIUM.size() + EXPENSIVE.size(); }

    public static String summary() {
        return "baratos=" + CHEAP.size() + ", medios=" + MEDIUM.size() + ", caros=" + EXPENSIVE.size();
    }
}
