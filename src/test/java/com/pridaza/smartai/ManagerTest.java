/*
 * Checks the per-level AIManager and the MobAIState each mob carries: how many mobs are tracked
 * and what happens when one leaves, which distance layer each is put in and how the per-tick
 * budget is split, and the disabled and dormant cases. The last tests call the state's claim,
 * damage and stuck helpers directly on a freshly spawned zombie, passing tick numbers by hand so
 * that one tick can be asked about twice.
 */
package com.pridaza.smartai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridaza.smartai.behavior.Claim;
import com.pridaza.smartai.manager.AIManager;
import com.pridaza.smartai.manager.MobAIState;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 6 and 7, and the per-mob rules the behaviours rest on. */
class ManagerTest {

    @Test
    void mobsAreTrackedUpToTheCapAndCleanedWhenTheyLeave(@TempDir Path dir) throws Exception {
        // CUSTOM makes the file's budget values apply, with the tracked cap set to 16.
        TestServer s = TestServer.boot(dir, "[general]", "preset = \"CUSTOM\"", "[budget]",
                "max_tracked_per_level = 16").floor();
        Monster digger = s.zombieFacingWall(Blocks.STONE, 0);
        s.tick(10);
        // The digger is tracked and working, shown by its crack stage.
        assertTrue(s.level.getDestroyStage(digger.getId()) >= 0);

        // Sixteen skeletons plus the digger make 17 candidates, one over the cap.
        for (int i = 0; i < 16; i++) s.spawn(EntityType.SKELETON, 100 + i, 64, 100);
        AIManager manager = AIManager.get(s.level);
        assertEquals(16, manager.trackedCount());

        digger.discard();
        // Discarding the digger drops it from tracking at once, without a tick in between.
        assertEquals(15, manager.trackedCount());
        assertFalse(manager.trackedView().contains(digger));
        // Its crack is cleared as it leaves.
        assertEquals(-1, s.level.getDestroyStage(digger.getId()));
    }

    @Test
    void layersFollowTheNearestPlayerAndTheBudgetIsSpentCyclically(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir);
        s.player(0.5, 64, 0.5, 0, GameType.CREATIVE);
        // A spectator is not counted as a nearby player, so the zombie beside it at x 60 stays
        // dormant.
        s.player(60.5, 64, 0.5, 0, GameType.SPECTATOR);
        List<Monster> near = new ArrayList<>();
        List<Monster> mid = new ArrayList<>();
        for (int i = 0; i < 10; i++) near.add(s.spawn(EntityType.ZOMBIE, 0.5 + i, 64, 5.5));
        for (int i = 0; i < 5; i++) mid.add(s.spawn(EntityType.ZOMBIE, 0.5 + i, 64, 25.5));
        // This zombie is about 60 blocks from the creative player and is traced, so an empty trace
        // shows it never ran.
        Monster dormant = s.spawn(EntityType.ZOMBIE, 60.5, 64, 3.5);
        MobAIState.of(dormant).debugTraced = true;
        MobAIState.of(mid.get(0)).debugTraced = true;

        // Budget 20: ten near mobs at cost 1, then three of the mid ones at cost 3.
        s.tick(1);
        // Ten near mobs cost 10, and three mid mobs at 3 each cost 9 more, 19 in all; a fourth at
        // 3 would reach 22, over the budget of 20.
        assertEquals(10, near.stream().filter(m -> MobAIState.peek(m) != null).count());
        // The mid mobs at z 25 are between the near radius of 16 and the mid radius of 32.
        assertEquals(List.of("manager: capa=MID"), MobAIState.peek(mid.get(0)).debugTrace);
        assertEquals(3, mid.stream().filter(m -> MobAIState.peek(m) != null).count());
        s.tick(1);
        // On the next tick the spending picks up where it stopped, so the two mid mobs left out
        // now get their turn.
        assertEquals(5, mid.stream().filter(m -> MobAIState.peek(m) != null).count());
        assertTrue(MobAIState.peek(dormant).debugTrace.isEmpty());
    }

    @Test
    void disabledModLeavesEveryMobAlone(@TempDir Path dir) throws Exception {
        // With the mod off, none of the zombie by the player, the looked-at zombie or the skeleton
        // by the swelling creeper may act.
        TestServer s = TestServer.boot(dir, "[general]", "enabled = false").floor();
        s.player(0.5, 64, 0.5);
        Monster zombie = s.spawn(EntityType.ZOMBIE, 3.5, 64, 0.5);
        // Looked at from beyond gaze_alert.min_distance, and beside a swelling creeper.
        Monster lookedAt = s.spawn(EntityType.ZOMBIE, 0.5, 64, 20.5);
        Creeper creeper = s.spawn(EntityType.CREEPER, 30.5, 64, 0.5);
        Monster skeleton = s.spawn(EntityType.SKELETON, 26.5, 64, 0.5);
        creeper.setSwellDir(1);
        s.tick(12);
        // No state is even created for a mob when the mod is off.
        assertNull(MobAIState.peek(zombie));
        for (Monster mob : List.of(zombie, lookedAt, skeleton)) {
            assertNull(mob.getTarget());
            assertNull(mob.getNavigation().getTargetPos());
        }
    }

    @Test
    void dormantMobsAreOnlyCleanedUp(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir).floor().fill(Blocks.STONE, 1, 64, 0, 1, 65, 0);
        ServerPlayer player = s.player(8.5, 64, 0.5, 0, GameType.CREATIVE);
        Monster climber = s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        climber.setTarget(player);
        s.tick(1);
        assertEquals(3.6, climber.getAttribute(Attributes.STEP_HEIGHT).getValue(), 1e-9);

        // Moving the player 100 blocks away makes the climber dormant.
        player.setPos(100.5, 64, 0.5);
        s.tick(1);
        // Dormancy still restores the step height to 0.6.
        assertEquals(0.6, climber.getAttribute(Attributes.STEP_HEIGHT).getValue(), 1e-9);
        // After that one clean-up the state has nothing left to undo.
        assertFalse(MobAIState.peek(climber).needsCleanup());
    }

    @Test
    void aChannelGoesToTheFirstClaimUnlessAHigherPriorityComesTheSameTick(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir);
        // Each claim passes channel, priority and tick.
        MobAIState state = MobAIState.of(s.spawn(EntityType.ZOMBIE, 0, 64, 0));
        assertTrue(state.claim(Claim.Channel.MOVEMENT, 5, 10));
        // An equal priority cannot take a channel in the same tick.
        assertFalse(state.claim(Claim.Channel.MOVEMENT, 5, 10));
        // A higher priority takes over in the same tick, and a later lower one is refused.
        assertTrue(state.claim(Claim.Channel.MOVEMENT, 7, 10));
        assertFalse(state.claim(Claim.Channel.MOVEMENT, 6, 10));
        assertTrue(state.isClaimed(Claim.Channel.MOVEMENT, 7, 10));
        // Asked with priority 7 the claim holds, with 8 it does not.
        assertFalse(state.isClaimed(Claim.Channel.MOVEMENT, 8, 10));
        assertFalse(state.isClaimed(Claim.Channel.TARGET, 0, 10));
        // A claim lasts only its own tick, so at tick 11 the channel is free again.
        assertFalse(state.isClaimed(Claim.Channel.MOVEMENT, 0, 11));
        assertTrue(state.claim(Claim.Channel.MOVEMENT, 1, 11));
    }

    @Test
    void damageIsSeenOnceAndTheSameByEveryCallerOfATick(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir);
        Monster zombie = s.spawn(EntityType.ZOMBIE, 0, 64, 0);
        MobAIState state = MobAIState.of(zombie);
        // Tick 1 only records a baseline health.
        assertFalse(state.tookDamageThisTick(zombie, 1));
        zombie.setHealth(14);
        assertTrue(state.tookDamageThisTick(zombie, 2));
        // Asking again within tick 2 gives the same answer, so every caller of that tick sees the
        // hit.
        assertTrue(state.tookDamageThisTick(zombie, 2));
        // The drop is reported once; by tick 3 it is old news.
        assertFalse(state.tookDamageThisTick(zombie, 3));
        zombie.setHealth(18);
        // Healing from 14 to 18 is not damage.
        assertFalse(state.tookDamageThisTick(zombie, 4));
    }

    @Test
    void aMobIsStuckWhileItMovesLessThanATenthOfABlockPerUpdate(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir);
        Monster zombie = s.spawn(EntityType.ZOMBIE, 0, 64, 0);
        MobAIState state = MobAIState.of(zombie);
        // The first update only records the position, so the count starts at 0.
        assertEquals(0, state.updateStuck(zombie, 1));
        assertEquals(1, state.updateStuck(zombie, 2));
        zombie.setPos(0.05, 64, 0.05);
        // Moving by 0.05 on x and on z is about 0.07 blocks, under 0.1, so it still counts as
        // stuck.
        assertEquals(2, state.updateStuck(zombie, 3));
        zombie.setPos(1, 64, 0);
        // A move of one full block resets the count to 0.
        assertEquals(0, state.updateStuck(zombie, 4));
    }
}
