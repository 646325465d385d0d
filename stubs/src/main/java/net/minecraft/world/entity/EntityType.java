// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** An entity kind: its id, size, maximum health and how to make one. */
public final class EntityType<T extends Entity> {

    /** Makes an entity of a type in a level. */
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /**
     * Every hostile type here makes a plain Monster, the pig a plain PathfinderMob and the arrow a
     * plain Projectile, while the game builds each kind's own class (Zombie, EnderMan, Pig, Arrow
     * and so on) with its behaviour.
     */
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, 0.6F, 1.95F, 20);
    public static final EntityType<Monster> HUSK = register("husk", Monster::new, 0.6F, 1.95F, 20);
    public static final EntityType<Monster> ZOMBIE_VILLAGER = register("zombie_villager", Monster::new, 0.6F, 1.95F, 20);
    public static final EntityType<Monster> DROWNED = register("drowned", Monster::new, 0.6F, 1.95F, 20);
    public static final EntityType<Monster> PIGLIN_BRUTE = register("piglin_brute", Monster::new, 0.6F, 1.95F, 50);
    public static final EntityType<Monster> ZOMBIFIED_PIGLIN = register("zombified_piglin", Monster::new, 0.6F, 1.95F, 20);
    public static final EntityType<Monster> SKELETON = register("skeleton", Monster::new, 0.6F, 1.99F, 20);
    public static final EntityType<Monster> STRAY = register("stray", Monster::new, 0.6F, 1.99F, 20);
    public static final EntityType<Monster> ENDERMAN = register("enderman", Monster::new, 0.6F, 2.9F, 40);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 0.6F, 1.7F, 20);
    public static final EntityType<PathfinderMob> PIG = register("pig", PathfinderMob::new, 0.9F, 0.9F, 10);
    /** Players join through the server, not through this type, so create gives null. */
    public static final EntityType<ServerPlayer> PLAYER = register("player", null, 0.6F, 1.8F, 20);
    public static final EntityType<PrimedTnt> TNT = register("tnt", PrimedTnt::new, 0.98F, 0.98F, 0);
    public static final EntityType<Projectile> ARROW = register("arrow", Projectile::new, 0.5F, 0.5F, 0);

    private final ResourceLocation id;
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final float maxHealth;

    private EntityType(ResourceLocation id, EntityFactory<T> factory, float width, float height, float maxHealth) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width,
                                                             float height, float maxHealth) {
        ResourceLocation rl = ResourceLocation.fromNamespaceAndPath("minecraft", id);
        return BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>(rl, factory, width, height, maxHealth));
    }

    /** Loads this class, so that its types are registered. */
    public static void bootstrap() {}

    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public String getDescriptionId() {
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return BuiltInRegistries.ENTITY_TYPE.isInTag(this, tag);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * The game keeps no maximum health on the entity type; there it is an attribute of each
     * entity. Here it is one fixed number per type, as given at registration.
     */
    public float getMaxHealth() {
        return maxHealth;
    }
}
