/*
 * Declares the mod's items in one deferred item register: crafting materials, a training sword,
 * lightsaber variants built from shared SaberHelper settings, and two spawn eggs. Each field holds
 * a supplier that runs only once register has attached ITEMS to the mod event bus and the item
 * registry event fires, so calling get on any field before then fails. Other registers read these
 * holders, for example the trade listings.
 */
package ru.aldalin.lightsabers.registers;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import ru.aldalin.lightsabers.items.BasicItem;
import ru.aldalin.lightsabers.items.TrainingsaberItem;
import ru.aldalin.lightsabers.items.lightsabers.Darksaber;
import ru.aldalin.lightsabers.items.lightsabers.DoubleLightsaber;
import ru.aldalin.lightsabers.items.lightsabers.RotatingLightsaber;
import ru.aldalin.lightsabers.items.lightsabers.SingleLightsaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;

public class ItemsRegister {
    /**
     * One SaberHelper instance supplies the starting state, blade kind, model, color and combat
     * numbers passed to every saber below, so changing a value there changes all sabers that read
     * it.
     */
    private static final SaberHelper HELPER = new SaberHelper();

    /**
     * Names registered below become ids of the form lightsabers:<name>, and registering the same
     * name twice in this register throws.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("lightsabers");

    /**
     * Crystals stack to 8; the second argument is handed to BasicItem alongside the properties and
     * here matches the registry id.
     */
    public static final DeferredItem<Item> KYBER_CRYSTAL = ITEMS.register("kyber_crystal",
            () -> new BasicItem(new Item.Properties().stacksTo(8), "kyber_crystal"));

    public static final DeferredItem<Item> KYBER_CRYSTAL_CRACKED = ITEMS.register("kyber_crystal_cracked",
            () -> new BasicItem(new Item.Properties().stacksTo(8).rarity(Rarity.UNCOMMON), "kyber_crystal_cracked"));

    public static final DeferredItem<Item> CIRCUIT = ITEMS.register("circuit",
            () -> new Item(new Item.Properties().stacksTo(16)));

    /**
     * Field name and registry id differ: code refers to the field, while saved worlds and data
     * files use the id circuit_netherite. fireResistant keeps the dropped item from burning in
     * fire or lava.
     */
    public static final DeferredItem<Item> CIRCUIT_BESKAR = ITEMS.register("circuit_netherite",
            () -> new Item(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON).fireResistant()));

    /**
     * createAttributes adds the wooden tier's damage bonus of zero to 3, so a player's attack
     * damage becomes 1 + 3 = 4, and attack speed becomes 4 - 2.4 = 1.6 swings per second.
     */
    public static final DeferredItem<Item> TRAINING_SABER = ITEMS.register("training_saber",
            () -> new TrainingsaberItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)
                    .attributes(SwordItem.createAttributes(Tiers.WOOD, 3, -2.4F))));

    /**
     * Every saber from here on follows one pattern: a saber class chosen by hilt shape, the
     * helper's inactive state and static model, a blade kind and a color, a stack size of 1, and
     * netherite-tier sword attributes whose damage is HELPER.ATTACK_DAMAGE plus the netherite
     * bonus of 4.
     */
    public static final DeferredItem<Item> LIGHTSABER_AHSOKA = ITEMS.register("lightsaber_ahsoka",
            () -> new SingleLightsaber(HELPER.STATE_INACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC, HELPER.GREEN,
                    new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));
    public static final DeferredItem<Item> LIGHTSABER_LUKE = ITEMS.register("lightsaber_luke",
            () -> new SingleLightsaber(HELPER.STATE_INACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC, HELPER.GREEN,
                    new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));
    public static final DeferredItem<Item> LIGHTSABER_OBIWAN = ITEMS.register("lightsaber_obiwan",
            () -> new SingleLightsaber(HELPER.STATE_INACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC, HELPER.BLUE,
                    new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));
    public static final DeferredItem<Item> LIGHTSABER_ANAKIN = ITEMS.register("lightsaber_anakin",
            () -> new SingleLightsaber(HELPER.STATE_INACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC, HELPER.BLUE,
                    new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));
    public static final DeferredItem<Item> LIGHTSABER_WINDU = ITEMS.register("lightsaber_windu",
            () -> new SingleLightsaber(HELPER.STATE_INACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC, HELPER.PURPLE,
                    new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));
    public static final DeferredItem<Item> LIGHTSABER_VENTRESS = ITEMS.register("lightsaber_ventress",
            () -> new SingleLightsaber(HELPER.STATE_INACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC, HELPER.YELLOW,
                    new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));
    /**
     * Only this saber takes the unstable blade kind; the others use the normal blade, apart from
     * the special-blade Darksaber below.
     */
    public static final DeferredItem<Item> LIGHTSABER_KYLO = ITEMS.register("lightsaber_kylo",
            () -> new SingleLightsaber(HELPER.STATE_INACTIVE, HELPER.BLADE_UNSTABLE, HELPER.MODEL_STATIC, HELPER.RED,
                    new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));
    public static final DeferredItem<Item> LIGHTSABER_SHOTO = ITEMS.register("lightsaber_shoto",
            () -> new SingleLightsaber(HELPER.STATE_INACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC, HELPER.RED,
                    new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));
    /**
     * Double and rotating hilts reuse the same state, model and attribute arguments; only the
     * saber class differs from the single-bladed entries.
     */
    public static final DeferredItem<Item> LIGHTSABER_GUARD = ITEMS.register("lightsaber_guard",
            () -> new DoubleLightsaber(HELPER.STATE_INACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC, HELPER.YELLOW,
                    new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));
    public static final DeferredItem<Item> LIGHTSABER_MAUL = ITEMS.register("lightsaber_maul",
            () -> new DoubleLightsaber(HELPER.STATE_INACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC, HELPER.RED,
                    new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));
    public static final DeferredItem<Item> LIGHTSABER_INQUISITOR = ITEMS.register("lightsaber_inquisitor",
            () -> new RotatingLightsaber(HELPER.STATE_INACTIVE, HELPER.BLADE_NORMAL, HELPER.MODEL_STATIC, HELPER.RED,
                    new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));


    /**
     * Rarity EPIC and fire resistance set this saber apart from the RARE entries, along with its
     * special blade kind.
     */
    public static final DeferredItem<Item> DARKSABER_VIZSLA = ITEMS.register("lightsaber_vizsla",
            () -> new Darksaber(HELPER.STATE_INACTIVE, HELPER.BLADE_SPECIAL, HELPER.MODEL_STATIC, HELPER.WHITE,
                    new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).fireResistant()
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, HELPER.ATTACK_DAMAGE, HELPER.ATTACK_SPEED))));


    /**
     * The entity type holder is read inside the supplier, so it is resolved only when item
     * registration runs; the two hex values are the egg's base and spot colors.
     */
    public static final DeferredItem<Item> SITH_ILLAGER_SPAWN_EGG = ITEMS.register("sith_spawn_egg",
            () -> new SpawnEggItem(ModEntitiesRegister.SITH_ILLAGER.get(), 0x111111, 0x8b0000, new Item.Properties()));

    public static final DeferredItem<Item> JEDI_VILLAGER_SPAWN_EGG = ITEMS.register("jedi_spawn_egg",
            () -> new SpawnEggItem(ModEntitiesRegister.JEDI_VILLAGER.get(), 0xDEC478, 0x0081C7, new Item.Properties()));


    /**
     * Must be called with the mod event bus during mod construction, or no field here ever
     * resolves.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
