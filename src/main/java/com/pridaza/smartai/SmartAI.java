/*
 * Mod entry point: registers the common config spec and hooks three mod-bus listeners. Loading and
 * reloading that config both refresh Tuning, but they rebuild the behaviour registry only once
 * common setup has set setupDone. Common setup queues three steps as deferred work: setting the
 * flag, reloading Tuning and doing the first rebuild.
 */
package com.pridaza.smartai;

import com.pridaza.smartai.behavior.BehaviorRegistry;
import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.config.Tuning;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod(SmartAI.MODID)
public class SmartAI {

    public static final String MODID = "smartai";

    /** Evita reconstruir o registo dos comportamentos antes do setup comum ter corrido. */
    private static boolean setupDone = false;

    public SmartAI(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, SmartAIConfig.CONFIG_SPEC);

        // Mantém a Tuning sincronizada com o ficheiro de config (carregado/recarregado).
        modBus.addListener(this::onConfigLoad);
        modBus.addListener(this::onConfigReload);
        modBus.addListener(this::onCommonSetup);
    }

    private void onConfigLoad(ModConfigEvent.Loading event) {
        // Ignores events for any config other than this spec.
        if (event.getConfig().getSpec() != SmartAIConfig.CONFIG_SPEC) return;
        Tuning.reload();
        if (setupDone) BehaviorRegistry.rebuild();
    }

    private void onConfigReload(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() != SmartAIConfig.CONFIG_SPEC) return;
        Tuning.reload();
        if (setupDone) BehaviorRegistry.rebuild();
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            // Set before the first rebuild, so any later load or reload of the config also
            // rebuilds the lists.
            setupDone = true;
            Tuning.reload();
            BehaviorRegistry.rebuild();
        });
    }
}
