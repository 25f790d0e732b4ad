// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Holder<Attribute> ARMOR = register("generic.armor");
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("generic.armor_toughness");
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage");
    public static final Holder<Attribute> ATTACK_SPEED = register("generic.attack_speed");

    private static Holder<Attribute> register(String id) {
        // Here the attributes are plain, with no default or bounds, while the game registers
        // ranged attributes.
        return BuiltInRegistries.ATTRIBUTE.register(ResourceLocation.withDefaultNamespace(id), new Attribute("attribute.name." + id));
    }
}
