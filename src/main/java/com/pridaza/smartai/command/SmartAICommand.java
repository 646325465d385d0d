/*
 * Registers an operator-only /smartai command tree with status, reload and debug subcommands each
 * time the command registration event fires. Status reads the live config, the resolved Tuning
 * values and the per-level manager and block registry counts, and sends them as chat lines. Reload
 * recomputes Tuning and then rebuilds the behaviours. Debug picks the tracked live mob closest to
 * the calling player, flags its state for tracing and hands it to DebugDumpQueue, which logs it on
 * each level tick.
 */
package com.pridaza.smartai.command;

import com.pridaza.smartai.SmartAI;
import com.pridaza.smartai.behavior.BehaviorRegistry;
import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.config.Tuning;
import com.pridaza.smartai.manager.AIManager;
import com.pridaza.smartai.manager.DebugDumpQueue;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.manager.PlacedBlockRegistry;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Comandos de /smartai (solo ops).
 *
 * Estado, configuración en caliente y herramientas de depuración.
 */
@EventBusSubscriber(modid = SmartAI.MODID)
public class SmartAICommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Sources below permission level 2 fail the requires check, so the whole tree, subcommands
        // included, is closed to them.
        dispatcher.register(Commands.literal("smartai")
                .requires(src -> src.hasPermission(2))
                // Estado resumido: capas, presupuesto, cache, comportamientos activos.
                .then(Commands.literal("status")
                        .executes(ctx -> status(ctx.getSource())))
                // Recarga la config en caliente y reconstruye los comportamientos.
                .then(Commands.literal("reload")
                        .executes(ctx -> reload(ctx.getSource())))
                // DEBUG: traza durante 40 ticks las decisiones del mob vigilado más cercano y las vuelca a la consola del SERVIDOR.
                .then(Commands.literal("debug")
                        .executes(ctx -> debug(ctx.getSource())))
        );
    }

    /** Traza el mob vigilado más cercano al jugador durante 40 ticks y vuelca el log a la consola del servidor. */
    private static int debug(CommandSourceStack src) {
        // The search measures distance to a ServerPlayer, so any other source, such as the
        // console, gets a failure and result 0.
        if (!(src.getEntity() instanceof ServerPlayer player)) {
            src.sendFailure(Component.literal("Debes ser un jugador para usar esto."));
            return 0;
        }
        ServerLevel level = src.getLevel();
        AIManager mgr = AIManager.get(level);
        // Buscar el mob vivo gestionado más cercano.
        Mob best = null;
        // Starting at Double.MAX_VALUE lets the first live mob always win, and the strict
        // less-than keeps the earlier mob on a tie.
        double bestDistSq = Double.MAX_VALUE;
        // This walks the manager's own list, not a copy, and skips null or dead entries that the
        // manager has not yet purged.
        for (Mob m : mgr.trackedView()) {
            if (m == null || !m.isAlive()) continue;
            double d = m.distanceToSqr(player);
            if (d < bestDistSq) { bestDistSq = d; best = m; }
        }
        // A final copy is needed because the lambdas passed to sendSuccess can only capture
        // effectively final locals.
        final Mob target = best;
        if (target == null) {
            src.sendSuccess(() -> Component.literal("No hay mobs vigilados cerca."), false);
            // An empty search still counts as success and returns 1.
            return 1;
        }
        // The distance is truncated, not rounded: for example, a squared distance of 30 gives a
        // square root of about 5.48, which is shown as 5 blocks.
        final int dist = (int) Math.sqrt(bestDistSq);
        MobAIState state = MobAIState.of(target);
        // The flag is set before enqueuing, and DebugDumpQueue.dump clears it once the entry's 40
        // ticks run out.
        state.debugTraced = true;
        src.sendSuccess(() -> Component.literal("Trazando " + target.getType().getDescriptionId()
                + " a " + dist + " bloques. Mira la consola del servidor.")
                .withStyle(ChatFormatting.AQUA), false);
        DebugDumpQueue.enqueue(level, target);
        return 1;
    }

    private static int status(CommandSourceStack src) {
        ServerLevel level = src.getLevel();
        AIManager mgr = AIManager.get(level);

        src.sendSuccess(() -> Component.literal("=== SmartAI ===").withStyle(ChatFormatting.GOLD), false);

        boolean on = SmartAIConfig.CONFIG.enabled.get();
        src.sendSuccess(() -> Component.literal("Estado: ").append(
                Component.literal(on ? "activo" : "desactivado")
                        .withStyle(on ? ChatFormatting.GREEN : ChatFormatting.RED)), false);

        src.sendSuccess(() -> Component.literal("Preset: "
                + SmartAIConfig.CONFIG.preset.get().name()), false);

        // track() stops adding at maxTracked, but lowering the limit on reload does not trim the
        // list, so the count can exceed the shown maximum.
        src.sendSuccess(() -> Component.literal("Mobs vigilados: " + mgr.trackedCount()
                + " / " + Tuning.maxTracked), false);

        src.sendSuccess(() -> Component.literal("Capas: cerca " + Tuning.nearRadius
                + " / medio " + Tuning.midRadius + " / caro " + Tuning.expensiveRadius), false);

        // Avisar de configuraciones que se "pisan" entre sí por capa: el menor radio gana.
        double targetingR = SmartAIConfig.CONFIG.targetingRadius.get();
        // Tuning.reload clamps expensiveRadius to nearRadius, so this compares the raw config
        // radius against the clamped value; for example, a targeting radius of 20 under NORMAL,
        // where the expensive radius is 16, triggers the warning.
        if (targetingR > Tuning.expensiveRadius) {
            src.sendSuccess(() -> Component.literal(
                    "AVISO: extended_targeting.radius (" + (int) targetingR + ") es mayor que expensive_radius ("
                    + Tuning.expensiveRadius + "). Manda el menor.").withStyle(ChatFormatting.YELLOW), false);
        }
        double dodgeR = SmartAIConfig.CONFIG.dodgeRadius.get();
        if (dodgeR > Tuning.expensiveRadius) {
            src.sendSuccess(() -> Component.literal(
                    "AVISO: dodge_projectiles.radius (" + (int) dodgeR + ") es mayor que expensive_radius ("
                    + Tuning.expensiveRadius + "). Manda el menor.").withStyle(ChatFormatting.YELLOW), false);
        }

        src.sendSuccess(() -> Component.literal("Presupuesto: " + Tuning.tickBudget
                + " (cerca=" + Tuning.costNear + ", medio=" + Tuning.costMid + ")"), false);

        src.sendSuccess(() -> Component.literal("Cache de rutas: " + Tuning.pathCacheTicks + " ticks"), false);

        src.sendSuccess(() -> Component.literal("Comportamientos activos: "
                + BehaviorRegistry.activeCount() + " (" + BehaviorRegistry.summary() + ")"), false);

        int pending = PlacedBlockRegistry.get(level).pendingCount();
        // This line is only shown when blocks are waiting, so an idle registry adds no output.
        if (pending > 0) {
            src.sendSuccess(() -> Component.literal("Bloques colocados pendientes de decay: " + pending), false);
        }

        return 1;
    }

    private static int reload(CommandSourceStack src) {
        // Both steps update static state, so the next manager tick and the next status call use
        // the new values without a restart.
        Tuning.reload();
        BehaviorRegistry.rebuild();
        // Passing true also echoes the message to other operators as admin feedback, unlike the
        // status lines, which pass false.
        src.sendSuccess(() -> Component.literal("SmartAI: config recargada")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }
}
