// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

/** The server's level: the entities in it, its players and the crack stages shown on blocks. */
public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    /** Crack stage shown per breaker id. */
    private final Map<Integer, Integer> destroyStages = new HashMap<>();

    /** Advances the game time and counts the effects of living entities down. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) {
            if (e instanceof LivingEntity living) living.tickEffects();
        }
    }

    /** Adds the entity and posts {@link EntityJoinLevelEvent} on the game bus. */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        if (entity instanceof ServerPlayer player) players.add(player);
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    /** Called by {@link Entity#discard()}: removes it and posts {@link EntityLeaveLevelEvent}. */
    public void removeEntity(Entity entity) {
        if (!entities.remove(entity)) return;
        players.remove(entity);
        NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    /** The entities of the class whose bounding box meets the box. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box)) found.add(type.cast(e));
        }
        return found;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities) {
            if (e.getUUID().equals(uuid)) return e;
        }
        return null;
    }

    public Iterable<Entity> getAllEntities() {
        return Collections.unmodifiableList(entities);
    }

    public List<ServerPlayer> players() {
        return Collections.unmodifiableList(players);
    }

    /** Shows crack stage 0-9 for the breaker; any other stage clears it. */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
        if (progress >= 0 && progress < 10) destroyStages.put(breakerId, progress);
        else destroyStages.remove(breakerId);
    }

    /** The crack stage shown for the breaker, or -1 for none. */
    public int getDestroyStage(int breakerId) {
        return destroyStages.getOrDefault(breakerId, -1);
    }

    /** The stand-in plays no sound. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
    }
}
