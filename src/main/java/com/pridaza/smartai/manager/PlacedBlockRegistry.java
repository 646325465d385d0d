package com.pridaza.smartai.manager;

import com.pridaza.smartai.config.SmartAIConfig;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Per-{@link ServerLevel} ledger of blocks placed by Smart AI mobs (the
 * Tower-behavior pillar). When decay is enabled {@link #record} queues each
 * placed block and {@link #tick} removes it once it has expired.
 *
 * Without decay the registry is never populated.
 *
 * State lifecycle: the WeakHashMap keys on the {@link ServerLevel} directly,
 * so an unloaded level's registry can be collected along with it.
 */
public class PlacedBlockRegistry {

    private static final Map<ServerLevel, PlacedBlockRegistry> REGISTRIES = new WeakHashMap<>();

    public static PlacedBlockRegistry get(ServerLevel level) {
        return REGISTRIES.computeIfAbsent(level, l -> new PlacedBlockRegistry());
    }

    /**
     * Drop the registry entry for a level explicitly instead of waiting for
     * the weak reference to be collected.
     */
    public static void clear(ServerLevel level) {
        REGISTRIES.remove(level);
    }

    /** Appended in time order so a peek at the head finds the oldest entry. */
    private record Entry(long expiresAt, int x, int y, int z) {}

    private final ArrayDeque<Entry> pending = new ArrayDeque<>();

    /** Cap to prevent unbounded growth if a flood of place events fires. */
    private static final int MAX_PENDING = 4096;

    /** Note a freshly-placed block. No-op if config disables decay. */
    public void record(ServerLevel level, BlockPos pos) {
        if (!SmartAIConfig.CONFIG.placeDecayEnabled.get()) return;
        // When the queue is full, new placements are dropped and those blocks are never scheduled
        // for removal.
        if (pending.size() >= MAX_PENDING) return;
        // For example, a block placed at tick 1000 with placeDecayTicks 600 is removed on the
        // first tick at or after 1600.
        long expires = level.getGameTime()
            + SmartAIConfig.CONFIG.placeDecayTicks.get();
        pending.addLast(new Entry(expires, pos.getX(), pos.getY(), pos.getZ()));
    }

    /**
     * Per-level-tick. Drops expired entries from the deque and removes any
     * blocks that haven't been replaced while they were queued. Caps work at
     * 8 per tick so a long chain doesn't lag the server.
     */
    public void tick(ServerLevel level) {
        if (pending.isEmpty()) return;
        long now = level.getGameTime();
        Block target = PlaceBlockHolder.getConfiguredBlock();
        int processed = 0;
        // At most 8 entries are handled per tick; any further expired entries wait for later
        // ticks.
        while (!pending.isEmpty() && processed < 8) {
            Entry e = pending.peekFirst();
            // Stops at the first unexpired head. This relies on the queue being in expiry order,
            // which holds while placeDecayTicks stays unchanged.
            if (e.expiresAt() > now) break;
            pending.removeFirst();
            processed++;
            BlockPos pos = new BlockPos(e.x(), e.y(), e.z());
            BlockState current = level.getBlockState(pos);
            // Only remove if still our block — someone may have replaced
            // the spot, in which case leaving the block alone is the right call.
            if (current.is(target)) {
                level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            }
        }
    }

    public int pendingCount() { return pending.size(); }
}
