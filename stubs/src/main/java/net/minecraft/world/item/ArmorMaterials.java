// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.Holder;

public final class ArmorMaterials {
    public static final Holder<ArmorMaterial> LEATHER = of(1, 2, 3, 1, 0f);
    public static final Holder<ArmorMaterial> CHAIN = of(1, 4, 5, 2, 0f);
    public static final Holder<ArmorMaterial> IRON = of(2, 5, 6, 2, 0f);
    public static final Holder<ArmorMaterial> GOLD = of(1, 3, 5, 2, 0f);
    public static final Holder<ArmorMaterial> DIAMOND = of(3, 6, 8, 3, 2f);
    public static final Holder<ArmorMaterial> TURTLE = of(2, 5, 6, 2, 0f);

    /**
     * Wraps the material in a direct holder, unlike Minecraft, whose materials are registry
     * entries.
     */
    private static Holder<ArmorMaterial> of(int boots, int leggings, int chestplate, int helmet, float toughness) {
        return Holder.direct(new ArmorMaterial(Map.of(ArmorItem.Type.BOOTS, boots, ArmorItem.Type.LEGGINGS, leggings,
                ArmorItem.Type.CHESTPLATE, chestplate, ArmorItem.Type.HELMET, helmet), toughness));
    }
}
