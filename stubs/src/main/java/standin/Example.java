// Stand-in host, not game code.
package standin;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

/** The start: loads the mod, prints what it registered and its creative tab, opens a world. */
public final class Example {
    public static void main(String[] args) throws Exception {
        Loader loader = Loader.load();
        System.out.println("Loaded mod " + loader.modId + " (" + loader.mod.getClass().getName() + ")");
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            var ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(loader.modId)).map(ResourceLocation::getPath).toList();
            if (!ids.isEmpty()) System.out.println(registry.key().location() + ": " + ids);
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("Creative tab " + tab.getDisplayName().getString() + " (icon " + tab.getIconItem().getHoverName().getString() + "): "
                    + tab.getDisplayItems().stream().map(ItemStack::getHoverName).map(c -> c.getString()).toList());
        }
        Driver world = new Driver(0.5, 64, 2.5, 180);
        System.out.println("World ready: player " + world.player.getUUID() + " at " + world.player.getX() + ", " + world.player.getY() + ", " + world.player.getZ());
    }
}
