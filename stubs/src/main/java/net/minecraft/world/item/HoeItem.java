// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public class HoeItem extends DiggerItem {
    /**
     * Unlike Minecraft's hoe, it tills nothing on use.
     */
    public HoeItem(Tier tier, Properties properties) {
        super(tier, TagKey.create(net.minecraft.core.registries.Registries.BLOCK,
                net.minecraft.resources.ResourceLocation.withDefaultNamespace("mineable/hoe")), properties);
    }
}
