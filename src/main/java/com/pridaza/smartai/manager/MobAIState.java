package com.pridaza.smartai.manager;

import com.pridaza.smartai.behavior.BehaviorRegistry;
import com.pridaza.smartai.behavior.Claim;
import com.pridaza.smartai.behavior.ClimbingBehavior;
import com.pridaza.smartai.config.Tuning;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

/**
 * All per-mob AI bookkeeping. One of these lives for every {@link Mob} that has
 * been processed by the AI tick cycle. Stored in a {@link WeakHashMap}
 * keyed by the Mob — if the mob despawns / is GC'd, the state disappears too,
 * so we don't leak memory regardless of how many mobs come and go over a
 * server's lifetime.
 *
 * Nothing here is synchronized; access is expected from the server thread.
 */
public class MobAIState {

    /**
     * Weak keys mean an entry goes away once nothing else holds the Mob. WeakHashMap is
     * unsynchronized, so every access here must stay on the server thread.
     */
    private static final Map<Mob, MobAIState> STATES = new WeakHashMap<>();

    public static MobAIState of(Mob mob) {
        // The first call for a mob creates and stores a state, so all callers share one instance.
        // Read-only checks should use peek so they don't add entries.
        return STATES.computeIfAbsent(mob, m -> new MobAIState());
    }

    /**
     * Like {@link #of(Mob)} but does NOT create a brand-new state entry.
     * Returns null if we've never tracked this mob. Use for read-only
     * queries (e.g. cleanup decisions).
     */
    public static MobAIState peek(Mob mob) {
        return STATES.get(mob);
    }

    /**
     * True if cleanup on {@code mob} would actually do anything — i.e. the
     * step modifier is applied, a break target is set or a relay is pending.
     * A fresh state (just default-constructed) returns false.
     */
    public boolean needsCleanup() {
        // Each flag guards one branch of cleanup, so this list must stay in step with it.
        return stepHeightApplied
            || hasBreakTarget()
            || hasPendingRelay();
    }

    /**
     * Undo in-flight effects: remove the step modifier, clear the crack
     * overlay and break target, cancel a pending relay and drop the cached path.
     */
    public void cleanup(ServerLevel level, Mob mob) {
        // Clearing the flag after removing the modifier makes a repeated cleanup call skip this
        // step.
        if (stepHeightApplied) {
            ClimbingBehavior.removeStepModifier(mob);
            stepHeightApplied = false;
        }
        if (hasBreakTarget()) {
            // Only send the reset stage (-1) if a crack stage was actually sent. This has to
            // happen before clearBreakTarget, which overwrites breakTarget with the idle sentinel.
            if (lastSentCrackStage >= 0) {
                level.destroyBlockProgress(breakerId, breakTarget, -1);
            }
            clearBreakTarget();
        }
        if (hasPendingRelay()) {
            clearRelay();
        }
        // Runs on every cleanup call, even when needsCleanup() is false.
        invalidatePath();
    }

    // =========================================================================
    // Path cache
    // =========================================================================

    private Path cachedPath;

    /**
     * Long.MIN_VALUE means never computed. storePath sets this together with cachedPath and
     * invalidatePath resets both, so getCachedPath only subtracts a real time. Subtracting
     * Long.MIN_VALUE would overflow.
     */
    private long pathComputedAt = Long.MIN_VALUE;

    /**
     * The target's position at the time the path was computed. Used to
     * invalidate the cache when the target moves far enough that the path
     * is no longer helpful.
     */
    private final BlockPos.MutableBlockPos lastTargetPos = new BlockPos.MutableBlockPos();

    /** Per-mob behavior bit mask. */
    public int behaviorMask = 0;

    // =========================================================================
    // Stuck detection
    // =========================================================================

    /**
     * Last recorded mob position. Compared with the mob's current position
     * during {@link #updateStuck} to compute how far it's moved.
     */
    public double lastX = Double.NaN;
    /**
     * NaN means no sample yet. The first updateStuck call only records the position and leaves
     * stuckTicks alone.
     */
    public double lastZ = Double.NaN;

    /**
     * Number of consecutive ticks the mob has been considered stuck. Reset to
     * zero the tick it moves. Behaviors read this to decide whether to fire.
     */
    public int stuckTicks = 0;

    /**
     * Public scratch BlockPos. Behaviors may use it freely for in-tick math
     * (e.g. probing blocks). It is NOT preserved across {@link #update}
     * calls and must not be referenced from anywhere else.
     */
    public final BlockPos.MutableBlockPos scratch = new BlockPos.MutableBlockPos();

    // =========================================================================
    // Block-break progress
    // =========================================================================

    /** The block currently being broken; Y is Integer.MIN_VALUE when idle. */
    public final BlockPos.MutableBlockPos breakTarget = new BlockPos.MutableBlockPos(0, Integer.MIN_VALUE, 0);

    /** Damage accumulated against {@link #breakTarget} (0..1+). */
    public float breakProgress = 0.0F;

    /** The crack stage we last sent, or -1 for none. */
    public int lastSentCrackStage = -1;

    /** Game-time the current break target was first selected. */
    public long breakChosenAt = Long.MIN_VALUE;

    /** Game-time of the last break step against the current target. */
    public long lastBreakTick = Long.MIN_VALUE;

    /** Breaker id passed to destroyBlockProgress. */
    public int breakerId = 0;

    /** Whether {@link #breakTarget} is currently set. */
    public boolean hasBreakTarget() {
        // A Y of Integer.MIN_VALUE is the idle sentinel. It lies far outside any world height, so
        // no real target can equal it.
        return breakTarget.getY() != Integer.MIN_VALUE;
    }

    /** Clear the break target and associated state. */
    public void clearBreakTarget() {
        // Every break field is reset together, so the next target starts with zero progress and no
        // crack stage sent.
        breakTarget.set(0, Integer.MIN_VALUE, 0);
        breakProgress = 0.0F;
        lastSentCrackStage = -1;
        breakChosenAt = Long.MIN_VALUE;
        lastBreakTick = Long.MIN_VALUE;
    }

    // =========================================================================
    // Parkour
    // =========================================================================

    /** Last tick the parkour check ran. */
    public long lastParkourCheck = Long.MIN_VALUE;

    /** Records the most-recent parkour cooldown end time. */
    public long parkourCooldownUntil = Long.MIN_VALUE;

    // =========================================================================
    // Block-climb / step-height
    // =========================================================================

    /** Last tick we evaluated whether to apply the step-height bonus. */
    public long lastClimbCheck = Long.MIN_VALUE;

    /** True if we've currently got the step-bonus modifier applied. */
    public boolean stepHeightApplied = false;

    // =========================================================================
    // Survival
    // =========================================================================

    /** Game-time until which the mob is actively fleeing. Long.MIN_VALUE = not fleeing. */
    public long fleeUntil = Long.MIN_VALUE;

    /** Whether the mob has already fled once. */
    public boolean hasFled = false;

    /** Game-time of the last call-for-help broadcast. */
    public long lastAngerCall = Long.MIN_VALUE;

    // =========================================================================
    // Damage detection
    // =========================================================================

    /**
     * The mob's health as of the most recent call to
     * {@link #tookDamageThisTick}. -1 means "not yet sampled". When the
     * next sample reads a value lower than this, the mob took damage this
     * tick.
     */
    public float lastKnownHealth = -1.0F;

    /**
     * Per-tick cache so multiple behaviors calling
     * {@link #tookDamageThisTick} this tick all get the same answer.
     * Without this, the second caller in the same tick would see healthNow
     * == lastKnownHealth (the first caller already updated it) and miss the
     * damage entirely.
     */
    private long damageCheckedAt = Long.MIN_VALUE;
    private boolean damageTakenCache = false;

    /**
     * Returns true if the mob's health dropped since the previous sample.
     *
     * The flag is per-tick cached so multiple behaviors firing on the same
     * tick get a consistent answer.
     */
    public boolean tookDamageThisTick(Mob mob, long now) {
        // Later calls in the same tick return the first answer without reading health again.
        if (damageCheckedAt == now) return damageTakenCache;
        damageCheckedAt = now;
        float healthNow = mob.getHealth();
        // A negative value only marks "not yet sampled".
        if (lastKnownHealth < 0) {
            // First sample for this mob — no prior data, no damage signal.
            lastKnownHealth = healthNow;
            damageTakenCache = false;
        } else {
            // Only a drop counts; equal or higher health gives false. For example, 20 then 14 is
            // true, and 14 again on the next tick is false.
            damageTakenCache = healthNow < lastKnownHealth;
            lastKnownHealth = healthNow;
        }
        return damageTakenCache;
    }

    // =========================================================================
    // Cross-tick chain relays
    // =========================================================================
    //
    // A pending call-for-help relay: when it fires, how many hops remain,
    // the search radius, the attacker and the remaining relay budget.
    // Only one relay per mob can be in flight at a time.

    /** Absolute tick at which the next relay should fire. */
    public long chainRelayAt = Long.MIN_VALUE;

    /** How many hops remain in this chain. */
    public int chainDepthLeft = 0;

    /** Search radius for this chain. */
    public double chainRadius = 0;

    /** UUID of the attacker the chain targets. Null if no active chain. */
    public UUID chainAttacker = null;

    /** Remaining total relays this chain may fire. */
    public int chainBudgetLeft = 0;

    /** Whether a chain is currently scheduled to fire. */
    public boolean hasPendingRelay() {
        // chainRelayAt alone decides whether a relay is pending; the other chain fields are not
        // checked.
        return chainRelayAt != Long.MIN_VALUE;
    }

    /** Cancel any pending relay. */
    public void clearRelay() {
        // All fields are reset so a later relay can't inherit this one's depth, radius, attacker
        // or budget.
        chainRelayAt = Long.MIN_VALUE;
        chainDepthLeft = 0;
        chainRadius = 0;
        chainAttacker = null;
        chainBudgetLeft = 0;
    }

    // =========================================================================
    // Block places (tower / scaffold)
    // =========================================================================

    /** Earliest tick at which another Place action is allowed. */
    public long placeCooldownUntil = Long.MIN_VALUE;

    /** Pillar height: how many blocks we've stacked under the mob. */
    public int towerHeight = 0;

    /** Total blocks this mob has placed for scaffolding. */
    public int placedBlockCount = 0;

    // =========================================================================
    // Last-process timestamps for behaviors that want their own throttles.
    // =========================================================================

    /** Last tick the avoid check ran. */
    public long lastAvoidCheck = Long.MIN_VALUE;

    /** Attacker UUID being grudged, or null. */
    public UUID grudgeTarget = null;

    /** Tick at which the grudge ends. */
    public long grudgeUntil = Long.MIN_VALUE;

    // =========================================================================
    // Last-process timestamps for behaviors with a single tick gate
    // =========================================================================

    public long lastDodgeCheck = Long.MIN_VALUE;
    public long dodgeCooldownUntil = Long.MIN_VALUE;
    public long lastTargetingCheck = Long.MIN_VALUE;

    /** Earliest tick another Teleport action is allowed. */
    public long teleportCooldownUntil = Long.MIN_VALUE;

    /**
     * Verbose per-mob debug trace. While {@link #debugTraced} is set, every
     * behavior that runs this tick can append one line describing what it
     * decided.
     */
    public final List<String> debugTrace = new ArrayList<>();

    /** True iff we should populate {@link #debugTrace} this tick. */
    public boolean debugTraced = false;

    /**
     * Reset the debug buffer before the first behavior runs.
     */
    public void traceStart() {
        // The buffer is only cleared while tracing, so the last traced tick's lines stay readable
        // after debugTraced is turned off.
        if (debugTraced) debugTrace.clear();
    }

    /**
     * Append a record to the trace. Cheap no-op when not tracing.
     *
     * Usage: {@code state.trace("Climb", "wall=N top=Y hasPath=Y → JUMPED")}
     */
    public void trace(String behavior, String decision) {
        if (debugTraced) {
            // The string is built only while tracing.
            debugTrace.add(behavior + ": " + decision);
        }
    }

    // =========================================================================
    // Behavior arbitration — channel exclusivity
    // =========================================================================
    //
    // Channels answer a simple question: at priority P, has another behavior
    // already claimed this resource earlier in this same tick? If so, the
    // higher-priority holder wins and the lower one yields.

    private final int[] claimPriority = new int[Claim.Channel.values().length];
    /**
     * One slot per Channel, indexed by ordinal. A slot whose stored tick differs from the current
     * game time counts as free, so nothing needs resetting between ticks.
     */
    private final long[] claimTick = new long[Claim.Channel.values().length];

    // =========================================================================
    // Claims
    // =========================================================================

    /**
     * Attempt to claim a channel for the current tick.
     *
     *   - If the channel was free this tick, this claim wins.
     *   - If a prior claim this tick had lower priority, this claim wins
     *     (we bump the holder so any lower re-claim after this also loses).
     *   - Otherwise this claim yields.
     *
     */
    public boolean claim(Claim.Channel channel, int priority, long gameTime) {
        int idx = channel.ordinal();
        // The stale slot is overwritten, which discards the previous tick's holder.
        if (claimTick[idx] != gameTime) {
            // First claim of the tick — win unconditionally.
            claimTick[idx] = gameTime;
            claimPriority[idx] = priority;
            return true;
        }
        // Strictly greater, so an equal priority yields to the earlier claim. For example, claims
        // of 5 then 5 return true then false, and claims of 3, 7, 6 return true, true, false.
        if (priority > claimPriority[idx]) {
            // Higher priority overwrites the prior owner. Subsequent lower
            // priorities will see the new (higher) number and yield.
            claimPriority[idx] = priority;
            return true;
        }
        return false;
    }

    /**
     * Returns true if the channel is currently claimed by something with
     * priority {@code >= minPriority} this tick. Behaviors call this on
     * channels they DON'T write to (e.g. mobility checking whether combat
     * already moved) so they can yield partially without invalidating
     * earlier work.
     */
    public boolean isClaimed(Claim.Channel channel, int minPriority, long gameTime) {
        int idx = channel.ordinal();
        // This is false for a claim made on any other tick. For example, a claim at priority 4
        // this tick satisfies minPriority 4 but not minPriority 5.
        return claimTick[idx] == gameTime && claimPriority[idx] >= minPriority;
    }

    /**
     * Runs the registered behaviors for this mob on the given layer.
     */
    public void update(ServerLevel level, Mob mob, AIManager.Layer layer) {
        BehaviorRegistry.run(level, mob, this, layer);
    }

    // =========================================================================
    // Path cache
    // =========================================================================

    /**
     * Get the cached path for this mob, or null if there isn't one or it
     * has been invalidated by age / target movement.
     */
    public Path getCachedPath(ServerLevel level, LivingEntity target) {
        // Without a target there is nothing to compare against, so no cached path is served.
        if (cachedPath == null || target == null) return null;
        long now = level.getGameTime();
        // For example, with pathCacheTicks = 20, a path computed at tick 100 is served through
        // tick 120 and dropped from tick 121.
        if (now - pathComputedAt > Tuning.pathCacheTicks) return null;
        // Check if target moved enough to warrant a recompute.
        double dx = target.getX() - lastTargetPos.getX();
        double dy = target.getY() - lastTargetPos.getY();
        double dz = target.getZ() - lastTargetPos.getZ();
        // The squared distance is compared with the squared limit, which avoids a square root. For
        // example, with a limit of 4 (16 squared), a move of (3, 0, 3) gives 18 and forces a
        // recompute.
        double moved2 = dx * dx + dy * dy + dz * dz;
        double limit = Tuning.pathInvalidateDist;
        if (moved2 > limit * limit) return null;
        return cachedPath;
    }

    /**
     * Store a freshly-computed path with the current target position.
     */
    public void storePath(ServerLevel level, Path path, LivingEntity target) {
        this.cachedPath = path;
        this.pathComputedAt = level.getGameTime();
        // With a null target, lastTargetPos keeps the previous target's position.
        if (target != null) {
            lastTargetPos.set((int) target.getX(), (int) target.getY(), (int) target.getZ());
        }
    }

    /** Invalidate the cached path so the next lookup forces a recompute. */
    public void invalidatePath() {
        this.cachedPath = null;
        this.pathComputedAt = Long.MIN_VALUE;
    }

    // =========================================================================
    // Stuck detection
    // =========================================================================

    /**
     * Record the mob's current XZ position and update the stuck counter.
     * Returns the new value of {@code stuckTicks}.
     */
    public int updateStuck(Mob mob, long gameTime) {
        double x = mob.getX();
        double z = mob.getZ();
        if (!Double.isNaN(lastX)) {
            double dx = x - lastX;
            double dz = z - lastZ;
            double moved2 = dx * dx + dz * dz;
            // Less than 0.1 blocks of horizontal movement counts as stuck
            if (moved2 < 0.01) stuckTicks++;
            else                stuckTicks = 0;
        }
        // The position is updated on every call, so stuck means little movement since the previous
        // call, not since the mob first stopped. A mob creeping 0.09 blocks per call stays stuck.
        lastX = x;
        lastZ = z;
        return stuckTicks;
    }
}
