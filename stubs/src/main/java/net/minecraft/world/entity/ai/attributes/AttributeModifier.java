// Stand-in for the host (Minecraft 1.21 under NeoForge), not the game: only what the mod, the stand-in server and the tests use.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

/** A change to an attribute, kept under its id. */
public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {

    public enum Operation { ADD_VALUE }
}
