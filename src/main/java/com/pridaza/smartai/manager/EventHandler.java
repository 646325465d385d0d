package com.pridaza.smartai.manager;

import com.pridaza.smartai.SmartAI;
import com.pridaza.smartai.config.SmartAIConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Listener de eventos del motor: en cada tick de nivel de servidor avanza el
 * manager y los detectores globales, y registra o retira los mobs que entran
 * o salen del nivel.
 */
@EventBusSubscriber(modid = SmartAI.MODID)
public class EventHandler {

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        // Post phase, after the level's own tick. Only server levels get a manager.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        AIManager manager = AIManager.get(serverLevel);
        // The manager runs first, so its lazy purge of dead or foreign mobs happens before the
        // gaze detector reads the same list. The debug dump, called last, reads traces after this
        // tick's updates.
        manager.tick(serverLevel);
        if (SmartAIConfig.CONFIG.enabled.get()) {
            GazeAlertDetector.tick(serverLevel, manager); // miradas del jugador -> aggro
            CreeperAvoidDetector.tick(serverLevel);
        }
        // Bloques colocados pendientes de decay.
        PlacedBlockRegistry.get(serverLevel).tick(serverLevel);
        // Vuelca las trazas de debug pedidas con /smartai debug (vacío salvo en uso).
        DebugDumpQueue.dump(serverLevel);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Al unirse un mob a un nivel de servidor, el manager empieza a vigilarlo.
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof Mob mob && event.getLevel() instanceof ServerLevel serverLevel) {
            // Tracking is capped by Tuning.maxTracked. A mob that joins while the list is full is
            // not tracked afterwards.
            AIManager.get(serverLevel).track(mob);
        }
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        // Al quitarse una entidad (muerte, descarga por chunk, etc.): el manager la limpia y la purga de su lista.
        // Es el principal evento de limpieza; el tick tambien comprueba isAlive() como red de seguridad.
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof Mob mob && event.getLevel() instanceof ServerLevel serverLevel) {
            // Also runs for mobs that were never tracked; removing an absent element from the list
            // changes nothing.
            AIManager.get(serverLevel).untrackAndClean(serverLevel, mob);
        }
    }
}
