/*
 * Starts a game in a temporary directory and checks what the mod registered at startup. It checks
 * the registry entries by name or count, the network payload counts, its key mappings in order,
 * its client screen, renderer and item-colour hooks, and its single command root. It then checks
 * that the common config file was written with 20 settings and that Config's static fields were
 * loaded from it.
 */
package ru.aldalin.lightsabers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.aldalin.lightsabers.registers.ItemsRegister;
import ru.aldalin.lightsabers.registers.MenusRegister;
import ru.aldalin.lightsabers.registers.ModEntitiesRegister;
import standin.Game;
import standin.Network;

class StartupTest {
    @Test
    void startingTheGameRegistersTheModAndWritesTheConfig(@TempDir Path dir) throws Exception {
        // gameDir(dir) makes the config file be written under the temporary directory read below,
        // not in a shared location.
        Game game = Game.start(new Game.Settings().gameDir(dir));

        Map<String, List<String>> entries = game.mod.registeredEntries();
        assertEquals(8, entries.get("minecraft:block").size());
        assertEquals(27, entries.get("minecraft:item").size());
        assertEquals(List.of("lightsabers:lightsaber_entity", "lightsabers:sith_illager", "lightsabers:jedi_villager"), entries.get("minecraft:entity_type"));
        assertEquals(List.of("lightsabers:lightsabers_forge"), entries.get("minecraft:block_entity_type"));
        assertEquals(1, entries.get("minecraft:menu").size());
        assertEquals(List.of("lightsabers:force_adept", "lightsabers:force_adept_dark"), entries.get("minecraft:mob_effect"));
        assertEquals(12, entries.get("minecraft:sound_event").size());
        assertEquals(List.of("lightsabers:spark"), entries.get("minecraft:particle_type"));
        assertEquals(List.of("lightsabers:lightsabers_tab"), entries.get("minecraft:creative_mode_tab"));
        assertEquals(List.of("lightsabers:force_data"), entries.get("neoforge:attachment_types"));
        assertEquals(List.of("lightsabers:jedi"), entries.get("minecraft:villager_profession"));

        // Serverbound and clientbound payload registrations are counted separately; five go to the
        // server and one to the client.
        assertEquals(5, Network.serverbound().size());
        assertEquals(1, Network.clientbound().size());
        assertEquals(List.of("key.lightsabers.tumbler", "key.lightsabers.change_force", "key.lightsabers.use_force"), List.copyOf(KeyMapping.all().keySet()));
        assertTrue(MenuScreens.has(MenusRegister.LIGHTSABERS_FORGE_MENU.get()));
        assertEquals(3, EntityRenderers.providers().size());
        assertTrue(EntityRenderers.providers().containsKey(ModEntitiesRegister.SITH_ILLAGER.get()));
        // In Minecraft, -1 from ItemColors means no tint, so this checks that a colour handler is
        // registered for tint index 1 of the lightsaber.
        assertTrue(game.mod.itemColors.getColor(new ItemStack(ItemsRegister.LIGHTSABER_LUKE.get()), 1) != -1);
        // The dispatcher's root has exactly one child, so the mod's commands hang under a single
        // literal, such as the `lightsabers force set grab` used in the Sable tests.
        assertEquals(1, game.server.getCommands().getDispatcher().getRoot().getChildren().size());

        String config = Files.readString(dir.resolve("config/lightsabers-common.toml"));
        assertTrue(config.contains("lightsaberDamagePercentage = 1.0"));
        assertTrue(config.contains("startLocation = \"#lightsabers:jedi_enclave\""));
        // Only setting lines count here: lines starting with "#" are the file's comment and range
        // notes.
        assertEquals(20, config.lines().filter(l -> !l.startsWith("#") && l.contains(" = ")).count());
        // These check that values were also read into Config's static fields, not only written to
        // the file.
        assertEquals(8, Config.forcePushDistance);
        assertTrue(Config.enableForcePowers);
    }
}
