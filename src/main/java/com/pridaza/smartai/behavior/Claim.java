package com.pridaza.smartai.behavior;

/**
 * Shared claim vocabulary for the co-op tiers.
 *
 * Every behavior declares WHICH channel of the mob's state it is about to use
 * and at WHAT priority.
 */
public final class Claim {

    /** Which facet of the mob's state the claim is about. */
    public enum Channel {
        /** Body displacement: walking, jumping, climbing, parkouring, placing. */
        MOVEMENT,
        /** Which entity to attack. */
        TARGET,
        /** Block interaction: breaking blocks. */
        ACTION
    }

    /**
     * A higher number outranks a lower one. PLACE sits between TRAVERSE and ACTION, and both block
     * tiers depend on that order.
     */
    public static final int PRIORITY_SURVIVAL = 100;
    public static final int PRIORITY_FLEE    = 90;
    public static final int PRIORITY_DODGE   = 80;
    public static final int PRIORITY_TELEPORT = 70;
    public static final int PRIORITY_TRAVERSE = 60;
    public static final int PRIORITY_PLACE   = 55;    // block placing
    public static final int PRIORITY_ACTION  = 50;    // block breaking
    public static final int PRIORITY_CHASE   = 40;
    public static final int PRIORITY_TARGET  = 30;

    private Claim() {
    }
}
