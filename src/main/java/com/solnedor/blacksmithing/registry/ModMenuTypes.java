/*
 * Registers the menu types for the furnace and the anvil. Both use NeoForge's extended factory, so
 * the server can send extra buffer data when it opens a menu.
 */
package com.solnedor.blacksmithing.registry;

import com.solnedor.blacksmithing.menu.AnvilMenu;
import com.solnedor.blacksmithing.menu.BlacksmithFurnaceMenu;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "blacksmithing");

    /**
     * IMenuTypeExtension.create expects a constructor taking the container id, the player
     * inventory and the extra-data buffer. Whatever the server writes when opening the menu
     * reaches the client-side menu through this path.
     */
    public static final Supplier<MenuType<BlacksmithFurnaceMenu>> BLAST_FURNACE_MENU = MENU_TYPES.register("blast_furnace_menu",
            () -> IMenuTypeExtension.create(BlacksmithFurnaceMenu::new));

    public static final Supplier<MenuType<AnvilMenu>> ANVIL_MENU = MENU_TYPES.register("anvil_menu",
            () -> IMenuTypeExtension.create(AnvilMenu::new));
}
