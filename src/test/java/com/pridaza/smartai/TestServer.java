package com.pridaza.smartai;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Boots the stand-in server in a run folder and makes the input with the game's own calls. */
final class TestServer {
    final MinecraftServer server;
    final ServerLevel level;

    private TestServer(MinecraftServer server) {
        this.server = server;
        this.level = server.overworld();
    }

    /** Writes config/smartai-common.toml from the lines given (with none the server writes the defaults), then boots. */
    static TestServer boot(Path runDir, String... configLines) throws Exception {
        if (configLines.length > 0) {
            Path config = runDir.resolve("config/smartai-common.toml");
            Files.createDirectories(config.getParent());
            Files.writeString(config, String.join("\n", configLines));
        }
        return new TestServer(MinecraftServer.start(runDir));
    }

    /** A stone floor at y = 63, from -20 to 20 on x and z. */
    TestServer floor() {
        return fill(Blocks.STONE, -20, 63, -20, 20, 63, 20);
    }

    TestServer fill(Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++)
                    level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
        return this;
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    ServerPlayer player(double x, double y, double z, int permissionLevel, GameType mode) {
        ServerPlayer player = new ServerPlayer(level, "Steve", permissionLevel);
        player.setGameMode(mode);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    ServerPlayer player(double x, double y, double z) {
        return player(x, y, z, 0, GameType.SURVIVAL);
    }

    /** A zombie at (0.5, 64, z + 0.5) whose target stands 6 blocks ahead, behind a wall 5 high and 7 wide at x = 1. */
    Monster zombieFacingWall(Block wall, int z) {
        fill(wall, 1, 64, z - 3, 1, 68, z + 3);
        Monster zombie = spawn(EntityType.ZOMBIE, 0.5, 64, z + 0.5);
        zombie.setTarget(player(6.5, 64, z + 0.5));
        return zombie;
    }

    void tick(int ticks) throws Exception {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    /** Runs a line from the console and returns its replies. */
    List<String> console(String line) {
        List<String> out = new ArrayList<>();
        server.runCommand(new CommandSourceStack(c -> out.add(c.getString()), level, 4, null), line);
        return out;
    }

    /** Runs a line as the player and returns what it was sent. */
    List<String> as(ServerPlayer player, String line) {
        player.getReceivedMessages().clear();
        CommandSourceStack source = player.createCommandSourceStack();
        server.runCommand(source, line);
        return player.getReceivedMessages();
    }
}
