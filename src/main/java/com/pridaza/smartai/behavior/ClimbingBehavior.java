package com.pridaza.smartai.behavior;

import com.pridaza.smartai.SmartAI;
import com.pridaza.smartai.config.SmartAIConfig;
import com.pridaza.smartai.manager.MobAIState;
import com.pridaza.smartai.util.Hostility;
import com.pridaza.smartai.util.RegistryMatcher;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Permite a un mob superar paredes mas altas que un escalon, hasta climb_max_height.
 *
 * Modo push: impulso vertical directo cuando el mob tiene delante una pared de
 * altura valida.
 *
 * Modo legado: setea climb_step_height como transient modifier (atributo
 * STEP_HEIGHT) y ademas empuja al mob horizontalmente contra la pared.
 *
 * Tier: MEDIUM (chequeo de bloques + push cada N ticks).
 */
public class ClimbingBehavior implements Behavior {

    public static final RegistryMatcher MOB_WHITELIST = new RegistryMatcher();
    /**
     * Fixed id so that removeModifier finds the same modifier that applyStepHeight adds. A mob
     * carries at most one of these at a time.
     */
    private static final ResourceLocation STEP_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath(SmartAI.MODID, "climb_step_height");

    public static void reloadLists() {
        MOB_WHITELIST.parseEntities(SmartAIConfig.CONFIG.climbMobWhitelist.get());
    }

    /**
     * Removes the modifier whatever the state says, but does not reset state.stepHeightApplied.
     * While that flag is still true, a later applyStepHeight(..., true) returns early and does not
     * add the modifier again.
     */
    public static void removeStepModifier(Mob mob) {
        AttributeInstance attr = mob.getAttribute(Attributes.STEP_HEIGHT);
        if (attr != null) {
            attr.removeModifier(STEP_MODIFIER_ID);
        }
    }

    @Override
    public BehaviorRegistry.Tier tier() {
        return BehaviorRegistry.Tier.MEDIUM;
    }

    @Override
    public boolean appliesTo(Mob mob) {
        if (SmartAIConfig.CONFIG.climbRequiresTarget.get() && mob.getTarget() == null) return false;
        // An empty whitelist falls back to the hostility check instead of matching nothing.
        if (MOB_WHITELIST.isEmpty()) return Hostility.isHostile(mob);
        return MOB_WHITELIST.matches(mob.getType());
    }

    @Override
    public void tick(ServerLevel level, Mob mob, MobAIState state) {
        long now = level.getGameTime();
        int checkTicks = SmartAIConfig.CONFIG.climbCheckTicks.get();
        // Long.MIN_VALUE marks "never checked", so the first tick always runs. The sentinel test
        // must come first, because now - Long.MIN_VALUE would overflow.
        if (state.lastClimbCheck != Long.MIN_VALUE
                && now - state.lastClimbCheck < checkTicks) {
            state.trace("climbing", "salta (cooldown check_ticks)");
            return;
        }
        state.lastClimbCheck = now;

        boolean shouldClimb = evaluate(level, mob, state);
        state.trace("climbing", shouldClimb ? "SI hay pared para escalar" : "no ve pared escalable delante");

        if (SmartAIConfig.CONFIG.climbUseStepHeight.get()) {
            // Modo legado: seteamos step_height y ademas empujamos contra la pared.
            applyStepHeight(mob, state, shouldClimb);
            // The push happens only if the MOVEMENT claim succeeds. Step height is applied even
            // when the claim fails.
            if (shouldClimb && state.claim(Claim.Channel.MOVEMENT, Claim.PRIORITY_TRAVERSE, now)) {
                pushIntoWall(level, mob, state);
            }
        } else {
            // Modo push vertical directo.
            applyStepHeight(mob, state, false);   // por las dudas, limpiamos modifier si habia uno
            if (shouldClimb && state.claim(Claim.Channel.MOVEMENT, Claim.PRIORITY_TRAVERSE, now)) {
                double boost = SmartAIConfig.CONFIG.climbBoost.get();
                Vec3 v = mob.getDeltaMovement();
                // Only raises vertical speed and never lowers it. With boost 0.4, a v.y of -0.08
                // becomes 0.4, and a v.y of 0.5 is left as it is.
                if (v.y < boost) {
                    mob.setDeltaMovement(v.x, boost, v.z);
                    mob.hasImpulse = true;
                }
            }
        }
    }

    /**
     * Verificacion: en la direccion frente al mob, hay bloques solidos a la
     * altura de los pies (mob.y) y del torso (mob.y+1) y, mas arriba, un hueco
     * con headroom para el cuerpo.
     */
    private boolean evaluate(ServerLevel level, Mob mob, MobAIState state) {
        LivingEntity target = mob.getTarget();
        double dx, dz;
        if (target != null) {
            dx = target.getX() - mob.getX();
            dz = target.getZ() - mob.getZ();
        } else {
            Vec3 look = mob.getLookAngle();
            dx = look.x; dz = look.z;
        }
        // A zero-length vector (target directly above or below) falls back to the look direction.
        // If that is also vertical, nothing is climbed.
        double len = Math.sqrt(dx * dx + dz * dz);
        double ux, uz;
        if (len < 1e-4) {
            Vec3 look = mob.getLookAngle();
            double ll = Math.sqrt(look.x * look.x + look.z * look.z);
            if (ll < 1e-4) { state.trace("climbing.eval", "sin direccion horizontal"); return false; }
            ux = look.x / ll; uz = look.z / ll;
        } else { ux = dx / len; uz = dz / len; }

        // Samples the column one block ahead. With x=10.3 and ux=0.8, floor(11.1)=11. A diagonal
        // direction can land on the diagonal neighbour.
        int fx = (int) Math.floor(mob.getX() + ux);
        int fz = (int) Math.floor(mob.getZ() + uz);
        int mobY = (int) Math.floor(mob.getY());
        int maxHeight = SmartAIConfig.CONFIG.climbMaxHeight.get();

        // Bloque a la altura de los pies (mobY) — debe existir y ser solido.
        state.scratch.set(fx, mobY, fz);
        if (!isSolid(level, state)) { state.trace("climbing.eval", "no hay pared a los pies en " + fx + "," + fz); return false; }
        // Si mobY+1 esta libre, es un escalon de 1 alto.
        state.scratch.set(fx, mobY + 1, fz);
        if (!isSolid(level, state)) { state.trace("climbing.eval", "solo 1 alto, lo resuelve step height"); return false; }
        // mobY+2..mobY+maxHeight+1 — alguno debe estar libre como destino final.
        for (int h = 2; h <= maxHeight + 1; h++) {
            state.scratch.set(fx, mobY + h, fz);
            if (!isSolid(level, state)) {
                // Hay hueco a altura h+0 sobre un solido previo: fits si tambien h+1 libre.
                state.scratch.set(fx, mobY + h + 1, fz);
                // Needs two free blocks, mobY+h and mobY+h+1, for the body.
                boolean fits = !isSolid(level, state);
                state.trace("climbing.eval", fits
                        ? "pared de " + (h - 1) + " escalable"
                        : "hay hueco a altura " + h + " pero no cabe el cuerpo");
                return fits;
            }
        }
        state.trace("climbing.eval", "pared mas alta que max_height (" + maxHeight + ")");
        return false;
    }

    /**
     * Reads whatever position is in state.scratch, so callers must set it first. The position is
     * shared and overwritten on every check.
     */
    private boolean isSolid(ServerLevel level, MobAIState state) {
        BlockState bs = level.getBlockState(state.scratch);
        // Solido = no aire y con forma de colision no vacia.
        if (bs.isAir()) return false;
        // Non-air blocks with an empty collision shape count as passable.
        return !bs.getCollisionShape(level, state.scratch).isEmpty();
    }

    /** Empuja al mob horizontalmente hacia el target (o hacia donde mira). */
    private void pushIntoWall(ServerLevel level, Mob mob, MobAIState state) {
        LivingEntity target = mob.getTarget();
        double dx, dz;
        if (target != null) {
            dx = target.getX() - mob.getX();
            dz = target.getZ() - mob.getZ();
        } else {
            Vec3 look = mob.getLookAngle();
            dx = look.x; dz = look.z;
        }
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1e-4) return;
        double ux = dx / len, uz = dz / len;
        Vec3 v = mob.getDeltaMovement();
        // A fixed 0.08 is added to the current horizontal velocity on every successful check; it
        // is not configurable.
        double push = 0.08;
        mob.setDeltaMovement(v.x + ux * push, v.y, v.z + uz * push);
        mob.hasImpulse = true;
    }

    private void applyStepHeight(Mob mob, MobAIState state, boolean shouldApply) {
        // The flag mirrors whether the modifier was added here, so it is added once and removed
        // once instead of on every check.
        if (shouldApply == state.stepHeightApplied) return;
        AttributeInstance attr = mob.getAttribute(Attributes.STEP_HEIGHT);
        // Without the attribute the flag stays unchanged, so the next check tries again.
        if (attr == null) return;
        if (shouldApply) {
            // Adds climb_max_height on top of the base value. With a base of 0.6 and
            // climb_max_height 3, step height becomes 3.6.
            double extra = SmartAIConfig.CONFIG.climbMaxHeight.get();  // ADD_VALUE
            attr.addTransientModifier(new AttributeModifier(STEP_MODIFIER_ID, extra,
                    AttributeModifier.Operation.ADD_VALUE));
            state.stepHeightApplied = true;
        } else {
            attr.removeModifier(STEP_MODIFIER_ID);
            state.stepHeightApplied = false;
        }
    }
}
