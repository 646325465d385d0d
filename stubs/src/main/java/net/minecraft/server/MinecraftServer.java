// Stand-in for the host (a NeoForge dedicated server for Minecraft 1.21), not the game: it boots the
// mods found on the class path, loads their config files, ticks one level and runs console commands.
package net.minecraft.server;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");
    /** The game bus outlives a server booted in the same JVM, so each class is subscribed once. */
    private static final Set<Class<?>> SUBSCRIBED = new HashSet<>();

    private final Path configDir;
    private final IEventBus modBus = BusBuilder.builder().build();
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<ModConfig, FileTime> configStamps = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private ServerLevel overworld;
    private int tickCount;
    private boolean running = true;

    private MinecraftServer(Path runDir) {
        this.configDir = runDir.resolve("config");
    }

    /**
     * Boots in the run folder: constructs the mods, subscribes their event classes, loads their
     * configs, runs common setup, creates the overworld and lets the mods register commands.
     */
    public static MinecraftServer start(Path runDir) throws Exception {
        MinecraftServer server = new MinecraftServer(runDir);
        server.loadMods();
        for (ModConfig config : server.configs) server.loadConfig(config, false);
        FMLCommonSetupEvent setup = server.modBus.post(new FMLCommonSetupEvent());
        setup.getWork().forEach(Runnable::run);
        server.overworld = new ServerLevel();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        LOGGER.info("Done! Type a command, or stop");
        return server;
    }

    /** As the mod loader does: every class under a folder holding META-INF/neoforge.mods.toml. */
    private void loadMods() throws Exception {
        ClassLoader loader = MinecraftServer.class.getClassLoader();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            List<String> names;
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                        .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).sorted().toList();
            }
            for (String name : names) {
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null) {
                    ModContainer container = new ModContainer(mod.value());
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                    configs.addAll(container.getConfigs());
                }
                if (type.isAnnotationPresent(EventBusSubscriber.class) && SUBSCRIBED.add(type)) {
                    NeoForge.EVENT_BUS.register(type);
                }
            }
        }
    }

    /**
     * Reads the config file into its spec; a missing file is written with the defaults, and a
     * value that is missing, of the wrong type or out of range is written back with its default.
     */
    private void loadConfig(ModConfig config, boolean reloading) throws IOException {
        Files.createDirectories(configDir);
        Path path = configDir.resolve(config.getFileName());
        boolean missing = !Files.exists(path);
        CommentedFileConfig file = CommentedFileConfig.builder(path, TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        file.load();
        if (config.getSpec().correct(file) > 0 || missing) file.save();
        configStamps.put(config, Files.getLastModifiedTime(path));
        config.getSpec().acceptConfig(file);
        modBus.post(reloading ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
    }

    /** One tick: the level's own tick, then the mods' post-tick; about once a second, config changes. */
    public void tickServer() throws IOException {
        overworld.tick();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(overworld));
        if (++tickCount % 20 == 0) {
            for (ModConfig config : configs) {
                Path path = configDir.resolve(config.getFileName());
                if (Files.exists(path) && !Files.getLastModifiedTime(path).equals(configStamps.get(config))) {
                    try {
                        loadConfig(config, true);
                    } catch (ParsingException e) {
                        LOGGER.warn("Config {} not reloaded: {}", config.getFileName(), e.getMessage());
                    }
                }
            }
        }
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** The console: every permission, no entity, replies printed to standard output. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(c -> System.out.println(c.getString()), overworld, 4, null);
    }

    /** Runs a command line (with or without a leading '/') as the source. */
    public int runCommand(CommandSourceStack source, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }

    /** Boots in the folder given (run/ by default) and ticks 20 times a second until stop or the end of input. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(Path.of(args.length > 0 ? args[0] : "run"));
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line);
            } catch (IOException e) {
                LOGGER.warn("Console closed: {}", e.getMessage());
            }
            input.add("stop");
        }, "Server console handler");
        console.setDaemon(true);
        console.start();
        long nextTick = System.nanoTime();
        while (server.running) {
            server.tickServer();
            for (String line; server.running && (line = input.poll()) != null; ) {
                String command = line.trim();
                if (command.equals("stop") || command.equals("/stop")) server.running = false;
                else if (!command.isEmpty()) server.runCommand(server.createCommandSourceStack(), command);
            }
            nextTick += 50_000_000L;
            long wait = nextTick - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L);
        }
        LOGGER.info("Stopping server");
    }
}
