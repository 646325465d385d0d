/*
 * Builds the mod's whole configuration as one NeoForge ModConfigSpec. The static block runs the
 * private constructor once through ModConfigSpec.Builder.configure, which returns both the filled
 * SmartAIConfig and the built spec. The constructor walks the builder through nested push/pop
 * sections: general switches, distance layers, the tick budget, path caching, behavior toggles,
 * and one tuning section per behavior. Every define call returns a value handle, and each handle
 * is stored in a public final field. Other code reads a setting through CONFIG's fields with
 * .get(), while CONFIG_SPEC is the spec that the config system loads into those handles.
 */
package com.pridaza.smartai.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Only one instance ever exists, because the constructor is private and the static block is its
 * only caller, so CONFIG and CONFIG_SPEC always describe the same set of keys.
 */
public class SmartAIConfig {

    /**
     * Its fields hold handles, not values, so callers call .get() at the point of use instead of
     * caching the result, which keeps them on whatever the loaded file currently says.
     */
    public static final SmartAIConfig CONFIG;
    /**
     * Built in the same builder pass that filled CONFIG. The handles in CONFIG only resolve to
     * file values once this spec has been loaded, and reading a handle before that load is not
     * supported by NeoForge.
     */
    public static final ModConfigSpec CONFIG_SPEC;

    static {
        // configure hands a fresh builder to SmartAIConfig::new and builds the spec only after the
        // constructor returns, so every define below must run during construction. Pair is just
        // the carrier that brings both results out of that single call.
        Pair<SmartAIConfig, ModConfigSpec> pair = new ModConfigSpec.Builder()
                .configure(SmartAIConfig::new);
        CONFIG = pair.getLeft();
        CONFIG_SPEC = pair.getRight();
    }

    /** Perfiles rapidos. "CUSTOM" respeta exactamente lo que hay abajo. */
    public enum Preset { BARATO, NORMAL, PESADO, CUSTOM }

    /**
     * Each push opens a section and the matching pop closes it, so keys end up as dotted paths
     * such as layers.near_radius. Pushes and pops must stay balanced, or every later key lands in
     * the wrong section. comment and translation calls apply only to the next define. Because
     * every field is final, each one must be assigned exactly once here, and the compiler enforces
     * that.
     */
    private SmartAIConfig(ModConfigSpec.Builder builder) {

        // Text passed to comment right before push becomes the section's own comment in the
        // generated file, not the comment of any single value.
        builder.comment("SmartAI by ExampleDev - IA de mobs con presupuesto de tick")
               .push("general");

        // Path general.enabled. The leaf name enabled also appears under swim, frenzy, grudge and
        // gaze_alert, and those stay separate keys only because each is defined inside its own
        // pushed section.
        enabled = builder
                .comment("Activa o desactiva el mod completo en caliente.")
                .translation("smartai.configuration.enabled")
                .define("enabled", true);

        // defineEnum matches text in the file to Preset constants by name, so renaming a constant
        // changes which strings a config file must contain. The default is NORMAL.
        preset = builder
                .comment("BARATO / NORMAL / PESADO sobrescriben los valores de rendimiento.",
                         "Usa CUSTOM para que se respete exactamente lo que escribas abajo.")
                .translation("smartai.configuration.preset")
                .defineEnum("preset", Preset.NORMAL);

        builder.pop();

        builder.comment("Capas de activacion por distancia al jugador mas cercano.")
               .push("layers");

        // Range 4 to 128, default 16. Each bound is checked for this key alone: the spec does not
        // order near_radius against mid_radius or expensive_radius, so a file may hold a near
        // radius larger than the mid radius.
        nearRadius = builder
                .comment("Dentro de este radio el mob corre la logica completa.")
                .defineInRange("near_radius", 16, 4, 128);

        // At the defaults the middle band runs from 16 to 32 blocks. A mob 20 blocks from the
        // nearest player falls in it, and one at 40 blocks is past it.
        midRadius = builder
                .comment("Entre near_radius y este valor el mob solo corre logica barata",
                         "y reutiliza rutas cacheadas. Mas alla, la IA duerme por completo.")
                .defineInRange("mid_radius", 32, 8, 256);

        // The default of 24 equals the default extended_targeting radius of 24. That radius may be
        // raised to 64 while this key stays at 24, which is the case the warning above describes.
        expensiveRadius = builder
                .comment("Radio maximo donde se permiten comportamientos con raycast.",
                         "OJO: si es menor que el radio de extended_targeting o",
                         "dodge_projectiles, esos comportamientos NO se ejecutan a",
                         "esa distancia por mucho que subas su propio radio.",
                         "Este valor manda sobre todos los caros.")
                .defineInRange("expensive_radius", 24, 4, 128);

        builder.pop();

        builder.comment("Presupuesto de trabajo por tick. El manager gasta unidades",
                        "hasta agotar tick_budget y continua donde quedo en el siguiente tick.")
               .push("budget");

        // Range 1 to 500 units. At the defaults, 20 units pay for twenty cost_near charges, or six
        // whole cost_mid charges of 3 (18 units) with 2 units left over.
        tickBudget = builder
                .comment("Unidades de trabajo disponibles cada tick, por dimension.")
                .defineInRange("tick_budget", 20, 1, 500);

        // The lower bound of 1 keeps every charge positive, so a budget that subtracts these costs
        // always shrinks. cost_mid has the same lower bound.
        costNear = builder
                .comment("Coste en unidades de actualizar un mob de la capa cercana.")
                .defineInRange("cost_near", 1, 1, 50);

        // At the defaults of 3 against cost_near's 1, one mid-layer mob uses as many units as
        // three near-layer mobs.
        costMid = builder
                .comment("Coste de un mob de la capa media. Mas alto = se actualizan",
                         "con menos frecuencia que los cercanos.")
                .defineInRange("cost_mid", 3, 1, 50);

        // Range 16 to 8192. At the defaults, even if every tracked mob were charged only
        // cost_near, visiting all 512 would take 512 / 20 = 25.6, so 26 ticks of budget.
        maxTrackedPerLevel = builder
                .comment("Tope duro de mobs vigilados por dimension. Protege contra granjas.")
                .defineInRange("max_tracked_per_level", 512, 16, 8192);

        builder.pop();

        builder.comment("Cache de pathfinding. Evita recalcular rutas cada tick.")
               .push("pathfinding");

        // Default 20 ticks is one second at Minecraft's 20 ticks per second. The range allows up
        // to ten seconds of reuse.
        pathCacheTicks = builder
                .comment("Ticks que se reutiliza una ruta antes de recalcular.")
                .defineInRange("cache_ticks", 20, 1, 200);

        // A DoubleValue because the default and both bounds are double literals. Keys built from
        // integer literals, such as cache_ticks just above, produce IntValue handles instead.
        pathInvalidateDistance = builder
                .comment("Si el objetivo se mueve mas de esta distancia, se recalcula ya.")
                .defineInRange("invalidate_distance", 3.0, 0.5, 32.0);

        builder.pop();

        builder.comment("Comportamientos baratos: checks sobre estado ya existente.")
               .push("behaviors_cheap");

        // The four cheap toggles sit together in behaviors_cheap, while each behavior's tuning
        // lives in a separate section named after the flag. For example,
        // behaviors_cheap.sprint_chase is tuned by sprint_chase.min_distance.
        sprintChase = builder
                .comment("El mob corre al perseguir en linea recta.")
                .translation("smartai.configuration.sprint_chase")
                .define("sprint_chase", true);

        fleeLowHealth = builder
                .comment("Huye al bajar de cierto porcentaje de vida.")
                .translation("smartai.configuration.flee_low_health")
                .define("flee_low_health", true);

        groupAnger = builder
                .comment("Mobs cercanos se agrupan cuando uno recibe dano.")
                .translation("smartai.configuration.group_anger")
                .define("group_anger", true);

        avoidExplosion = builder
                .comment("Se aleja de creepers a punto de explotar y de TNT encendida.")
                .translation("smartai.configuration.avoid_explosion")
                .define("avoid_explosion", true);

        builder.pop();

        builder.comment("Comportamientos medios: requieren cache y escalonado.")
               .push("behaviors_medium");

        // The medium toggles, like the cheap and expensive ones, carry translation keys of the
        // form smartai.configuration.<key>. Most tuning keys in later sections are defined without
        // one.
        blockBreaking = builder
                .comment("Rompe bloques para alcanzar al jugador.")
                .translation("smartai.configuration.block_breaking")
                .define("block_breaking", true);

        parkourJump = builder
                .comment("Saltos calculados sobre huecos.")
                .translation("smartai.configuration.parkour_jump")
                .define("parkour_jump", true);

        climbing = builder
                .comment("Escala bloques de dos de alto.")
                .translation("smartai.configuration.climbing")
                .define("climbing", true);

        // Unlike the other toggles in this section, this one has no translation call. Its full
        // path is behaviors_medium.block_placing, yet its field is declared with the block_placing
        // tuning fields further down.
        blockPlacing = builder
                .comment("Colocan bloques para hacerse una torre y alcanzar",
                         "objetivos elevados. Es lo que permite llegar a una",
                         "plataforma flotante, donde no hay nada que picar.",
                         "OJO: es el comportamiento mas destructivo del mod para",
                         "el paisaje. El decay lo mitiga pero depende de que el",
                         "chunk siga cargado. Lee la seccion block_placing.")
                .define("block_placing", true);

        builder.pop();

        builder.comment("Ajustes finos de block_breaking. Solo aplican si esta activo.")
               .push("block_breaking");

        // Range 0.05 to 10.0, so the multiplier can never reach zero or go negative.
        breakSpeedMultiplier = builder
                .comment("Multiplicador de velocidad de picado. 1.0 = velocidad base.",
                         "Mas bajo = tardan mas en romper.")
                .defineInRange("speed_multiplier", 1.0, 0.05, 10.0);

        // The default of 3.0 is twice the stone value of 1.5 quoted here and far below obsidian's
        // 50. At the defaults, stone passes this hardness limit and obsidian fails it even without
        // the blacklist.
        maxBlockHardness = builder
                .comment("Dureza maxima que un mob puede romper. Piedra = 1.5,",
                         "obsidiana = 50. Los bloques mas duros se ignoran.",
                         "Poner bajo evita que destrocen bases con bloques resistentes.")
                .defineInRange("max_hardness", 3.0, 0.0, 100.0);

        breakReach = builder
                .comment("Alcance en bloques para elegir que romper.")
                .defineInRange("reach", 3, 1, 8);

        breakRetargetTicks = builder
                .comment("Ticks antes de reevaluar que bloque romper.",
                         "Mas alto = mas barato, pero menos reactivo.")
                .defineInRange("retarget_ticks", 20, 1, 200);

        breakRequiresTarget = builder
                .comment("Solo rompen si tienen a un jugador como objetivo.",
                         "Desactivar hace que rompan al vagar: mucho mas destructivo.")
                .define("requires_target", true);

        breakDropItems = builder
                .comment("Los bloques rotos por mobs sueltan drops.")
                .define("drop_items", false);

        breakShowCracks = builder
                .comment("Mostrar animacion de grietas mientras pican.",
                         "Desactivar ahorra packets de red en servidores llenos.")
                .define("show_cracks", true);

        // The validator only checks that each entry is a String, so malformed IDs or tags still
        // pass the spec and have to be handled wherever the list is read. Entries beginning with #
        // name tags, and the list includes chest tags under both the c and forge namespaces. The
        // supplier gives the starting text for an entry added through a config editor.
        breakBlacklist = builder
                .comment("Bloques que nunca se rompen. Acepta IDs (minecraft:obsidian)",
                         "y tags con # (#minecraft:beacon_base_blocks).")
                .defineListAllowEmpty("blacklist",
                        java.util.List.of(
                                "minecraft:obsidian",
                                "minecraft:crying_obsidian",
                                "minecraft:bedrock",
                                "minecraft:reinforced_deepslate",
                                "minecraft:ancient_debris",
                                "minecraft:respawn_anchor",
                                "minecraft:enchanting_table",
                                "minecraft:ender_chest",
                                "#minecraft:doors",
                                "#minecraft:beds",
                                "#c:chests",
                                "#forge:chests"),
                        () -> "minecraft:obsidian",
                        o -> o instanceof String);

        // Here an empty list is documented to mean every hostile monster. Clearing it therefore
        // widens who can break blocks rather than turning the behavior off.
        breakMobWhitelist = builder
                .comment("Mobs que pueden romper bloques. Lista vacia = todos los",
                         "monstruos hostiles. Acepta IDs y tags con #.")
                .defineListAllowEmpty("mob_whitelist",
                        java.util.List.of(
                                "minecraft:zombie",
                                "minecraft:husk",
                                "minecraft:zombie_villager",
                                "minecraft:drowned",
                                "minecraft:piglin_brute",
                                "minecraft:zombified_piglin"),
                        () -> "minecraft:zombie",
                        o -> o instanceof String);

        // Default true. The blocked_check_reach key right below (range 1 to 5, default 2) sizes
        // the look-around for alternative routes that this setting describes.
        breakOnlyIfBlocked = builder
                .comment("Romper SOLO si el bloque estorba de verdad.",
                         "Con false los mobs pican cualquier bloque que tengan",
                         "delante aunque puedan rodearlo o saltarlo, y como picar",
                         "les ocupa el turno dejan de intentar otras rutas.",
                         "Dejalo en true salvo que quieras mobs demoledores.")
                .define("only_if_blocked", true);

        breakBlockedCheckReach = builder
                .comment("Cuantos bloques alrededor se miran para decidir si hay",
                         "una ruta alternativa antes de ponerse a picar.")
                .defineInRange("blocked_check_reach", 2, 1, 5);

        // The next three keys, vertical_threshold, upward_reach and ceiling_first, tune this
        // height-aware choice.
        breakVerticalAware = builder
                .comment("Tener en cuenta la altura del objetivo al elegir bloque.",
                         "Con false (comportamiento antiguo) los mobs pican siempre",
                         "en horizontal, asi que ante un jugador en una plataforma",
                         "se quedan dando vueltas abajo picando la pared.")
                .define("vertical_aware", true);

        // With the default of 2.0, a target 1.5 blocks higher counts as the same level, and one 3
        // blocks higher counts as above.
        breakVerticalThreshold = builder
                .comment("Diferencia de altura a partir de la cual se considera que",
                         "el objetivo esta 'arriba' o 'abajo' y no en el mismo nivel.")
                .defineInRange("vertical_threshold", 2.0, 1.0, 16.0);

        // Range 1 to 8, the same range as reach, but counted upward instead of around the mob.
        breakUpwardReach = builder
                .comment("Cuantos bloques hacia arriba puede picar cuando el",
                         "objetivo esta por encima. Sirve para abrirse paso a",
                         "traves de techos y suelos.")
                .defineInRange("upward_reach", 3, 1, 8);

        breakCeilingFirst = builder
                .comment("Si el objetivo esta arriba, priorizar el bloque de encima",
                         "de la cabeza sobre el de delante. Es lo que hace que un",
                         "zombie excave hacia arriba en vez de rodear.")
                .define("ceiling_first", true);

        builder.pop();

        builder.comment("Ajustes finos de block_placing.",
                        "Este comportamiento deja marcas permanentes en el mundo",
                        "salvo que actives decay. Leelo entero antes de usarlo.")
               .push("block_placing");

        // Range 1 to 16. With cooldown_ticks at 10, a default three-block tower has two gaps
        // between blocks and so needs at least 20 ticks from the first block to the last.
        placeMaxHeight = builder
                .comment("Altura maxima de torre que puede construir un mob.",
                         "Cada bloque colocado cuenta. 3 es suficiente para",
                         "alcanzar plataformas tipicas sin que construyan rascacielos.")
                .defineInRange("max_height", 3, 1, 16);

        placeCooldownTicks = builder
                .comment("Ticks entre bloque y bloque. 10 = medio segundo por",
                         "bloque, que se ve natural. Bajarlo mucho hace que",
                         "aparezcan torres instantaneas.")
                .defineInRange("cooldown_ticks", 10, 1, 100);

        // With the default of 1.5, a target 2 blocks up exceeds the gap and qualifies, while a
        // target 1 block up does not.
        placeMinVerticalGap = builder
                .comment("Diferencia de altura minima con el objetivo para que",
                         "se planteen construir. 1.5 = si estas 2 o mas bloques",
                         "arriba, construyen. Antes era 2.5 y por medio bloque no",
                         "llegaban a activarse cuando estabas a 2 de altura.")
                .defineInRange("min_vertical_gap", 1.5, 1.0, 16.0);

        placeMaxBlocksPerMob = builder
                .comment("OBSOLETO: ya no limita nada. Los mobs construyen sin",
                         "tope de bloques para alcanzar cualquier altura. Se deja",
                         "por compatibilidad; el decay es ahora el unico freno.")
                .defineInRange("max_blocks_per_mob", 8, 1, 64);

        placeRequiresTarget = builder
                .comment("Solo construyen si tienen objetivo. Desactivarlo es",
                         "mala idea: construirian al vagar sin motivo.")
                .define("requires_target", true);

        // Works together with decay_ticks below. That delay matters only while decay is enabled,
        // per the comment here.
        placeDecayEnabled = builder
                .comment("Los bloques colocados desaparecen solos pasado un tiempo.",
                         "MUY recomendable en servidores: sin esto el mundo se",
                         "llena de pilares de tierra permanentes.")
                .define("decay_enabled", true);

        // The range of 100 to 24000 ticks is 5 seconds to 20 minutes at 20 ticks per second.
        placeDecayTicks = builder
                .comment("Ticks antes de que un bloque colocado desaparezca.",
                         "1200 = 60 segundos. Suficiente para que el mob lo use",
                         "pero no para que quede como cicatriz en el paisaje.")
                .defineInRange("decay_ticks", 1200, 100, 24000);

        // A plain define with a String default, so the spec accepts any text. Turning the string
        // into a block is left to whatever code reads the value.
        placeBlockId = builder
                .comment("Bloque que colocan. Usa algo barato y reconocible.",
                         "minecraft:dirt es el default por ser evidente a la vista",
                         "y trivial de limpiar.")
                .define("block_id", "minecraft:dirt");

        // Here empty means no mob at all, the opposite of most other lists. The leaf name
        // mob_whitelist appears in nine sections; each is a separate key because of its enclosing
        // push. Two of them, this one and tactical_teleport, treat empty as none, and the other
        // seven document empty as all hostiles.
        placeMobWhitelist = builder
                .comment("Mobs que construyen. Vacia = NINGUNO.",
                         "Igual que tactical_teleport: este comportamiento cambia",
                         "demasiado el juego como para activarlo para todos.")
                .defineListAllowEmpty("mob_whitelist",
                        java.util.List.of("minecraft:zombie"),
                        () -> "minecraft:zombie",
                        o -> o instanceof String);

        builder.pop();

        builder.comment("Ajustes finos de parkour_jump. Solo aplican si esta activo.")
               .push("parkour_jump");

        // Range 1 to 8 blocks, with a default of 3.
        parkourMaxGap = builder
                .comment("Ancho maximo de hueco que se atreven a saltar, en bloques.")
                .defineInRange("max_gap", 3, 1, 8);

        // The lower bound is 0, so a setting of 0 accepts only landings with no drop at all.
        parkourMaxDrop = builder
                .comment("Caida maxima aceptable al otro lado del hueco.",
                         "Evita que salten a la muerte.")
                .defineInRange("max_drop", 3, 0, 32);

        // At the default of 10 ticks, a mob is evaluated for a jump twice per second.
        parkourCheckTicks = builder
                .comment("Ticks entre evaluaciones de salto. Esta es la parte cara.")
                .defineInRange("check_ticks", 10, 1, 100);

        // The default of 0.35 is added on top of the vanilla jump. The range stops at 2.0.
        parkourHorizontalBoost = builder
                .comment("Impulso horizontal extra al saltar. 0 = salto vanilla.")
                .defineInRange("horizontal_boost", 0.35, 0.0, 2.0);

        parkourRequiresTarget = builder
                .comment("Solo saltan si tienen objetivo.")
                .define("requires_target", true);

        // The default is empty, and empty is documented as all hostiles, so every hostile mob is
        // eligible out of the box. The block breaking list, by contrast, ships with named mobs.
        parkourMobWhitelist = builder
                .comment("Mobs que hacen parkour. Vacia = todos los hostiles.")
                .defineListAllowEmpty("mob_whitelist",
                        java.util.List.of(), () -> "minecraft:zombie",
                        o -> o instanceof String);

        builder.pop();

        builder.comment("Ajustes finos de climbing. Solo aplican si esta activo.")
               .push("climbing");

        // Range 1 to 8 blocks, default 3.
        climbMaxHeight = builder
                .comment("Altura maxima que pueden escalar de una, en bloques.",
                         "3 = suben paredes de tres de alto. Subir esto mucho",
                         "hace que trepen casi cualquier cosa.")
                .defineInRange("max_height", 3, 1, 8);

        // At 3 ticks per check, each climbing mob is evaluated about 6.7 times per second, against
        // 2 per second at the old value of 10.
        climbCheckTicks = builder
                .comment("Ticks entre evaluaciones de escalada. Bajo a proposito:",
                         "con 10 se perdia la ventana durante los saltos y no",
                         "llegaba a trepar. 3 lo hace responsivo sin coste real.")
                .defineInRange("check_ticks", 3, 1, 100);

        // This flag picks between the two climbing methods. The boost key below is the one tied to
        // the false setting.
        climbUseStepHeight = builder
                .comment("Metodo de escalada. true = modifica el atributo STEP_HEIGHT",
                         "(barato, se ve como subir un escalon). false = impulso",
                         "vertical (mas visible, mas caro).")
                .define("use_step_height", true);

        climbBoost = builder
                .comment("Fuerza del impulso vertical si use_step_height es false.")
                .defineInRange("boost", 0.42, 0.1, 2.0);

        climbRequiresTarget = builder
                .comment("Solo escalan si tienen objetivo.")
                .define("requires_target", true);

        climbMobWhitelist = builder
                .comment("Mobs que escalan. Vacia = todos los hostiles.")
                .defineListAllowEmpty("mob_whitelist",
                        java.util.List.of(), () -> "minecraft:zombie",
                        o -> o instanceof String);

        builder.pop();

        builder.comment("Ajustes finos de sprint_chase.")
               .push("sprint_chase");

        // At the defaults, sprinting applies between 3.0 and 16.0 blocks. Each key is
        // range-checked on its own, so the spec also accepts a minimum set above the maximum.
        sprintMinDistance = builder
                .comment("Distancia minima al objetivo para empezar a correr.",
                         "Por debajo de esto no corren: ya estan encima.")
                .defineInRange("min_distance", 3.0, 0.5, 32.0);

        sprintMaxDistance = builder
                .comment("Distancia maxima. Mas lejos de esto no corren.")
                .defineInRange("max_distance", 16.0, 2.0, 64.0);

        // Default true, so by default sprinting also needs the target to be visible, on top of the
        // distance window.
        sprintRequiresLineOfSight = builder
                .comment("Solo corren si ven al objetivo. Desactivarlo hace que",
                         "corran tambien cuando lo persiguen a ciegas.")
                .define("requires_line_of_sight", true);

        builder.pop();

        builder.comment("Ajustes finos de flee_low_health.")
               .push("flee_low_health");

        // A fraction, not a whole percent: at 0.3, a mob with 20 maximum health is below the
        // threshold once it drops under 6 health.
        fleeHealthPercent = builder
                .comment("Porcentaje de vida por debajo del cual huyen. 0.3 = 30%.")
                .defineInRange("health_percent", 0.3, 0.01, 1.0);

        // The range of 20 to 600 ticks is 1 to 30 seconds.
        fleeDurationTicks = builder
                .comment("Cuantos ticks huyen antes de reconsiderar.")
                .defineInRange("duration_ticks", 100, 20, 600);

        // Range 0.5 to 3.0, so values below 1.0 make fleeing slower than normal movement.
        fleeSpeedMultiplier = builder
                .comment("Multiplicador de velocidad al huir.")
                .defineInRange("speed_multiplier", 1.3, 0.5, 3.0);

        fleeCanReturn = builder
                .comment("Si pueden volver a atacar tras recuperar vida.",
                         "Con false huyen definitivamente una vez asustados.")
                .define("can_return", true);

        // This list ships with five undead names, and creepers are not among them.
        fleeMobWhitelist = builder
                .comment("Mobs que huyen. Vacia = todos los hostiles.",
                         "Ojo: incluir creepers los hace mucho menos peligrosos.")
                .defineListAllowEmpty("mob_whitelist",
                        java.util.List.of(
                                "minecraft:zombie",
                                "minecraft:skeleton",
                                "minecraft:husk",
                                "minecraft:stray",
                                "minecraft:zombie_villager"),
                        () -> "minecraft:zombie",
                        o -> o instanceof String);

        builder.pop();

        builder.comment("Ajustes finos de group_anger. Mobs cercanos se unen",
                        "al combate cuando uno recibe dano.")
               .push("group_anger");

        // Volume grows with the cube of the radius: doubling the default of 8 to 16 scans 8 times
        // the volume, and the maximum of 32 scans 64 times the default.
        angerRadius = builder
                .comment("Radio de reclutamiento en bloques. Subirlo mucho es caro:",
                         "el coste crece con el cubo del radio.")
                .defineInRange("radius", 8.0, 2.0, 32.0);

        // Range 1 to 64 recruits per event.
        angerMaxRecruits = builder
                .comment("Tope de mobs reclutados por evento. Protege contra",
                         "cadenas masivas en granjas de mobs.")
                .defineInRange("max_recruits", 6, 1, 64);

        // The default of 60 ticks is 3 seconds, and the range is 0.5 to 30 seconds.
        angerCooldownTicks = builder
                .comment("Ticks minimos entre reclutamientos del mismo mob.",
                         "Evita cascadas infinitas de aviso entre mobs.")
                .defineInRange("cooldown_ticks", 60, 10, 600);

        // Default true, so by default only mobs of the same type are recruited.
        angerSameTypeOnly = builder
                .comment("Solo reclutan mobs del mismo tipo. Con false, un zombie",
                         "herido tambien llama esqueletos y arananas cercanas.")
                .define("same_type_only", true);

        // Range 0 to 5. If each level's radius is the previous one times chain_radius_falloff, the
        // defaults give 8.0, then 6.0, then 4.5 blocks at depth 2. The 32-block figure above is
        // depth 3 with no falloff: four radii of 8 placed end to end.
        angerChainDepth = builder
                .comment("Propagacion en cadena, como los cerdos zombificados.",
                         "0 = solo el mob herido alerta a sus vecinos (sin cadena).",
                         "1 = los alertados alertan una vez mas. Y asi.",
                         "CUIDADO: cada nivel multiplica el alcance. Con radio 8 y",
                         "profundidad 3 la alerta puede cruzar 32 bloques.")
                .defineInRange("chain_depth", 2, 0, 5);

        // Independent of max_recruits, with a range of 1 to 200. At the defaults, 24 is four times
        // the max_recruits of 6.
        angerChainBudget = builder
                .comment("Tope TOTAL de mobs alertados por evento, sumando todos",
                         "los niveles de la cadena. Este es el freno de seguridad:",
                         "sin el, una granja de mobs podria alertar a cientos.")
                .defineInRange("chain_budget", 24, 1, 200);

        // The bounds of 0.1 and 1.0 keep the factor positive and never above one, so a later level
        // can never reach further than an earlier one. At 0.75, the third radius is 8 × 0.75 ×
        // 0.75 = 4.5 blocks.
        angerChainRadiusFalloff = builder
                .comment("Multiplicador del radio en cada salto de la cadena.",
                         "0.75 = cada nivel alcanza un 75% del anterior. Menos de 1",
                         "hace que la alerta se apague sola con la distancia.")
                .defineInRange("chain_radius_falloff", 0.75, 0.1, 1.0);

        // Zero is allowed, meaning no wait between levels. At the default of 4, if every level
        // waits this long, a depth-2 chain finishes at least 8 ticks after the first alert.
        angerChainDelayTicks = builder
                .comment("Ticks de retraso entre niveles de la cadena. Reparte el",
                         "coste en varios ticks en vez de resolverlo todo de golpe,",
                         "y ademas se ve mejor: la alerta se propaga como una ola.")
                .defineInRange("chain_delay_ticks", 4, 0, 40);

        angerMobWhitelist = builder
                .comment("Mobs que se agrupan. Vacia = todos los hostiles.")
                .defineListAllowEmpty("mob_whitelist",
                        java.util.List.of(), () -> "minecraft:zombie",
                        o -> o instanceof String);

        builder.pop();

        builder.comment("Ajustes finos de avoid_explosion.")
               .push("avoid_explosion");

        // The default of 10 leaves about three blocks of margin beyond the roughly seven-block
        // blast quoted here.
        avoidRadius = builder
                .comment("Radio de deteccion de amenazas explosivas.",
                         "La explosion de un creeper alcanza ~7 bloques, asi que",
                         "por debajo de 8 el mob detecta la amenaza ya dentro del",
                         "radio de dano y no le da tiempo a salir.")
                .defineInRange("radius", 10.0, 1.0, 24.0);

        // The default of 5 fits six checks into a 30-tick fuse. The upper bound of 100 is more
        // than three full fuses.
        avoidCheckTicks = builder
                .comment("Ticks entre comprobaciones. Bajarlo mucho es caro:",
                         "cada comprobacion es una busqueda de entidades.",
                         "OJO: un creeper tarda 30 ticks en explotar. Si esto es",
                         "mayor que ~8 los mobs lo detectan demasiado tarde para",
                         "escapar y mueren igual.")
                .defineInRange("check_ticks", 5, 1, 100);

        // Range 0.5 to 3.0. The default of 1.8 is higher than flee_low_health's default of 1.3.
        avoidSpeedMultiplier = builder
                .comment("Velocidad al alejarse de la explosion.")
                .defineInRange("speed_multiplier", 1.8, 0.5, 3.0);

        // The two threat-type switches below, avoid_tnt and avoid_creepers, are defined after this
        // key, although their fields are declared before it further down.
        avoidPanicJump = builder
                .comment("Dar un salto/empujon inmediato al detectar la amenaza,",
                         "ademas de navegar. La navegacion tarda en arrancar y",
                         "un creeper no espera: sin esto muchos mobs mueren",
                         "aunque hayan detectado el peligro a tiempo.")
                .define("panic_jump", true);

        avoidTnt = builder
                .comment("Huir de TNT encendida.")
                .define("avoid_tnt", true);

        avoidCreepers = builder
                .comment("Huir de creepers a punto de explotar.")
                .define("avoid_creepers", true);

        builder.pop();

        builder.comment("Natacion: en el agua los mobs de vanilla flotan sin",
                        "rumbo y se quedan atascados contra los bordes. Esto los",
                        "hace nadar hacia el objetivo y salir del agua.")
               .push("swim");

        swimEnabled = builder
                .comment("Activar la natacion mejorada.")
                .define("enabled", true);

        // Range 0.0 to 1.0, so a value of 0 leaves only the forward push.
        swimUpForce = builder
                .comment("Empuje vertical al nadar hacia un objetivo que esta",
                         "arriba o al borde del agua. Ayuda a salir en vez de",
                         "quedarse dando vueltas.")
                .defineInRange("up_force", 0.15, 0.0, 1.0);

        // Range 0.0 to 0.3. The default of 0.05 lies between the 0.03 and 0.08 examples given
        // here.
        swimForwardForce = builder
                .comment("Empuje horizontal HACIA el objetivo cada tick. Esto es",
                         "lo que vence la corriente: sin el, el agua que fluye los",
                         "arrastra de lado y no avanzan. 0.03 es suave, 0.08 los",
                         "hace nadar con decision incluso contra corriente.")
                .defineInRange("forward_force", 0.05, 0.0, 0.3);

        swimDolphinsGrace = builder
                .comment("Aplicar el efecto Gracia Delfinica (natacion fluida de",
                         "vanilla) ademas del empuje. Desactivalo si prefieres que",
                         "naden mas lento y sean mas faciles.")
                .define("dolphins_grace", true);

        builder.pop();

        builder.comment("Frenesi por vida baja: cuanto menos vida les queda, mas",
                        "rapido se mueven y mas zigzaguean, mas dificiles de rematar.")
               .push("frenzy");

        frenzyEnabled = builder
                .comment("Activar el frenesi por vida baja.")
                .define("enabled", true);

        // The default of 0.5 means frenzy starts once health is below half of maximum.
        frenzyStartHealth = builder
                .comment("Porcentaje de vida bajo el cual empieza. 0.5 = media vida.")
                .defineInRange("start_health", 0.5, 0.05, 1.0);

        // Range 0.0 to 3.0, so the highest setting allows up to +300%.
        frenzyMaxSpeedBonus = builder
                .comment("Bonus de velocidad maximo a punto de morir. Escala con",
                         "lo cerca de la muerte que este. 0.5 = hasta +50%.")
                .defineInRange("max_speed_bonus", 0.5, 0.0, 3.0);

        frenzyStrafeStrength = builder
                .comment("Fuerza del zigzag lateral. 0 = solo velocidad.")
                .defineInRange("strafe_strength", 0.35, 0.0, 2.0);

        // At 8 ticks per side, one full left-and-right cycle takes 16 ticks. The minimum of 2
        // gives a 4-tick cycle.
        frenzyStrafePeriod = builder
                .comment("Ticks por cambio de lado. Menor = mas erratico.")
                .defineInRange("strafe_period", 8, 2, 40);

        builder.pop();

        builder.comment("Rencor: un mob al que golpeas recuerda quien fue y lo",
                        "sigue buscando aunque pierda la linea de vision. Evita",
                        "que olviden al jugador por esconderse tras una pared.",
                        "Solo se activa al recibir dano, no por verte de lejos.")
               .push("grudge");

        grudgeEnabled = builder
                .comment("Activar el rencor por dano recibido.")
                .define("enabled", true);

        // The range of 20 to 2400 ticks is 1 second to 2 minutes.
        grudgeDurationTicks = builder
                .comment("Ticks que recuerdan al atacante tras perderlo de vista.",
                         "200 = 10 segundos. Vanilla los olvida en ~4-6 segundos.")
                .defineInRange("duration_ticks", 200, 20, 2400);

        grudgeThroughWalls = builder
                .comment("Re-fijar el objetivo aunque haya una pared en medio.",
                         "true = te persiguen a traves de obstaculos mientras dure",
                         "el rencor (mas agresivo). false = solo si te vuelven a",
                         "ver, pero sin el olvido corto de vanilla.")
                .define("through_walls", true);

        // An IntValue, unlike most other distances here, so .get() returns an Integer. Range 4 to
        // 128 blocks.
        grudgeMaxDistance = builder
                .comment("Distancia maxima a la que mantienen el rencor. Mas lejos",
                         "de esto, se rinden aunque no haya pasado el tiempo.")
                .defineInRange("max_distance", 32, 4, 128);

        builder.pop();

        builder.comment("Ajustes finos de dodge_projectiles.")
               .push("dodge_projectiles");

        dodgeRadius = builder
                .comment("Radio de deteccion de proyectiles entrantes.")
                .defineInRange("radius", 8.0, 2.0, 24.0);

        // At the default of 5, a detected projectile gets up to four checks per second per mob.
        dodgeCheckTicks = builder
                .comment("Ticks entre comprobaciones. Bajarlo hace que esquiven",
                         "mejor pero multiplica el coste: cada comprobacion es",
                         "una busqueda de entidades mas calculo de trayectoria.")
                .defineInRange("check_ticks", 5, 1, 40);

        // At 0.4, about two detections in five lead to a dodge. At 0.0, mobs never dodge even
        // though detection still runs.
        dodgeChance = builder
                .comment("Probabilidad de esquivar cuando detectan un proyectil.",
                         "1.0 = siempre esquivan, y eso los hace frustrantes.")
                .defineInRange("chance", 0.4, 0.0, 1.0);

        dodgeStrength = builder
                .comment("Fuerza del desplazamiento lateral al esquivar.")
                .defineInRange("strength", 0.5, 0.1, 2.0);

        // The default of 30 ticks is 1.5 seconds between dodges.
        dodgeCooldownTicks = builder
                .comment("Ticks entre esquives del mismo mob.")
                .defineInRange("cooldown_ticks", 30, 5, 200);

        dodgeMobWhitelist = builder
                .comment("Mobs que esquivan. Vacia = todos los hostiles.")
                .defineListAllowEmpty("mob_whitelist",
                        java.util.List.of(), () -> "minecraft:zombie",
                        o -> o instanceof String);

        builder.pop();

        builder.comment("Ajustes finos de extended_targeting.",
                        "CUIDADO: este es el comportamiento mas caro del mod.",
                        "El coste crece con el cubo del radio.")
               .push("extended_targeting");

        // Compared with vanilla's 16, the default of 24 scans (24/16)³ = 3.375 times the volume,
        // and the maximum of 64 scans 64 times.
        targetingRadius = builder
                .comment("Radio de busqueda de objetivos. El default de vanilla",
                         "es 16. Subirlo a 32 multiplica el volumen por 8.")
                .defineInRange("radius", 24.0, 8.0, 64.0);

        // 40 ticks is two seconds. The lower bound of 10 sits below the 20 recommended here, so
        // the spec does not enforce that advice.
        targetingCheckTicks = builder
                .comment("Ticks entre busquedas. No lo bajes de 20 en un servidor",
                         "con varios jugadores.")
                .defineInRange("check_ticks", 40, 10, 400);

        targetingThroughWalls = builder
                .comment("Detectar jugadores a traves de paredes.",
                         "ATENCION: esto rompe el sigilo por completo y hace que",
                         "esconderse deje de funcionar. Desactivado por defecto",
                         "a proposito.")
                .define("through_walls", false);

        // Default false, so by default invisibility still hides a player from this search.
        targetingIgnoreInvisible = builder
                .comment("Ignorar el efecto de invisibilidad al buscar objetivo.")
                .define("ignore_invisible", false);

        targetingMobWhitelist = builder
                .comment("Mobs con busqueda ampliada. Vacia = todos los hostiles.")
                .defineListAllowEmpty("mob_whitelist",
                        java.util.List.of(), () -> "minecraft:zombie",
                        o -> o instanceof String);

        builder.pop();

        builder.comment("Alerta por mirada: mirar a un mob lo despierta aunque",
                        "este lejos. Implementado en el manager, no como un",
                        "comportamiento: el coste por mob es un producto escalar",
                        "y solo se hace UN raycast por jugador y tick.")
               .push("gaze_alert");

        gazeAlertEnabled = builder
                .comment("Activar la alerta por mirada.")
                .define("enabled", true);

        // An angle in degrees. A dot-product test on unit vectors compares against its cosine,
        // which is about 0.906 at 25 degrees, 0.707 at 45, and 0 at 90.
        gazeAlertAngle = builder
                .comment("Angulo en grados desde el centro de la vista.",
                         "25 = como apuntar a algo. 45 = campo de vision amplio.",
                         "Subirlo mucho hace que se alerte casi todo lo que veas.")
                .defineInRange("angle_degrees", 25.0, 1.0, 90.0);

        gazeAlertCheckTicks = builder
                .comment("Ticks entre comprobaciones por jugador.",
                         "10 = dos veces por segundo, mas que suficiente.")
                .defineInRange("check_ticks", 10, 1, 100);

        // An IntValue with a range of 0 to 64. At 0 there is no minimum distance.
        gazeAlertMinDistance = builder
                .comment("Distancia minima. Por debajo de esto el mob ya te ve",
                         "por los medios normales y no hace falta la alerta.")
                .defineInRange("min_distance", 12, 0, 64);

        gazeAlertRequiresLineOfSight = builder
                .comment("Exigir linea de vision real. Con false te detectan",
                         "aunque haya una pared, lo cual rompe el sigilo.")
                .define("requires_line_of_sight", true);

        // Ties this section to group_anger, so the chain settings there also decide how far a gaze
        // alert spreads.
        gazeAlertPropagates = builder
                .comment("El mob alertado propaga la alerta por la cadena de",
                         "group_anger. Con esto, mirar a un zombie de un grupo",
                         "despierta al grupo entero.")
                .define("propagates", true);

        builder.pop();

        builder.comment("Ajustes finos de tactical_teleport.")
               .push("tactical_teleport");

        // At the defaults, teleporting is considered only between 8 and 24 blocks from the target.
        teleportMinDistance = builder
                .comment("Distancia minima al objetivo para plantearse teletransporte.",
                         "Por debajo de esto ya estan lo bastante cerca.")
                .defineInRange("min_distance", 8.0, 2.0, 32.0);

        teleportMaxDistance = builder
                .comment("Distancia maxima. Mas lejos no se teletransportan.")
                .defineInRange("max_distance", 24.0, 4.0, 64.0);

        // The default of 200 ticks is 10 seconds, and the range is 1 second to 1 minute.
        teleportCooldownTicks = builder
                .comment("Ticks entre teletransportes del mismo mob.",
                         "Bajarlo mucho hace el combate injusto.")
                .defineInRange("cooldown_ticks", 200, 20, 1200);

        // At 0.15, roughly three attempts in twenty succeed, before the cooldown is even counted.
        teleportChance = builder
                .comment("Probabilidad por intento. Mantenerlo bajo: un mob que",
                         "siempre se teletransporta encima es frustrante.")
                .defineInRange("chance", 0.15, 0.0, 1.0);

        // At most 32 destination checks per attempt, with 8 by default.
        teleportAttempts = builder
                .comment("Intentos de encontrar un destino valido. Cada intento",
                         "es una comprobacion de colision, asi que no lo subas.")
                .defineInRange("attempts", 8, 1, 32);

        teleportRequiresLineOfSight = builder
                .comment("Solo se teletransportan si ven al objetivo. Con false",
                         "pueden aparecer detras de paredes, lo cual es mucho",
                         "mas agresivo.")
                .define("requires_line_of_sight", true);

        // Empty means no mob here, as in block_placing, so clearing the list turns teleporting off
        // for everyone.
        teleportMobWhitelist = builder
                .comment("Mobs que se teletransportan. Vacia = ninguno.",
                         "Este comportamiento cambia mucho el juego, asi que la",
                         "lista por defecto solo incluye mobs que ya lo hacen.")
                .defineListAllowEmpty("mob_whitelist",
                        java.util.List.of("minecraft:enderman"),
                        () -> "minecraft:enderman",
                        o -> o instanceof String);

        builder.pop();

        builder.comment("Comportamientos caros: solo dentro de expensive_radius.")
               .push("behaviors_expensive");

        // The expensive toggles are defined last, so in the file they come after the sections that
        // tune them. Their reach is bounded by layers.expensive_radius, according to that key's
        // comment.
        dodgeProjectiles = builder
                .comment("Esquiva flechas y proyectiles entrantes.")
                .translation("smartai.configuration.dodge_projectiles")
                .define("dodge_projectiles", true);

        extendedTargeting = builder
                .comment("Busqueda de objetivo con linea de vision ampliada.")
                .translation("smartai.configuration.extended_targeting")
                .define("extended_targeting", true);

        tacticalTeleport = builder
                .comment("Teletransporte tactico para mobs que lo soportan.")
                .translation("smartai.configuration.tactical_teleport")
                .define("tactical_teleport", true);

        builder.pop();
    }

    // ===============================================================
    //  Campos. El valor se lee con .get().
    // ===============================================================

    public final ModConfigSpec.BooleanValue enabled;
    /**
     * Fields are declared after the constructor, which Java allows. Since every field is final and
     * has no initializer, adding a field without a matching define call in the constructor fails
     * to compile.
     */
    public final ModConfigSpec.EnumValue<Preset> preset;

    // layers
    public final ModConfigSpec.IntValue nearRadius;
    public final ModConfigSpec.IntValue midRadius;
    /**
     * Read together with nearRadius and midRadius. None of the three is checked against the
     * others.
     */
    public final ModConfigSpec.IntValue expensiveRadius;

    // budget
    public final ModConfigSpec.IntValue tickBudget;
    public final ModConfigSpec.IntValue costNear;
    public final ModConfigSpec.IntValue costMid;
    /**
     * An IntValue whose range, 16 to 8192, comes from its defineInRange call above.
     */
    public final ModConfigSpec.IntValue maxTrackedPerLevel;

    // pathfinding
    public final ModConfigSpec.IntValue pathCacheTicks;
    public final ModConfigSpec.DoubleValue pathInvalidateDistance;

    // behaviors_cheap
    public final ModConfigSpec.BooleanValue sprintChase;
    public final ModConfigSpec.BooleanValue fleeLowHealth;
    public final ModConfigSpec.BooleanValue groupAnger;
    public final ModConfigSpec.BooleanValue avoidExplosion;

    // behaviors_medium
    public final ModConfigSpec.BooleanValue blockBreaking;
    public final ModConfigSpec.BooleanValue parkourJump;
    public final ModConfigSpec.BooleanValue climbing;

    // block_breaking
    public final ModConfigSpec.DoubleValue breakSpeedMultiplier;
    public final ModConfigSpec.DoubleValue maxBlockHardness;
    public final ModConfigSpec.IntValue breakReach;
    public final ModConfigSpec.IntValue breakRetargetTicks;
    public final ModConfigSpec.BooleanValue breakRequiresTarget;
    public final ModConfigSpec.BooleanValue breakDropItems;
    public final ModConfigSpec.BooleanValue breakShowCracks;
    /**
     * List handles are typed as List<? extends String>. Callers can read entries as String but
     * cannot add entries through this type.
     */
    public final ModConfigSpec.ConfigValue<java.util.List<? extends String>> breakBlacklist;
    public final ModConfigSpec.ConfigValue<java.util.List<? extends String>> breakMobWhitelist;
    public final ModConfigSpec.BooleanValue breakOnlyIfBlocked;
    public final ModConfigSpec.IntValue breakBlockedCheckReach;
    public final ModConfigSpec.BooleanValue breakVerticalAware;
    public final ModConfigSpec.DoubleValue breakVerticalThreshold;
    public final ModConfigSpec.IntValue breakUpwardReach;
    public final ModConfigSpec.BooleanValue breakCeilingFirst;

    // block_placing
    public final ModConfigSpec.BooleanValue blockPlacing;
    public final ModConfigSpec.IntValue placeMaxHeight;
    public final ModConfigSpec.IntValue placeCooldownTicks;
    public final ModConfigSpec.DoubleValue placeMinVerticalGap;
    public final ModConfigSpec.IntValue placeMaxBlocksPerMob;
    public final ModConfigSpec.BooleanValue placeRequiresTarget;
    public final ModConfigSpec.BooleanValue placeDecayEnabled;
    public final ModConfigSpec.IntValue placeDecayTicks;
    /**
     * Holds the raw string from the file. No block lookup happens at this level.
     */
    public final ModConfigSpec.ConfigValue<String> placeBlockId;
    public final ModConfigSpec.ConfigValue<java.util.List<? extends String>> placeMobWhitelist;

    // parkour_jump
    public final ModConfigSpec.IntValue parkourMaxGap;
    public final ModConfigSpec.IntValue parkourMaxDrop;
    public final ModConfigSpec.IntValue parkourCheckTicks;
    public final ModConfigSpec.DoubleValue parkourHorizontalBoost;
    public final ModConfigSpec.BooleanValue parkourRequiresTarget;
    public final ModConfigSpec.ConfigValue<java.util.List<? extends String>> parkourMobWhitelist;

    // climbing
    public final ModConfigSpec.IntValue climbMaxHeight;
    public final ModConfigSpec.IntValue climbCheckTicks;
    public final ModConfigSpec.BooleanValue climbUseStepHeight;
    public final ModConfigSpec.DoubleValue climbBoost;
    public final ModConfigSpec.BooleanValue climbRequiresTarget;
    public final ModConfigSpec.ConfigValue<java.util.List<? extends String>> climbMobWhitelist;

    // sprint_chase
    public final ModConfigSpec.DoubleValue sprintMinDistance;
    public final ModConfigSpec.DoubleValue sprintMaxDistance;
    /**
     * The only non-numeric sprint_chase key, read next to the two distance handles above.
     */
    public final ModConfigSpec.BooleanValue sprintRequiresLineOfSight;

    // flee_low_health
    public final ModConfigSpec.DoubleValue fleeHealthPercent;
    public final ModConfigSpec.IntValue fleeDurationTicks;
    public final ModConfigSpec.DoubleValue fleeSpeedMultiplier;
    public final ModConfigSpec.BooleanValue fleeCanReturn;
    public final ModConfigSpec.ConfigValue<java.util.List<? extends String>> fleeMobWhitelist;

    // group_anger
    public final ModConfigSpec.DoubleValue angerRadius;
    public final ModConfigSpec.IntValue angerMaxRecruits;
    public final ModConfigSpec.IntValue angerCooldownTicks;
    public final ModConfigSpec.BooleanValue angerSameTypeOnly;
    public final ModConfigSpec.IntValue angerChainDepth;
    public final ModConfigSpec.IntValue angerChainBudget;
    public final ModConfigSpec.DoubleValue angerChainRadiusFalloff;
    public final ModConfigSpec.IntValue angerChainDelayTicks;
    /**
     * This list and the chain handles above all belong to group_anger, which gaze_alert can also
     * feed.
     */
    public final ModConfigSpec.ConfigValue<java.util.List<? extends String>> angerMobWhitelist;

    // avoid_explosion
    public final ModConfigSpec.DoubleValue avoidRadius;
    public final ModConfigSpec.IntValue avoidCheckTicks;
    public final ModConfigSpec.DoubleValue avoidSpeedMultiplier;
    public final ModConfigSpec.BooleanValue avoidTnt;
    public final ModConfigSpec.BooleanValue avoidCreepers;
    /**
     * Declared last in its group, though it is defined before avoid_tnt and avoid_creepers. Field
     * order here does not have to follow the definition order.
     */
    public final ModConfigSpec.BooleanValue avoidPanicJump;

    // swim
    public final ModConfigSpec.BooleanValue swimEnabled;
    public final ModConfigSpec.DoubleValue swimUpForce;
    public final ModConfigSpec.DoubleValue swimForwardForce;
    public final ModConfigSpec.BooleanValue swimDolphinsGrace;

    // frenzy
    public final ModConfigSpec.BooleanValue frenzyEnabled;
    public final ModConfigSpec.DoubleValue frenzyStartHealth;
    public final ModConfigSpec.DoubleValue frenzyMaxSpeedBonus;
    public final ModConfigSpec.DoubleValue frenzyStrafeStrength;
    public final ModConfigSpec.IntValue frenzyStrafePeriod;

    // grudge
    public final ModConfigSpec.BooleanValue grudgeEnabled;
    public final ModConfigSpec.IntValue grudgeDurationTicks;
    public final ModConfigSpec.BooleanValue grudgeThroughWalls;
    public final ModConfigSpec.IntValue grudgeMaxDistance;

    // dodge_projectiles
    public final ModConfigSpec.DoubleValue dodgeRadius;
    public final ModConfigSpec.IntValue dodgeCheckTicks;
    public final ModConfigSpec.DoubleValue dodgeChance;
    public final ModConfigSpec.DoubleValue dodgeStrength;
    public final ModConfigSpec.IntValue dodgeCooldownTicks;
    public final ModConfigSpec.ConfigValue<java.util.List<? extends String>> dodgeMobWhitelist;

    // extended_targeting
    public final ModConfigSpec.DoubleValue targetingRadius;
    public final ModConfigSpec.IntValue targetingCheckTicks;
    public final ModConfigSpec.BooleanValue targetingThroughWalls;
    public final ModConfigSpec.BooleanValue targetingIgnoreInvisible;
    public final ModConfigSpec.ConfigValue<java.util.List<? extends String>> targetingMobWhitelist;

    // gaze_alert
    public final ModConfigSpec.BooleanValue gazeAlertEnabled;
    public final ModConfigSpec.DoubleValue gazeAlertAngle;
    public final ModConfigSpec.IntValue gazeAlertCheckTicks;
    /**
     * An IntValue while the angle is a DoubleValue, so the two handles return different boxed
     * types from .get().
     */
    public final ModConfigSpec.IntValue gazeAlertMinDistance;
    public final ModConfigSpec.BooleanValue gazeAlertRequiresLineOfSight;
    public final ModConfigSpec.BooleanValue gazeAlertPropagates;

    // tactical_teleport
    public final ModConfigSpec.DoubleValue teleportMinDistance;
    public final ModConfigSpec.DoubleValue teleportMaxDistance;
    public final ModConfigSpec.IntValue teleportCooldownTicks;
    public final ModConfigSpec.DoubleValue teleportChance;
    public final ModConfigSpec.IntValue teleportAttempts;
    public final ModConfigSpec.BooleanValue teleportRequiresLineOfSight;
    /**
     * Empty means none for this list, so it is read differently from the empty-means-all lists
     * above.
     */
    public final ModConfigSpec.ConfigValue<java.util.List<? extends String>> teleportMobWhitelist;

    // behaviors_expensive
    public final ModConfigSpec.BooleanValue dodgeProjectiles;
    /**
     * The switch for the extended_targeting tuning handles above, which live in a different file
     * section from it.
     */
    public final ModConfigSpec.BooleanValue extendedTargeting;
    public final ModConfigSpec.BooleanValue tacticalTeleport;
}
