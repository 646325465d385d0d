package com.pridaza.smartai;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridaza.smartai.manager.MobAIState;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 11: a hurt mob calls the idle mobs of its kind around it, and they call the next wave. */
class GroupAngerTest {

    @Test
    void aHurtZombieRecruitsIdleZombiesInItsRadiusAndTheyRelay(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.boot(dir);
        // A creative attacker, so that no other behaviour hands the zombies a target.
        ServerPlayer attacker = s.player(5.5, 64, 3.5, 0, GameType.CREATIVE);
        Monster hurt = s.spawn(EntityType.ZOMBIE, 0.5, 64, 0.5);
        Monster inRadius = s.spawn(EntityType.ZOMBIE, 6.5, 64, 0.5);
        Monster nextWave = s.spawn(EntityType.ZOMBIE, 11.5, 64, 0.5);
        Monster farAway = s.spawn(EntityType.ZOMBIE, 0.5, 64, 14.5);
        s.tick(1);

        hurt.setHealth(14);
        hurt.setLastHurtByMob(attacker);
        s.tick(1);
        assertSame(attacker, inRadius.getTarget());
        assertTrue(MobAIState.peek(inRadius).hasPendingRelay());
        assertNull(nextWave.getTarget());

        // The relay fires chain_delay_ticks (4) later, with the radius cut to 6 blocks.
        s.tick(4);
        assertSame(attacker, nextWave.getTarget());
        assertNull(farAway.getTarget());
        assertNull(hurt.getTarget());
    }
}
