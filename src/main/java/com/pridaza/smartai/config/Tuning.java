package com.pridaza.smartai.config;

/**
 * Parámetros de rendimiento RESUELTOS en runtime.
 *
 * Hay DOS capas de planificación:
 *
 *   - CERCA  {@code < nearRadius}: coste {@code costNear} por mob.
 *   - MEDIO  {@code < midRadius}: coste {@code costMid} por mob.
 *
 * Además, {@code expensiveRadius} acota los comportamientos caros y nunca
 * supera el radio de CERCA.
 *
 * El presupuesto por tick evita picos: los mobs se planifican de forma
 * escalonada y cíclica con los puntos gastados en cerca/medio.
 */
public final class Tuning {

    /**
     * Static and shared by every level. Only reload() writes them, so they stay 0 until it first
     * runs.
     */
    public static int nearRadius;
    public static int midRadius;
    public static int expensiveRadius;
    public static int tickBudget;
    public static int costNear;
    public static int costMid;
    public static int maxTracked;
    public static int pathCacheTicks;
    public static double pathInvalidateDist;

    /** Cuadrados de los radios de capa, para comparar con distanceToSqr sin raíz. */
    public static double nearRadiusSq;
    public static double midRadiusSq;
    public static double expensiveRadiusSq;

    private Tuning() {}

    /** Recalcula los valores efectivos desde la config actual. */
    public static void reload() {
        SmartAIConfig c = SmartAIConfig.CONFIG;
        SmartAIConfig.Preset p = c.preset.get();
        // Presets overwrite every field. Only CUSTOM reads the individual config values, so
        // editing them under another preset has no effect.
        switch (p) {
            // BARATO: capas estrechas y presupuesto mínimo.
            case BARATO -> {
                nearRadius = 12;  midRadius = 24;  expensiveRadius = 10;
                tickBudget = 10; costNear = 1; costMid = 4;
                maxTracked = 256; pathCacheTicks = 40; pathInvalidateDist = 5.0;
            }
            // NORMAL: valores intermedios.
            case NORMAL -> {
                nearRadius = 16;  midRadius = 32;  expensiveRadius = 16;
                tickBudget = 20; costNear = 1; costMid = 3;
                maxTracked = 512; pathCacheTicks = 20; pathInvalidateDist = 3.0;
            }
            // PESADO: capas amplias y planificación rápida.
            case PESADO -> {
                nearRadius = 24;  midRadius = 48;  expensiveRadius = 24;
                tickBudget = 40; costNear = 1; costMid = 2;
                maxTracked = 1024; pathCacheTicks = 10; pathInvalidateDist = 2.0;
            }
            // CUSTOM: usa los valores crudos de la config.
            case CUSTOM -> {
                nearRadius = c.nearRadius.get();
                midRadius = c.midRadius.get();
                expensiveRadius = c.expensiveRadius.get();
                tickBudget = c.tickBudget.get();
                costNear = c.costNear.get();
                costMid = c.costMid.get();
                maxTracked = c.maxTrackedPerLevel.get();
                pathCacheTicks = c.pathCacheTicks.get();
                pathInvalidateDist = c.pathInvalidateDistance.get();
            }
        }

        // Saneo: MEDIO nunca puede ser más cerca que CERCA, y EXPENSIVE no
        // puede superar el radio de CERCA.
        if (midRadius < nearRadius) midRadius = nearRadius;
        // Clamping runs after the switch so it covers presets and CUSTOM alike. Example: CUSTOM
        // near 20, mid 10, expensive 30 ends as near 20, mid 20, expensive 20.
        if (expensiveRadius > nearRadius) expensiveRadius = nearRadius;

        // Widened to double before multiplying so large custom radii cannot overflow int. Squares
        // are taken after clamping, e.g. NORMAL gives 256, 1024 and 256.
        nearRadiusSq = (double) nearRadius * nearRadius;
        midRadiusSq = (double) midRadius * midRadius;
        expensiveRadiusSq = (double) expensiveRadius * expensiveRadius;
    }
}
