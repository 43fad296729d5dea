/*
 * Exercises the mod's config file, creative tab, custom start location and JEI integration in one
 * shared game. config() edits the TOML text by regex and reloads it. Config is shared state, so
 * each test that changes settings sets them back at its end. The start-location tests each start
 * extra games that read the current config, and they check the spawn point and bonus chest of
 * each. The JEI test reads the categories, recipes and click areas that the mod registered through
 * the Jei helper, and it lays out every recipe to check its slots.
 */
package ru.aldalin.lightsabers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.aldalin.lightsabers.blocks.gui.LightsabersForgeScreen;
import ru.aldalin.lightsabers.registers.BlocksRegister;
import standin.Game;
import standin.Jei;

class WorldTest {
    static Game game;
    static Path configFile;
    /**
     * This keeps the text exactly as it was first written, before any test edits the file, so the
     * default checks pass in any test order.
     */
    static String firstConfig;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start();
        configFile = game.mod.gameDir.resolve("config/lightsabers-common.toml");
        firstConfig = Files.readString(configFile);
    }

    /** Sets entries in the config file (key, value, key, value...) and reloads configs. */
    static void config(String... entries) throws Exception {
        // Entries must come in pairs; an odd count throws at entries[i + 1].
        String text = Files.readString(configFile);
        for (int i = 0; i < entries.length; i += 2)
            text = text.replaceAll("(?m)^" + entries[i] + " = .*$", entries[i] + " = " + entries[i + 1]);
        Files.writeString(configFile, text);
        game.mod.reloadConfigs();
    }

    static String names(List<ItemStack> stacks) {
        // Each stack becomes its item's registry path without the namespace, and the paths are
        // joined by spaces, as in "circuit kyber_crystal lightsaber_luke".
        return String.join(" ", stacks.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
    }

    @Test
    void configIsWrittenAndReadBackCorrectingValuesOutOfRange() throws Exception {
        // Every line holding " = " is a setting, so this count of 20 matches the non-comment count
        // that the startup test makes.
        assertEquals(20, firstConfig.lines().filter(l -> l.contains(" = ")).count());
        assertTrue(firstConfig.contains("#[1] Lightsabers attack damage percentage\n#By default, the lightsaber damage is 15"));
        assertTrue(firstConfig.contains("#Range: 1 ~ 50\nforceGrabDistance = 8\n"));
        assertTrue(firstConfig.contains("#Range: 0.0 ~ 1.0\ndisarmChance = 0.25\n"));
        assertTrue(firstConfig.contains("#[20] Enable developer mode (default: false)\ndevMode = false\n"));

        // 9.0 is rejected for lightsaberDamagePercentage: on reload the value becomes 1.0, both in
        // Config.lightsaberDamageMultiplier and in the rewritten file.
        config("forceGrabDistance", "12", "disarmChance", "0.5", "devMode", "true", "lightsaberDamagePercentage", "9.0");
        assertEquals(12, Config.forceGrabDistance);
        assertEquals(0.5, Config.disarmChance);
        assertTrue(Config.devMode);
        assertEquals(1.0, Config.lightsaberDamageMultiplier);
        assertTrue(Files.readString(configFile).contains("lightsaberDamagePercentage = 1.0\n"));
        // This restores the three other values; the damage percentage was already put back to 1.0
        // by the correction above.
        config("forceGrabDistance", "8", "disarmChance", "0.25", "devMode", "false");
    }

    @Test
    void creativeTabListsTheModsItemsInOrder() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("lightsabers", "lightsabers_tab"));
        // The contents are built first, because getDisplayItems is read from what this call fills
        // in.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, game.level().registryAccess()));
        assertEquals("Lightsabers", tab.getDisplayName().getString());
        assertEquals(BlocksRegister.LIGHTSABERS_FORGE.get().asItem(), tab.getIconItem().getItem());
        assertEquals("lightsabers_forge archive_block enclave_terminal red_banner blue_banner holocron_jedi holocron_sith ore_crystal"
                + " kyber_crystal kyber_crystal_cracked circuit circuit_netherite sith_spawn_egg jedi_spawn_egg training_saber lightsaber_obiwan"
                + " lightsaber_luke lightsaber_ahsoka lightsaber_anakin lightsaber_windu lightsaber_ventress lightsaber_kylo lightsaber_shoto"
                + " lightsaber_guard lightsaber_maul lightsaber_inquisitor lightsaber_vizsla", names(tab.getDisplayItems()));
        // In the listed order, index 3 is red_banner and index 4 is blue_banner; each has six
        // layers with its own emblem colour, and the last layer uses the flower pattern.
        for (int i = 3; i <= 4; i++) {
            List<BannerPatternLayers.Layer> layers = tab.getDisplayItems().get(i).get(DataComponents.BANNER_PATTERNS).layers();
            DyeColor emblem = i == 3 ? DyeColor.RED : DyeColor.BLUE;
            assertEquals(List.of(DyeColor.WHITE, emblem, emblem, DyeColor.WHITE, DyeColor.WHITE, emblem), layers.stream().map(BannerPatternLayers.Layer::color).toList());
            assertEquals("minecraft:flower", layers.get(5).pattern().unwrapKey().get().location().toString());
        }
    }

    @Test
    void newWorldSpawnsAtTheNearestStructureOfTheTagWithItsBonusChest() throws Exception {
        // The start location is switched on with the village tag before a new world is started,
        // because Game.start reads the config at that time.
        config("enableStartLocation", "true", "startLocation", "\"#minecraft:village\"");
        Game world = Game.start(new Game.Settings().bonusChest(true));
        var generator = world.level().getChunkSource().getGenerator();
        // For plains and desert villages, the chunk of each structure is found and turned into its
        // centre block at y 64 (chunk x * 16 + 8); for example, chunk (2, -1) gives (40, 64, -8).
        // The one nearest the origin by squared distance is the expected spawn.
        BlockPos nearest = Stream.of("village_plains", "village_desert").map(n -> generator.structureChunk(new Structure(n, 34), 0, 0))
                .map(c -> new BlockPos((c[0] << 4) + 8, 64, (c[1] << 4) + 8)).min(Comparator.comparingDouble(p -> p.distSqr(BlockPos.ZERO))).get();
        assertEquals(nearest, world.level().getSharedSpawnPos());
        assertTrue(world.level().getBlockState(nearest).is(Blocks.CHEST));
        // A second world without bonusChest spawns at the same point but has no chest there.
        world = Game.start();
        assertEquals(nearest, world.level().getSharedSpawnPos());
        assertFalse(world.level().getBlockState(nearest).is(Blocks.CHEST));
        config("enableStartLocation", "false");
    }

    @Test
    void otherwiseTheNormalSpawnIsKept() throws Exception {
        BlockPos normal = new BlockPos(0, 64, 0);
        // A tag that gives no usable structure, including a tag that does not exist, must leave
        // the spawn at the normal (0, 64, 0).
        for (String tag : List.of("\"#minecraft:eye_of_ender_located\"", "\"#lightsabers:no_such_tag\"")) {
            config("enableStartLocation", "true", "startLocation", tag);
            assertEquals(normal, Game.start().level().getSharedSpawnPos(), tag);
        }
        config("startLocation", "\"#minecraft:village\"");
        // With structure generation off, even the village tag finds nothing, so the normal spawn
        // is kept.
        assertEquals(normal, Game.start(new Game.Settings().generateStructures(false)).level().getSharedSpawnPos());
        config("enableStartLocation", "false");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is captured to check the "disabled" log line, and the finally block restores
        // it even if the assertion throws, so later output is not swallowed.
        System.setErr(new PrintStream(log, true));
        try {
            assertEquals(normal, Game.start().level().getSharedSpawnPos());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Custom start location disabled"));
    }

    @Test
    void jeiShowsTheForgeRecipesAndTheScreenOpensThem() {
        assertEquals(1, Jei.CATEGORIES.size());
        var entry = Jei.CATEGORIES.entrySet().iterator().next();
        IRecipeCategory<?> category = entry.getValue();
        assertEquals("lightsabers:ls_crafting", entry.getKey().getUid().toString());
        assertEquals("Lightsabers Forge", category.getTitle().getString());
        assertEquals(230, category.getBackground().getWidth());
        assertEquals(134, category.getBackground().getHeight());
        assertEquals(BlocksRegister.LIGHTSABERS_FORGE.get().asItem(), ((ItemStack) ((Jei.Drawable) category.getIcon()).ingredient()).getItem());

        List<Object> recipes = Jei.RECIPES.get(entry.getKey());
        // The 22 recipes are 10 sabers made with kyber_crystal, the same 10 made with
        // kyber_crystal_cracked, and then inquisitor and vizsla.
        assertEquals(22, recipes.size());
        List<String> shown = recipes.stream().map(r -> Jei.layout(category, r)).map(slots -> {
            assertEquals(List.of(RecipeIngredientRole.INPUT, RecipeIngredientRole.INPUT, RecipeIngredientRole.OUTPUT), slots.stream().map(Jei.Slot::role).toList());
            // Every layout puts the two inputs at (54, 110) and (72, 110) and the output at (162,
            // 110), in that order.
            assertEquals(List.of(54, 110, 72, 110, 162, 110), slots.stream().flatMap(s -> Stream.of(s.x(), s.y())).toList());
            return names(slots.stream().map(s -> s.stacks().get(0)).toList());
        }).toList();
        List<String> sabers = List.of("obiwan", "luke", "ahsoka", "anakin", "windu", "ventress", "kylo", "shoto", "guard", "maul");
        assertEquals(Stream.of(sabers.stream().map(s -> "circuit kyber_crystal lightsaber_" + s),
                sabers.stream().map(s -> "circuit kyber_crystal_cracked lightsaber_" + s),
                Stream.of("circuit kyber_crystal_cracked lightsaber_inquisitor", "circuit_netherite kyber_crystal lightsaber_vizsla"))
                .flatMap(s -> s).toList(), shown);

        // This is the only click area, an 18x18 square at (142, 109) on the forge screen, and it
        // opens this one category.
        assertEquals(List.of(new Jei.ClickArea(LightsabersForgeScreen.class, 142, 109, 18, 18, List.of(entry.getKey()))), Jei.CLICK_AREAS);
    }
}
