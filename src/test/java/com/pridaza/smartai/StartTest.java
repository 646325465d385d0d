/*
 * Boots servers with various config files and checks what start-up and the /smartai commands
 * report: the default config written to disk, the per-tier behaviour counts from
 * BehaviorRegistry.summary, the radii and budget that presets put into Tuning, and an edited file
 * being loaded again during ticks. Config is changed in three ways: lines passed to boot, the file
 * rewritten on disk, or SmartAIConfig values set directly followed by a reload. The status, reload
 * and debug replies are compared line by line.
 */
package com.pridaza.smartai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridaza.smartai.behavior.Behavior;
import com.pridaza.smartai.behavior.BehaviorRegistry;
import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.config.Tuning;
import com.pridaza.smartai.manager.MobAIState;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1 to 5: the mod's start, its config and the /smartai commands. */
class StartTest {

    @Test
    void bootBuildsTheBehavioursFromTheConfigFlags(@TempDir Path dir) throws Exception {
        TestServer.boot(dir);
        // Boot writes the default config into the directory, with NORMAL as the preset.
        assertTrue(Files.readString(dir.resolve("config/smartai-common.toml")).contains("preset = \"NORMAL\""));
        assertEquals("baratos=7, medios=4, caros=3", BehaviorRegistry.summary());

        // A subdirectory gets its own config, and turning off climbing leaves one fewer
        // medium-tier behaviour.
        TestServer.boot(dir.resolve("other"), "[behaviors_medium]", "climbing = false");
        assertEquals("baratos=7, medios=3, caros=3", BehaviorRegistry.summary());
    }

    @Test
    void presetsResolveAndAnEditedFileIsLoadedAgainWhileRunning(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir, "[general]", "preset = \"BARATO\"");
        // BARATO sets radii 12, 24 and 10 and a budget of 10.
        assertEquals(List.of(12, 24, 10, 10), List.of(Tuning.nearRadius, Tuning.midRadius, Tuning.expensiveRadius,
                Tuning.tickBudget));

        Path file = dir.resolve("config/smartai-common.toml");
        // The replacements rely on the file listing near 16, mid 32 and expensive 24 even under
        // BARATO.
        Files.writeString(file, Files.readString(file).replace("\"BARATO\"", "\"CUSTOM\"")
                .replace("near_radius = 16", "near_radius = 20").replace("mid_radius = 32", "mid_radius = 10")
                .replace("expensive_radius = 24", "expensive_radius = 30").replace("climbing = true", "climbing = false"));
        // The modified time is set five seconds ahead, so the change is visible even if the write
        // lands in the same clock step as the load.
        Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() + 5000));
        // Twenty ticks give the watcher time to see the change and reload.
        s.tick(20);
        // CUSTOM takes the file's values, with mid raised to near and expensive lowered to near.
        assertEquals(List.of(20, 20, 20), List.of(Tuning.nearRadius, Tuning.midRadius, Tuning.expensiveRadius));
        assertEquals("baratos=7, medios=3, caros=3", BehaviorRegistry.summary());

        // The config watcher thread's rebuild waits until the mob being run is done with the lists.
        s.player(0.5, 64, 3.5);
        s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        List<String> seen = new ArrayList<>();
        List<Thread> watchers = new ArrayList<>();
        // This extra cheap behaviour starts a rebuild from another thread while it is running.
        BehaviorRegistry.register(new Behavior() {
            public BehaviorRegistry.Tier tier() { return BehaviorRegistry.Tier.CHEAP; }
            public boolean appliesTo(Mob mob) { return true; }
            public void tick(ServerLevel level, Mob mob, MobAIState state) {
                Thread watcher = new Thread(BehaviorRegistry::rebuild);
                watchers.add(watcher);
                watcher.start();
                // The wait is capped at 300 ms; a rebuild that was not held would finish in that
                // time and the summary would read 7.
                try { watcher.join(300); } catch (InterruptedException e) { throw new IllegalStateException(e); }
                seen.add(BehaviorRegistry.summary());
            }
        });
        s.tick(1);
        // Once the tick ends the held rebuild is free to finish, so this join waits for it.
        watchers.get(0).join();
        assertEquals(List.of("baratos=8, medios=3, caros=3"), seen);
        // The rebuild works only from the config flags, so the extra behaviour is gone afterwards.
        assertEquals("baratos=7, medios=3, caros=3", BehaviorRegistry.summary());
    }

    @Test
    void statusAnswersOpsAndIsUnknownToOthers(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir);
        s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        List<String> out = s.console("smartai status");
        // Under NORMAL the expensive radius is 16, below the extended targeting radius of 24, so a
        // warning is shown.
        assertTrue(out.containsAll(List.of("Estado: activo", "Preset: NORMAL", "Mobs vigilados: 1 / 512",
                "Capas: cerca 16 / medio 32 / caro 16",
                "AVISO: extended_targeting.radius (24) es mayor que expensive_radius (16). Manda el menor.",
                "Presupuesto: 20 (cerca=1, medio=3)",
                "Comportamientos activos: 14 (baratos=7, medios=4, caros=3)")), out.toString());
        // At default values there is no dodge warning and no placed-block line.
        assertFalse(out.stream().anyMatch(l -> l.startsWith("AVISO: dodge") || l.startsWith("Bloques")), out.toString());

        ServerPlayer guest = s.player(0.5, 64, 0.5);
        // A player without permission gets the generic unknown-command reply.
        assertEquals(List.of("Unknown or incomplete command"), s.as(guest, "/smartai status"));

        // Raising the dodge radius to 20, above 16, brings its warning up for an op at level 2.
        SmartAIConfig.CONFIG.dodgeRadius.set(20.0);
        ServerPlayer op = s.player(0.5, 64, 0.5, 2, GameType.SURVIVAL);
        assertTrue(s.as(op, "/smartai status").contains(
                "AVISO: dodge_projectiles.radius (20) es mayor que expensive_radius (16). Manda el menor."));
    }

    @Test
    void reloadRetunesAndRebuilds(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir);
        SmartAIConfig.CONFIG.preset.set(SmartAIConfig.Preset.PESADO);
        SmartAIConfig.CONFIG.grudgeEnabled.set(false);
        // Setting config values does not change Tuning until a reload.
        assertEquals(16, Tuning.nearRadius);

        assertEquals(List.of("SmartAI: config recargada"), s.console("smartai reload"));
        assertEquals(List.of(24, 48, 40), List.of(Tuning.nearRadius, Tuning.midRadius, Tuning.tickBudget));
        // PESADO gives 24, 48 and a budget of 40, and turning grudge off leaves one fewer cheap
        // behaviour.
        assertEquals("baratos=6, medios=4, caros=3", BehaviorRegistry.summary());
    }

    @Test
    void debugTracesTheNearestTrackedMobForFortyTicks(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir);
        // The console is not a player, so debug is refused.
        assertEquals(List.of("Debes ser un jugador para usar esto."), s.console("smartai debug"));
        ServerPlayer op = s.player(0.5, 64, 0.5, 2, GameType.CREATIVE);
        assertEquals(List.of("No hay mobs vigilados cerca."), s.as(op, "smartai debug"));

        s.spawn(EntityType.ZOMBIE, 9.5, 64, 0.5);
        Monster nearest = s.spawn(EntityType.ZOMBIE, 0.5, 64, 5.9);
        // The zombie at about 5.4 blocks is picked over the one at 9.
        assertEquals(List.of("Trazando entity.minecraft.zombie a 5 bloques. Mira la consola del servidor."),
                s.as(op, "smartai debug"));

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The trace is written to System.err, so it is captured there and restored in finally even
        // if ticking throws.
        System.setErr(new PrintStream(log, true));
        try {
            s.tick(39);
        } finally {
            System.setErr(err);
        }
        // The position is printed as block coordinates, so z 5.9 shows as 5.
        assertTrue(log.toString().contains("[" + nearest.getId() + "] pos=0,64,5"), log.toString());
        assertTrue(log.toString().contains("manager: capa=NEAR"));
        assertTrue(MobAIState.peek(nearest).debugTraced);
        s.tick(1);
        // The trace stays on through tick 39 and is off after tick 40.
        assertFalse(MobAIState.peek(nearest).debugTraced);
    }
}
