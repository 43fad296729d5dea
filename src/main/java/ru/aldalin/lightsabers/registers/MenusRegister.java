/*
 * Registers the lightsaber forge's menu type so server and client can open LightsabersForgeMenu
 * under one shared id.
 */
package ru.aldalin.lightsabers.registers;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import ru.aldalin.lightsabers.blocks.gui.LightsabersForgeMenu;

public class MenusRegister {
    public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "lightsabers");


    /**
     * IMenuTypeExtension.create builds the client-side menu from a factory that also receives the
     * extra buffer the server writes when opening it.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<LightsabersForgeMenu>> LIGHTSABERS_FORGE_MENU =
            REGISTRY.register("ightsabers_forge_menu", () -> IMenuTypeExtension.create(LightsabersForgeMenu::new));
}
