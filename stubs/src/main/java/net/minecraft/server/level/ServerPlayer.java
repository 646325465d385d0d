// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** A player on the server, with a name, a game mode and a permission level (2 and up is an op). */
public class ServerPlayer extends Player {
    private final String name;
    private final int permissionLevel;
    private GameType gameMode = GameType.SURVIVAL;
    private final List<String> receivedMessages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public void sendSystemMessage(Component message) {
        receivedMessages.add(message.getString());
    }

    /** What the player was sent, oldest first. */
    public List<String> getReceivedMessages() {
        return receivedMessages;
    }

    /** The source of the commands this player types. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this::sendSystemMessage, (ServerLevel) level, permissionLevel, this);
    }
}
