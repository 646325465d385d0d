/*
 * Each test boots a server in its own temporary directory, lays down blocks, players and mobs at
 * fixed coordinates, advances a set number of ticks, then asserts on navigation targets,
 * velocities, attributes, targets and block states. Most scenes pair a mob placed to trigger a
 * behaviour with one placed so that it should not, so one run checks both sides. Config lines
 * passed to boot force chances to 1.0 or shorten durations, which keeps outcomes fixed. The
 * velocity helper rounds components so whole vectors can be compared as lists.
 */
package com.pridaza.smartai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridaza.smartai.manager.MobAIState;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 8 to 24 but 11: each behaviour and detector on the input that starts it, and once on input it refuses. */
class BehaviorTest {

    @Test
    void aHostileMobRunsFromPrimedTnt(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir).floor();
        // A nearby creative player keeps the mobs in an active layer without being taken as a
        // target, so only the TNT can make the zombie move.
        s.player(0.5, 64, 0.5, 0, GameType.CREATIVE);
        Monster zombie = s.spawn(EntityType.ZOMBIE, 5.5, 64, 0.5);
        // Idle and 8 blocks away, this creeper is no threat yet.
        Creeper creeper = s.spawn(EntityType.CREEPER, 5.5, 64, 8.5);
        // The TNT sits two blocks east of the zombie, so fleeing means heading toward negative x.
        s.spawn(EntityType.TNT, 7.5, 64, 0.5);
        s.tick(1);
        // Away from the TNT, radius 10 + 3 blocks.
        assertEquals(new BlockPos(-8, 64, 0), zombie.getNavigation().getTargetPos());
        // Negative x is the push away from the TNT, and 0.32 upward is a hop; z stays zero because
        // TNT and zombie share a row.
        assertEquals(List.of(-0.35, 0.32, 0.0), velocity(zombie));
        // The creeper stands about 8.2 blocks from the TNT and is given no path at all.
        assertTrue(creeper.getNavigation().isDone());
    }

    @Test
    void aHostileMobInWaterSwimsTowardItsTarget(@TempDir Path dir) throws Exception {
        // Water fills column x 8 from z 0 to 5, so both zombies spawn inside it, and only the
        // first is given a target.
        TestServer s = TestServer.boot(dir).floor().fill(Blocks.WATER, 8, 64, 0, 8, 64, 5);
        ServerPlayer player = s.player(0.5, 64, 0.5, 0, GameType.CREATIVE);
        Monster swimmer = s.spawn(EntityType.ZOMBIE, 8.5, 64, 0.5);
        swimmer.setTarget(player);
        Monster idle = s.spawn(EntityType.ZOMBIE, 8.5, 64, 5.5);
        s.tick(1);
        // The swim boost is handed out only to a mob that has something to chase.
        assertTrue(swimmer.hasEffect(MobEffects.DOLPHINS_GRACE));
        // −0.05 x heads west toward the player at x 0.5, and 0.15 lifts the zombie toward the
        // surface.
        assertEquals(List.of(-0.05, 0.15, 0.0), velocity(swimmer));
        assertFalse(idle.hasEffect(MobEffects.DOLPHINS_GRACE));
        // With no target, the idle swimmer gets no effect and no push at all.
        assertEquals(Vec3.ZERO, idle.getDeltaMovement());
    }

    @Test
    void aWhitelistedMobFleesOnLowHealth(@TempDir Path dir) throws Exception {
        // A zombie at 5 of 20 health and an enderman at 8 of 40 are both low, so the enderman can
        // only be refused for its type, not its health.
        TestServer s = TestServer.boot(dir).floor();
        ServerPlayer player = s.player(0.5, 64, 0.5);
        Monster zombie = s.spawn(EntityType.ZOMBIE, 4.5, 64, 0.5);
        zombie.setTarget(player);
        zombie.setHealth(5);
        Monster enderman = s.spawn(EntityType.ENDERMAN, 0.5, 64, 4.5);
        enderman.setTarget(player);
        enderman.setHealth(8);
        s.tick(1);
        // The zombie's block is x 4, and the flee point is 12 blocks farther east, on the side
        // away from the player at x 0.
        assertEquals(new BlockPos(16, 64, 0), zombie.getNavigation().getTargetPos());
        assertEquals(1.3, zombie.getNavigation().getSpeedModifier(), 1e-9);
        // A fleeing mob drops its target, so it stops chasing while it runs.
        assertNull(zombie.getTarget());
        // The flee lasts 100 ticks from the current game time.
        assertEquals(s.level.getGameTime() + 100, MobAIState.peek(zombie).fleeUntil);
        // The enderman keeps its target and gets no path, so fleeing is limited to listed types.
        assertSame(player, enderman.getTarget());
        assertTrue(enderman.getNavigation().isDone());
    }

    @Test
    void aMobSprintsOnlyBetweenTheMinimumAndMaximumDistance(@TempDir Path dir) throws Exception {
        // The chaser is 10 blocks from the player and should sprint, while the close zombie, 2
        // blocks away, is inside the minimum distance.
        TestServer s = TestServer.boot(dir).floor();
        ServerPlayer player = s.player(0.5, 64, 0.5);
        Monster chaser = s.spawn(EntityType.ZOMBIE, 10.5, 64, 0.5);
        chaser.setTarget(player);
        Monster close = s.spawn(EntityType.ZOMBIE, 2.5, 64, 0.5);
        close.setTarget(player);
        close.setSprinting(true);
        s.tick(1);
        assertTrue(chaser.isSprinting());
        assertFalse(close.isSprinting());
    }

    @Test
    void aFrenziedMobPushesTowardItsTargetAndStrafesSideToSide(@TempDir Path dir) throws Exception {
        // A creative player 8 blocks east gives a fixed direction: pushes toward the target show
        // on x, and strafing shows on z.
        TestServer s = TestServer.boot(dir).floor();
        Monster zombie = s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        zombie.setTarget(s.player(8.5, 64, 0.5, 0, GameType.CREATIVE));
        zombie.setHealth(8);
        // Health 40%: intensity 0.2, so 0.01 toward the target and 0.007 sideways each tick.
        double[] sideways = new double[9];
        // Slot 0 is left unused so each slot is indexed by its tick number, 1 to 8; before is read
        // first so each slot holds only that tick's change in z.
        for (int t = 1; t <= 8; t++) {
            double before = zombie.getDeltaMovement().z;
            s.tick(1);
            sideways[t] = zombie.getDeltaMovement().z - before;
        }
        // Eight ticks of 0.01 toward the target add up to 0.08 on x.
        assertEquals(0.08, zombie.getDeltaMovement().x, 1e-6);
        assertEquals(0.007, sideways[1], 1e-6);
        assertEquals(0.007, sideways[7], 1e-6);
        // The strafe keeps its sign through tick 7 and flips on tick 8, so the side changes after
        // seven ticks of pushing one way.
        assertEquals(-0.007, sideways[8], 1e-6);
    }

    @Test
    void aMobHitByAPlayerHuntsThemThroughWallsForTheGrudgeDuration(@TempDir Path dir) throws Exception {
        // A stone wall at x 3, four blocks high, stands between the zombie at x 0 and the player
        // at x 6, so the player cannot be seen.
        TestServer s = TestServer.boot(dir, "[grudge]", "duration_ticks = 20").floor()
                .fill(Blocks.STONE, 3, 64, -3, 3, 67, 3);
        ServerPlayer player = s.player(6.5, 64, 0.5);
        Monster zombie = s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        s.tick(1);
        // Without being hit, the zombie does not pick up the player it cannot see.
        assertNull(zombie.getTarget());

        zombie.setHealth(15);
        // Lowering health and recording the player as last attacker is read as a hit by that
        // player.
        zombie.setLastHurtByMob(player);
        s.tick(1);
        assertSame(player, zombie.getTarget());
        zombie.setTarget(null);
        s.tick(1);
        // Clearing the target does not end the grudge; the next tick restores the player.
        assertSame(player, zombie.getTarget());

        s.tick(20);
        zombie.setTarget(null);
        s.tick(1);
        // Once the 20-tick duration has passed, a cleared target stays cleared.
        assertNull(zombie.getTarget());
    }

    @Test
    void aMobClimbsAWallOfTwoToFourBlocksWithStepHeight(@TempDir Path dir) throws Exception {
        // Two walls at x 1: one two blocks high in front of the climber at z 0, and one five
        // blocks high in front of the second zombie at z 5, which is above the four-block limit.
        TestServer s = TestServer.boot(dir).floor().fill(Blocks.STONE, 1, 64, 0, 1, 65, 0)
                .fill(Blocks.STONE, 1, 64, 5, 1, 68, 5);
        ServerPlayer player = s.player(8.5, 64, 2.5, 0, GameType.CREATIVE);
        Monster climber = s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        climber.setTarget(player);
        Monster belowTooHigh = s.spawn(EntityType.ZOMBIE, 0.5, 64, 5.5);
        belowTooHigh.setTarget(player);
        s.tick(1);
        // Step height is raised from the default 0.6 to 3.6 while the climber faces the low wall.
        assertEquals(3.6, climber.getAttribute(Attributes.STEP_HEIGHT).getValue(), 1e-9);
        assertTrue(climber.getDeltaMovement().x > 0);
        assertEquals(0.6, belowTooHigh.getAttribute(Attributes.STEP_HEIGHT).getValue(), 1e-9);

        // Removing the wall brings the step height back to 0.6 within three ticks, so the raise
        // does not outlive the wall.
        s.fill(Blocks.AIR, 1, 64, 0, 1, 65, 0).tick(3);
        assertEquals(0.6, climber.getAttribute(Attributes.STEP_HEIGHT).getValue(), 1e-9);
    }

    @Test
    void aMobJumpsAGapWithALandingInReach(@TempDir Path dir) throws Exception {
        // With no floor, only stone strips exist: a start column at x 0, a row from x 3 east at z
        // 0 with a two-block gap, and a row from x 5 east at z 4 with a four-block gap.
        TestServer s = TestServer.boot(dir).fill(Blocks.STONE, 0, 63, 0, 0, 63, 4)
                .fill(Blocks.STONE, 3, 63, 0, 8, 63, 0).fill(Blocks.STONE, 5, 63, 4, 8, 63, 4);
        Monster jumper = s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        // Each zombie gets its own creative player straight across its gap, so both want to cross.
        jumper.setTarget(s.player(8.5, 64, 0.5, 0, GameType.CREATIVE));
        Monster gapTooWide = s.spawn(EntityType.ZOMBIE, 0.5, 64, 4.5);
        gapTooWide.setTarget(s.player(8.5, 64, 4.5, 0, GameType.CREATIVE));
        s.tick(1);
        assertTrue(jumper.getJumpControl().isJumping());
        // 0.35 × 0.7 = 0.245 of forward speed on x goes with the jump.
        assertEquals(0.35 * 0.7, jumper.getDeltaMovement().x, 1e-9);
        assertFalse(gapTooWide.getJumpControl().isJumping());
    }

    @Test
    void aWhitelistedMobBreaksTheWallBetweenItAndItsTarget(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir).floor();
        // Wall builder at z 0 is stone, at z 12 an oak door; the skeleton at z −10 faces its own
        // stone wall from x 1, z −13 to −7.
        Monster digger = s.zombieFacingWall(Blocks.STONE, 0);
        Monster atDoors = s.zombieFacingWall(Blocks.OAK_DOOR, 12);
        Monster notListed = s.spawn(EntityType.SKELETON, 0.5, 64, -10.5);
        s.fill(Blocks.STONE, 1, 64, -13, 1, 68, -7);
        notListed.setTarget(s.player(6.5, 64, -10.5));
        s.tick(10);
        // After 10 ticks the digger shows a crack stage of at least 1, yet the stone at x 1 still
        // stands.
        assertTrue(s.level.getDestroyStage(digger.getId()) >= 1);
        assertTrue(s.level.getBlockState(new BlockPos(1, 64, 0)).is(Blocks.STONE));

        // Stone (hardness 1.5) at speed 1.0 takes about 45 ticks.
        s.tick(36);
        assertTrue(s.level.getBlockState(new BlockPos(1, 64, 0)).isAir());
        // A door wall is never cracked, and stage −1 means no crack is showing for that mob.
        assertEquals(-1, s.level.getDestroyStage(atDoors.getId()));
        // The skeleton is not on the list and leaves its wall untouched.
        assertEquals(-1, s.level.getDestroyStage(notListed.getId()));
        assertTrue(s.level.getBlockState(new BlockPos(1, 64, 12)).is(Blocks.OAK_DOOR));
        assertTrue(s.level.getBlockState(new BlockPos(1, 64, -10)).is(Blocks.STONE));
    }

    @Test
    void aStuckDiggerDigsUpOrDownToATargetAboveOrBelow(@TempDir Path dir) throws Exception {
        // A single stone sits at y 66, right above the first zombie's head; the second zombie
        // stands on the floor with its target six blocks below it.
        TestServer s = TestServer.boot(dir).floor().fill(Blocks.STONE, 0, 66, 0, 0, 66, 0);
        Monster up = s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        up.setTarget(s.player(0.5, 70, 0.5, 0, GameType.CREATIVE));
        Monster down = s.spawn(EntityType.ZOMBIE, 10.5, 64, 0.5);
        down.setTarget(s.player(10.5, 58, 0.5, 0, GameType.CREATIVE));
        // Straight above or below nothing is in the way, so they dig only once stuck for 20 updates.
        s.tick(19);
        // After 19 ticks the upward digger has not started, because it is not yet counted as
        // stuck.
        assertEquals(-1, s.level.getDestroyStage(up.getId()));
        s.tick(50);
        assertTrue(s.level.getBlockState(new BlockPos(0, 66, 0)).isAir());
        // By tick 69 both diggers are through: the block overhead at y 66 and the floor block
        // under the second zombie at y 63.
        assertTrue(s.level.getBlockState(new BlockPos(10, 63, 0)).isAir());
    }

    @Test
    void aZombieBelowItsTargetPlacesABlockAtItsFeetAndJumps(@TempDir Path dir) throws Exception {
        // The builder's target is 3 blocks above it; the second zombie's target is only 1 block
        // up, and the skeleton, 3 below its target, is the wrong type.
        TestServer s = TestServer.boot(dir).floor();
        Monster builder = s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        builder.setTarget(s.player(3.5, 67, 0.5, 0, GameType.CREATIVE));
        Monster levelWithTarget = s.spawn(EntityType.ZOMBIE, 0.5, 64, 5.5);
        levelWithTarget.setTarget(s.player(3.5, 65, 5.5, 0, GameType.CREATIVE));
        Monster skeleton = s.spawn(EntityType.SKELETON, 0.5, 64, 10.5);
        skeleton.setTarget(s.player(3.5, 67, 10.5, 0, GameType.CREATIVE));
        s.tick(1);
        // Dirt appears in the builder's own foot block, 0, 64, 0.
        assertTrue(s.level.getBlockState(new BlockPos(0, 64, 0)).is(Blocks.DIRT));
        // 0.42 upward is a jump, which lifts the zombie onto the dirt it just placed.
        assertEquals(0.42, builder.getDeltaMovement().y, 1e-9);
        assertTrue(builder.getJumpControl().isJumping());
        // Another block cannot be placed for 10 ticks.
        assertEquals(s.level.getGameTime() + 10, MobAIState.peek(builder).placeCooldownUntil);
        assertTrue(s.level.getBlockState(new BlockPos(0, 64, 5)).isAir());
        assertTrue(s.level.getBlockState(new BlockPos(0, 64, 10)).isAir());
    }

    @Test
    void aPlacedBlockDecaysUnlessItWasReplaced(@TempDir Path dir) throws Exception {
        // Decay is shortened to 100 ticks so the loop below ends fast.
        TestServer s = TestServer.boot(dir, "[block_placing]", "decay_ticks = 100").floor();
        Monster builder = s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        builder.setTarget(s.player(3.5, 67, 0.5, 0, GameType.CREATIVE));
        Monster other = s.spawn(EntityType.ZOMBIE, 0.5, 64, 5.5);
        other.setTarget(s.player(3.5, 67, 5.5, 0, GameType.CREATIVE));
        s.tick(1);
        // Both zombies place a block, so the status shows two pending decays.
        assertTrue(s.console("smartai status").contains("Bloques colocados pendientes de decay: 2"));
        // Stone replaces the second zombie's dirt, so its decay must not clear a block that is no
        // longer the one placed.
        s.fill(Blocks.STONE, 0, 64, 5, 0, 64, 5);

        BlockPos placed = new BlockPos(0, 64, 0);
        int ticks = 0;
        // The 200-tick cap stops the loop if the dirt never decays.
        while (s.level.getBlockState(placed).is(Blocks.DIRT) && ticks < 200) {
            s.tick(1);
            ticks++;
        }
        // The dirt lasts exactly the 100 configured ticks.
        assertEquals(100, ticks);
        assertTrue(s.level.getBlockState(placed).isAir());
        assertTrue(s.level.getBlockState(new BlockPos(0, 64, 5)).is(Blocks.STONE));
        // With no blocks pending, the status line about placed blocks is left out altogether.
        assertFalse(s.console("smartai status").stream().anyMatch(l -> l.startsWith("Bloques")));
    }

    @Test
    void aGroundedMobSidestepsAProjectileFlyingAtIt(@TempDir Path dir) throws Exception {
        // A chance of 1.0 makes every dodge roll succeed, so the outcome is fixed.
        TestServer s = TestServer.boot(dir, "[dodge_projectiles]", "chance = 1.0").floor();
        s.player(0.5, 64, 6.5, 0, GameType.CREATIVE);
        Monster zombie = s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        Projectile arrow = s.spawn(EntityType.ARROW, -4.5, 64, 0.5);
        // The arrow starts west of the zombie and flies farther west, so it is no threat.
        arrow.setDeltaMovement(-1, 0, 0);
        s.tick(1);
        // A projectile moving away causes no dodge.
        assertEquals(Vec3.ZERO, zombie.getDeltaMovement());

        // Turned around, the arrow flies east straight at the zombie.
        arrow.setDeltaMovement(1, 0, 0);
        s.tick(5);
        assertEquals(0.0, zombie.getDeltaMovement().x, 1e-9);
        // The sidestep is along z, at right angles to the arrow's path on x, and its sign is left
        // open.
        assertEquals(0.5, Math.abs(zombie.getDeltaMovement().z), 1e-9);
        // One dodge per cooldown (30 ticks), though the arrow is still there.
        s.tick(20);
        assertEquals(0.5, Math.abs(zombie.getDeltaMovement().z), 1e-9);
    }

    @Test
    void anEndermanTeleportsNextToAVisibleTarget(@TempDir Path dir) throws Exception {
        // With chance 1.0 the teleport always fires, and the player 12 blocks away is in view.
        TestServer s = TestServer.boot(dir, "[tactical_teleport]", "chance = 1.0").floor();
        ServerPlayer player = s.player(0.5, 64, 12.5, 0, GameType.CREATIVE);
        Monster enderman = s.spawn(EntityType.ENDERMAN, 0.5, 64, 0.5);
        enderman.setTarget(player);
        // A path sent away from the player shows that the teleport ends whatever path the enderman
        // had.
        enderman.getNavigation().moveTo(0.5, 64, -5.5, 1.0);
        Monster zombie = s.spawn(EntityType.ZOMBIE, 6.5, 64, 0.5);
        zombie.setTarget(player);
        s.tick(1);
        double distance = Math.sqrt(enderman.distanceToSqr(player));
        // The landing lies between 1.2 and 5.8 blocks from the player.
        assertTrue(distance >= 1.2 && distance <= 5.8, "distance " + distance);
        assertTrue(enderman.onGround());
        assertTrue(enderman.getNavigation().isDone());
        // The zombie, which also has the player as target, stays exactly where it spawned.
        assertEquals(List.of(6.5, 0.5), List.of(zombie.getX(), zombie.getZ()));
    }

    @Test
    void aMobWithNoTargetTakesTheNearestVisibleSurvivalPlayer(@TempDir Path dir) throws Exception {
        // The creative player at 4 blocks and the invisible one at 6 are both nearer than the
        // survival player at 10, so picking the survival player shows that the other two are
        // passed over.
        TestServer s = TestServer.boot(dir).floor();
        s.player(0.5, 64, 4.5, 0, GameType.CREATIVE);
        ServerPlayer invisible = s.player(0.5, 64, 6.5);
        // Invisibility lasts 600 ticks, amplifier 0, with no particles or icon.
        invisible.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 600, 0, false, false, false));
        ServerPlayer survival = s.player(0.5, 64, 10.5);
        Monster zombie = s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        s.tick(1);
        assertSame(survival, zombie.getTarget());
    }

    @Test
    void aPlayerLookingAtAnIdleMobAlertsItAndTheAlertSpreads(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir).floor();
        ServerPlayer player = s.player(0.5, 64, 0.5);
        // Yaw −90 faces positive x, so the zombie 20 blocks east is straight ahead and the one 20
        // blocks south is 90 degrees to the side.
        player.setYRot(-90);
        Monster lookedAt = s.spawn(EntityType.ZOMBIE, 20.5, 64, 0.5);
        Monster beside = s.spawn(EntityType.ZOMBIE, 20.5, 64, 6.5);
        Monster outOfView = s.spawn(EntityType.ZOMBIE, 0.5, 64, 20.5);
        s.tick(1);
        assertSame(player, lookedAt.getTarget());
        // An alerted mob keeps a relay pending and passes the alert on later instead of right
        // away.
        assertTrue(MobAIState.peek(lookedAt).hasPendingRelay());
        assertNull(beside.getTarget());

        s.tick(5);
        // Within five ticks the relay reaches the zombie 6 blocks from the alerted one.
        assertSame(player, beside.getTarget());
        assertNull(outOfView.getTarget());
    }

    @Test
    void hostileMobsRunFromASwellingCreeperEvenWithNoPlayerNear(@TempDir Path dir) throws Exception {
        // No player is present, so any reaction comes only from the creeper.
        TestServer s = TestServer.boot(dir).floor();
        Creeper creeper = s.spawn(EntityType.CREEPER, 0.5, 64, 0.5);
        Monster zombie = s.spawn(EntityType.ZOMBIE, 4.5, 64, 0.5);
        PathfinderMob pig = s.spawn(EntityType.PIG, -3.5, 64, 0.5);
        Monster far = s.spawn(EntityType.ZOMBIE, 0.5, 64, 15.5);
        s.tick(1);
        // An idle creeper does not make anything flee.
        assertTrue(zombie.getNavigation().isDone());

        // Swell direction 1 starts the fuse.
        creeper.setSwellDir(1);
        s.tick(5);
        // The zombie's block is x 4, and 13 blocks away from the creeper gives x 17.
        assertEquals(new BlockPos(17, 64, 0), zombie.getNavigation().getTargetPos());
        assertEquals(List.of(0.35, 0.32, 0.0), velocity(zombie));
        // The pig is not hostile and does not flee.
        assertTrue(pig.getNavigation().isDone());
        // The zombie 15 blocks away is out of reach of the creeper.
        assertTrue(far.getNavigation().isDone());
    }

    /**
     * Rounds each component to six decimals, so −0.35000000001 becomes −0.35; rounding through a
     * long also turns −0.0 into 0.0, which matters because Double.equals tells the two zeros apart
     * in a list comparison.
     */
    private static List<Double> velocity(net.minecraft.world.entity.Entity entity) {
        Vec3 v = entity.getDeltaMovement();
        return List.of(Math.round(v.x * 1e6) / 1e6, Math.round(v.y * 1e6) / 1e6, Math.round(v.z * 1e6) / 1e6);
    }
}
