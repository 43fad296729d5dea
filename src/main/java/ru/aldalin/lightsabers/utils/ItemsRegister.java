/*
 * Declares the mod's basic items and eight lightsaber items in one deferred register. Every saber
 * shares the same Netherite tier, damage 25, -2.4f and stack size 1, and starts INACTIVE. The
 * sabers differ only by the color and stability codes chosen from the int constants below, plus
 * one boolean. The items exist only after register(eventBus) has run.
 */
package ru.aldalin.lightsabers.utils;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.aldalin.lightsabers.items.BasicItem;
import ru.aldalin.lightsabers.items.LightsaberItem;

public class ItemsRegister {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "lightsabers");

    /**
     * Both crystals stack to 8 via m_41487_. BasicItem receives the registry name again as a
     * separate string, so the two must be kept identical by hand.
     */
    public static final RegistryObject<Item> KYBER_CRYSTAL = ITEMS.register("kyber_crystal",
            () -> new BasicItem(new Item.Properties().m_41487_(8), "kyber_crystal"));
    public static final RegistryObject<Item> KYBER_CRYSTAL_CRACKED = ITEMS.register("kyber_crystal_cracked",
            () -> new BasicItem(new Item.Properties().m_41487_(8),"kyber_crystal_cracked"));

    /**
     * A plain Item with m_41487_(16).
     */
    public static final RegistryObject<Item> CIRCUIT = ITEMS.register("circuit",
            () -> new Item(new Item.Properties().m_41487_(16)));

    // SABERS
    private static final int COLOR_BLUE = 0;
    /**
     * Color codes run from 0 to 5, with COLOR_BLUE as 0, and each saber passes exactly one of them
     * to LightsaberItem.
     */
    private static final int COLOR_GREEN = 1;
    private static final int COLOR_PURPLE = 2;
    private static final int COLOR_RED = 3;
    private static final int COLOR_WHITE = 4;
    private static final int COLOR_YELLOW = 5;

    /**
     * Stability codes; LIGHTSABER_KYLO is the only saber given UNSTABLE.
     */
    private static final int NORMAL = 0;
    private static final int UNSTABLE = 1;

    /**
     * ACTIVE is 1 and INACTIVE is 0. Every saber registered here starts with INACTIVE.
     */
    private static final int ACTIVE = 1;
    private static final int INACTIVE = 0;

    /**
     * Passed as an int next to the tier, so it is a separate value from Tiers.NETHERITE's own
     * damage.
     */
    private static final int ATTACK_DAMAGE = 25;

    /**
     * Arguments in order: tier, damage, -2.4f, state, color, stability, boolean flag, properties.
     * AHSOKA and LUKE pass identical arguments and differ only by registry name.
     */
    public static final RegistryObject<Item> LIGHTSABER_AHSOKA = ITEMS.register("lightsaber_ahsoka",
            () -> new LightsaberItem(Tiers.NETHERITE, ATTACK_DAMAGE,
                    -2.4f, INACTIVE,COLOR_GREEN, NORMAL, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> LIGHTSABER_LUKE = ITEMS.register("lightsaber_luke",
            () -> new LightsaberItem(Tiers.NETHERITE, ATTACK_DAMAGE,
                    -2.4f, INACTIVE,COLOR_GREEN, NORMAL, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> LIGHTSABER_OBIWAN = ITEMS.register("lightsaber_obiwan",
            () -> new LightsaberItem(Tiers.NETHERITE, ATTACK_DAMAGE,
                    -2.4f, INACTIVE,COLOR_BLUE, NORMAL, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> LIGHTSABER_ANAKIN = ITEMS.register("lightsaber_anakin",
            () -> new LightsaberItem(Tiers.NETHERITE, ATTACK_DAMAGE,
                    -2.4f, INACTIVE,COLOR_BLUE, NORMAL, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> LIGHTSABER_WINDU = ITEMS.register("lightsaber_windu",
            () -> new LightsaberItem(Tiers.NETHERITE, ATTACK_DAMAGE,
                    -2.4f, INACTIVE,COLOR_PURPLE, NORMAL, false, new Item.Properties().m_41487_(1)));
    /**
     * Red with UNSTABLE; SHOTO below is also red but NORMAL.
     */
    public static final RegistryObject<Item> LIGHTSABER_KYLO = ITEMS.register("lightsaber_kylo",
            () -> new LightsaberItem(Tiers.NETHERITE, ATTACK_DAMAGE,
                    -2.4f, INACTIVE,COLOR_RED, UNSTABLE, false, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> LIGHTSABER_SHOTO = ITEMS.register("lightsaber_shoto",
            () -> new LightsaberItem(Tiers.NETHERITE, ATTACK_DAMAGE,
                    -2.4f, INACTIVE,COLOR_RED, NORMAL, false, new Item.Properties().m_41487_(1)));
    /**
     * The only saber that passes true for the boolean flag.
     */
    public static final RegistryObject<Item> LIGHTSABER_GUARD = ITEMS.register("lightsaber_guard",
            () -> new LightsaberItem(Tiers.NETHERITE, ATTACK_DAMAGE,
                    -2.4f, INACTIVE,COLOR_YELLOW, NORMAL, true, new Item.Properties().m_41487_(1)));

    public static void register(IEventBus eventBus)
    {
        ITEMS.register(eventBus);
    }
}
