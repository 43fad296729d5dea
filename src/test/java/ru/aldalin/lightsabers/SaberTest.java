/*
 * Checks lightsaber items in a player's hands inside a running Game whose game directory is a
 * temporary folder, so the mod writes its config file there and tests can edit that file and
 * reload it. Covered here are ignition by the tumbler key or by legacy crouch-use, blocking and
 * arrow deflection, damage, sounds and sparks, block cutting, enchantments, tooltips, item tint
 * and the hum sounds. reset() first reloads the configs from that file, then restores the player's
 * hands, health, mode, position and view, removes other entities and clears recorded sounds and
 * particles. Model data 111 and 131 mark unlit sabers, 211 and 231 lit ones, and 212 a blocking
 * one.
 */
package ru.aldalin.lightsabers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.aldalin.lightsabers.keybinds.Keybinds;
import ru.aldalin.lightsabers.registers.ItemsRegister;
import ru.aldalin.lightsabers.registers.ParticlesRegister;
import ru.aldalin.lightsabers.registers.SoundsRegister;
import ru.aldalin.lightsabers.sounds.LightsaberHumSound;
import standin.Game;

class SaberTest {
    /**
     * Shared by all tests as the game directory, so edits to the config file stay in effect until
     * they are reverted.
     */
    @TempDir static Path dir;
    static Game game;

    @BeforeAll
    static void start() { game = Game.start(new Game.Settings().gameDir(dir)); }

    @BeforeEach
    void reset() {
        // Reloading first puts config values back to what the file holds.
        game.mod.reloadConfigs();
        game.releaseUse();
        game.serverPlayer().setGameMode(GameType.SURVIVAL);
        game.serverPlayer().setShiftKeyDown(false);
        game.serverPlayer().setHealth(20);
        // Clears the damage-immunity window so a hit in the next test is not absorbed.
        game.serverPlayer().invulnerableTime = 0;
        game.serverPlayer().setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        game.give(ItemStack.EMPTY);
        game.level().getAllEntities().forEach(e -> { if (e != game.serverPlayer()) e.discard(); });
        game.teleport(0.5, 64, 0.5);
        // Looks along +z from eye height (64 + 1.62), so z = 2 is in front of the player and z =
        // -1 behind.
        game.lookAt(new Vec3(0.5, 65.62, 10));
        game.tick();
        game.level().sounds.clear();
        game.clientLevel().sounds.clear();
        game.clientLevel().particles.clear();
    }

    /**
     * A cmd of 0 leaves the model-data component unset. The tick lets the stack reach the client
     * player, whose hands several assertions read.
     */
    static ItemStack hold(DeferredItem<Item> item, int cmd) {
        ItemStack stack = new ItemStack(item.get());
        if (cmd > 0) stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(cmd));
        game.give(stack);
        game.tick();
        return stack;
    }

    static int cmd(ItemStack stack) { return stack.get(DataComponents.CUSTOM_MODEL_DATA).value(); }

    /**
     * Keeps recording order, so assertions also check the order of the sounds.
     */
    static List<SoundEvent> sounds(Level level) { return level.sounds.stream().map(Level.SoundRecord::sound).toList(); }

    @Test
    void tumblerKeyIgnitesAndExtinguishesBothHands() {
        hold(ItemsRegister.LIGHTSABER_LUKE, 0);
        game.serverPlayer().setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ItemsRegister.DARKSABER_VIZSLA.get()));
        game.tick();

        // One press ignites both hands: the Luke saber goes to 211 and the darksaber to 231, on
        // both server and client.
        game.press(Keybinds.LIGHTSABERS_TUMBLER);
        game.tick();
        assertEquals(211, cmd(game.serverPlayer().getMainHandItem()));
        assertEquals(231, cmd(game.serverPlayer().getOffhandItem()));
        assertEquals(211, cmd(game.player().getMainHandItem()));
        assertEquals(231, cmd(game.player().getOffhandItem()));
        assertEquals(List.of(SoundsRegister.LIGHTSABER_ON.get(), SoundsRegister.LIGHTSABER_DARK_ON.get()), sounds(game.level()));
        // The two ignition sounds differ in volume: 0.7 for the lightsaber and 0.9 for the
        // darksaber.
        assertEquals(0.7f, game.level().sounds.get(0).volume(), 1e-6);
        assertEquals(0.9f, game.level().sounds.get(1).volume(), 1e-6);

        game.level().sounds.clear();
        game.press(Keybinds.LIGHTSABERS_TUMBLER);
        game.tick();
        assertEquals(111, cmd(game.player().getMainHandItem()));
        assertEquals(131, cmd(game.player().getOffhandItem()));
        assertEquals(List.of(SoundsRegister.LIGHTSABER_OFF.get(), SoundsRegister.LIGHTSABER_DARK_OFF.get()), sounds(game.level()));
    }

    @Test
    void crouchUseFlipsTheSaberOnlyInLegacyMode() throws Exception {
        hold(ItemsRegister.LIGHTSABER_LUKE, 0);
        game.serverPlayer().setShiftKeyDown(true);
        game.tick();
        // Without legacy mode, crouch-use passes and the saber stays unlit at 111.
        assertEquals(InteractionResult.PASS, game.useItem(InteractionHand.MAIN_HAND));
        assertEquals(111, cmd(game.player().getMainHandItem()));

        Path config = game.mod.gameDir.resolve("config/lightsabers-common.toml");
        // Flips the flag in the file text and reloads; the finally block writes the old text back,
        // and the next reset reloads it.
        Files.writeString(config, Files.readString(config).replace("legacyLsActivation = false", "legacyLsActivation = true"));
        game.mod.reloadConfigs();
        try {
            game.useItem(InteractionHand.MAIN_HAND);
            assertEquals(211, cmd(game.serverPlayer().getMainHandItem()));
            assertEquals(211, cmd(game.player().getMainHandItem()));
            assertEquals(List.of(SoundsRegister.LIGHTSABER_ON.get()), sounds(game.level()));
            assertEquals(List.of(SoundsRegister.LIGHTSABER_ON.get()), sounds(game.clientLevel()));
            // In legacy mode the crouch-use only toggles, and no use is left running.
            assertFalse(game.player().isUsingItem());
        } finally {
            Files.writeString(config, Files.readString(config).replace("legacyLsActivation = true", "legacyLsActivation = false"));
        }
    }

    @Test
    void usingAnActiveSaberBlocksAndReleasingRestoresTheStaticModel() {
        ItemStack inactive = hold(ItemsRegister.LIGHTSABER_LUKE, 111);
        // Using an unlit saber passes and does not start blocking.
        assertEquals(InteractionResult.PASS, game.useItem(InteractionHand.MAIN_HAND));
        assertFalse(game.serverPlayer().isUsingItem());

        hold(ItemsRegister.LIGHTSABER_LUKE, 211);
        assertEquals(InteractionResult.CONSUME, game.useItem(InteractionHand.MAIN_HAND));
        game.tick(5);
        assertTrue(game.serverPlayer().isBlocking());
        // While the lit saber is used for blocking, its model data is 212 on both sides; releasing
        // returns it to 211.
        assertEquals(212, cmd(game.serverPlayer().getMainHandItem()));
        assertEquals(212, cmd(game.player().getMainHandItem()));
        game.releaseUse();
        game.tick();
        assertEquals(211, cmd(game.serverPlayer().getMainHandItem()));
        assertEquals(211, cmd(game.player().getMainHandItem()));
        assertFalse(inactive.isDamageableItem());
    }

    @Test
    void inquisitorSpinsWithASwingEveryFiveTicks() {
        hold(ItemsRegister.LIGHTSABER_INQUISITOR, 211);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(10);
        assertEquals(212, cmd(game.serverPlayer().getMainHandItem()));
        // Ten ticks of spinning give two swing sounds, one per five ticks.
        assertEquals(List.of(SoundsRegister.LIGHTSABER_SWING.get(), SoundsRegister.LIGHTSABER_SWING.get()), sounds(game.level()));
        game.releaseUse();
        // Releasing restores 211 at once, without a tick.
        assertEquals(211, cmd(game.serverPlayer().getMainHandItem()));
    }

    @Test
    void saberHitsDealOneUnlitScaledLitAndNothingToABlocker() throws Exception {
        Path config = game.mod.gameDir.resolve("config/lightsabers-common.toml");
        // The 0.5 value is loaded, then the file is written back to 1.0 straight away, so the test
        // runs at 0.5 and the next reset reloads 1.0.
        Files.writeString(config, Files.readString(config).replace("lightsaberDamagePercentage = 1.0", "lightsaberDamagePercentage = 0.5"));
        game.mod.reloadConfigs();
        Files.writeString(config, Files.readString(config).replace("lightsaberDamagePercentage = 0.5", "lightsaberDamagePercentage = 1.0"));

        hold(ItemsRegister.LIGHTSABER_LUKE, 111);
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, 64, 2);
        game.tick();
        game.attack(zombie);
        // An unlit hit deals exactly 1 damage: 20 to 19.
        assertEquals(19, zombie.getHealth());

        // Cleared so the lit hit is not absorbed by the zombie's immunity window.
        zombie.invulnerableTime = 0;
        hold(ItemsRegister.LIGHTSABER_LUKE, 211);
        game.attack(zombie);
        assertEquals(12, zombie.getHealth()); // floor(15 × 0.5) = 7

        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(5);
        game.level().sounds.clear();
        zombie.doHurtTarget(game.serverPlayer());
        // A blocking player takes nothing from the zombie's hit, and only the hit sound plays.
        assertEquals(20, game.serverPlayer().getHealth());
        assertEquals(List.of(SoundsRegister.LIGHTSABER_HIT.get()), sounds(game.level()));
        game.serverPlayer().invulnerableTime = 0;
        // Generic damage of 4 still lands (20 to 16), so blocking covers only the attack.
        game.serverPlayer().hurt(game.level().damageSources().generic(), 4);
        assertEquals(16, game.serverPlayer().getHealth());
    }

    Arrow shootAtPlayer(double z) {
        Arrow arrow = game.spawn(EntityType.ARROW, 0.5, 65.5, z);
        // The arrow flies toward the player at speed 2.0 with no spread: z = 2 gives direction -1,
        // z = -1 gives +1.
        arrow.shoot(0, 0, Math.signum(0.5 - z), 2.0f, 0);
        game.tick();
        return arrow;
    }

    @Test
    void aBlockingSaberSendsFrontArrowsBackFasterButNotRearOnes() {
        hold(ItemsRegister.LIGHTSABER_LUKE, 211);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(5);

        Arrow front = shootAtPlayer(2.0);
        assertFalse(front.isRemoved());
        assertSame(game.serverPlayer(), front.getOwner());
        // restarted 0.6 ahead of the eyes, then one step at 2.0 × 1.1
        assertEquals(0.5 + 0.6 + 2.2, front.getZ(), 1e-6);
        assertEquals(List.of(SoundsRegister.LIGHTSABER_HIT.get()), sounds(game.level()));

        Arrow rear = shootAtPlayer(-1.0);
        // A rear arrow is not turned: it is removed and the player does not become its owner.
        assertTrue(rear.isRemoved());
        assertNotEquals(game.serverPlayer(), rear.getOwner());
    }

    @Test
    void litHitsSoundForAllAndSparkOnTheClient() {
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, 64, 2);
        hold(ItemsRegister.LIGHTSABER_LUKE, 111);
        game.attack(zombie);
        // An unlit hit makes no sound and no particles.
        assertEquals(List.of(), sounds(game.level()));
        assertEquals(0, game.clientLevel().particles.size());

        hold(ItemsRegister.LIGHTSABER_LUKE, 211);
        game.attack(zombie);
        assertEquals(List.of(SoundsRegister.LIGHTSABER_HIT.get()), sounds(game.level()));
        // A null except() means the hit sound is played for every player, the attacker included.
        assertEquals(null, game.level().sounds.get(0).except());
        assertEquals(5, game.clientLevel().particles.stream().filter(p -> p.particle() == ParticlesRegister.SPARK.get()).count());

        // With spawnHitParticles off, a lit hit adds no particles.
        Config.spawnHitParticles = false;
        game.clientLevel().particles.clear();
        game.attack(zombie);
        assertEquals(0, game.clientLevel().particles.size());
    }

    @Test
    void sabersCutDoorsBarsAndSuchQuicklyAndOnlyThoseInCreative() {
        ItemStack saber = hold(ItemsRegister.LIGHTSABER_LUKE, 0);
        for (Block b : List.of(Blocks.OAK_DOOR, Blocks.OAK_TRAPDOOR, Blocks.CHAIN, Blocks.BAMBOO, Blocks.IRON_BARS))
            assertEquals(15.0f, saber.getDestroySpeed(b.defaultBlockState()));
        assertEquals(1.0f, saber.getDestroySpeed(Blocks.STONE.defaultBlockState()));

        BlockPos pos = new BlockPos(0, 63, 2);
        game.serverPlayer().setGameMode(GameType.CREATIVE);
        // In creative only cuttable blocks break, so the block already at the position does not, a
        // door does, and stone still breaks in survival.
        assertFalse(game.breakBlock(pos));
        game.setBlock(pos, Blocks.OAK_DOOR.defaultBlockState());
        assertTrue(game.breakBlock(pos));
        game.setBlock(pos, Blocks.STONE.defaultBlockState());
        game.serverPlayer().setGameMode(GameType.SURVIVAL);
        assertTrue(game.breakBlock(pos));
    }

    @Test
    void onlySwordEnchantmentsAreAcceptedWithoutGlint() {
        ItemStack saber = new ItemStack(ItemsRegister.LIGHTSABER_MAUL.get());
        Set<String> accepted = Set.of("sharpness", "smite", "bane_of_arthropods", "looting", "knockback", "sweeping_edge", "fire_aspect");
        var lookup = game.level().registryAccess().<Enchantment>lookupOrThrow(Registries.ENCHANTMENT);
        // Each enchantment in Enchantments.ALL is checked both as supported and as primary; only
        // the seven sword enchantments pass.
        for (var key : Enchantments.ALL) {
            boolean expected = accepted.contains(key.location().getPath());
            assertEquals(expected, saber.getItem().supportsEnchantment(saber, lookup.getOrThrow(key)), key.toString());
            assertEquals(expected, saber.getItem().isPrimaryItemFor(saber, lookup.getOrThrow(key)), key.toString());
        }
        assertTrue(saber.isEnchantable());
        assertEquals(22, saber.getItem().getEnchantmentValue());
        saber.enchant(lookup.getOrThrow(Enchantments.SHARPNESS), 5);
        // Even with Sharpness V the saber has no glint.
        assertFalse(saber.hasFoil());
    }

    @Test
    void tooltipNamesTheTumblerKeyAndColourAndTheTintFollowsTheStack() {
        ItemStack saber = new ItemStack(ItemsRegister.LIGHTSABER_LUKE.get());
        Item.TooltipContext context = Item.TooltipContext.of(game.clientLevel());
        List<String> lines = saber.getTooltipLines(context, game.player(), TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        // The second line names the tumbler key; in ADVANCED mode the third line shows the dye as
        // hex.
        assertEquals(List.of("Luke's Lightsaber", "Ignite or extinguish with [I]", "Dyed"), lines.subList(0, 3));
        saber.set(DataComponents.DYED_COLOR, new DyedItemColor(0x123456, false));
        lines = saber.getTooltipLines(context, game.player(), TooltipFlag.ADVANCED).stream().map(Component::getString).toList();
        assertEquals("Color: #123456", lines.get(2));

        // Set directly rather than through the file; the tooltip's second line then describes
        // crouch-use.
        Config.legacyLsActivation = true;
        lines = saber.getTooltipLines(context, game.player(), TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        assertEquals("Crouch and use to ignite or extinguish", lines.get(1));

        // Tint index 1 gives the dye with full alpha, index 0 gives white, and an undyed saber
        // gets its own default.
        assertEquals(0xFF123456, game.mod.itemColors.getColor(saber, 1));
        assertEquals(0xFFFFFFFF, game.mod.itemColors.getColor(saber, 0));
        assertEquals(0xFF21C831, game.mod.itemColors.getColor(new ItemStack(ItemsRegister.LIGHTSABER_LUKE.get()), 1));
    }

    @Test
    void leftClickInTheAirSwingsOnlyALitSaber() {
        hold(ItemsRegister.DARKSABER_VIZSLA, 131);
        game.leftClickAir();
        // The unlit darksaber plays no swing on the client; the lit one plays the dark swing.
        assertEquals(List.of(), sounds(game.clientLevel()));
        hold(ItemsRegister.DARKSABER_VIZSLA, 231);
        game.leftClickAir();
        assertEquals(List.of(SoundsRegister.LIGHTSABER_DARK_SWING.get()), sounds(game.clientLevel()));
    }

    static List<LightsaberHumSound> hums() {
        // Hums currently playing in the client sound manager.
        return game.client.getSoundManager().getPlaying().stream().filter(s -> s instanceof LightsaberHumSound).map(s -> (LightsaberHumSound) s).toList();
    }

    @Test
    void humsFollowLitSabersNearbyAndFadeIn() {
        hold(ItemsRegister.LIGHTSABER_LUKE, 211);
        assertEquals(1, hums().size());
        LightsaberHumSound hum = hums().get(0);
        // A hum starts at volume 0.15 and reaches 0.5 after 10 ticks, staying the same instance.
        assertEquals(0.15f, hum.getVolume(), 1e-6);
        game.tick(10);
        assertEquals(0.5f, hum.getVolume(), 1e-6);
        assertSame(hum, hums().get(0));

        hold(ItemsRegister.DARKSABER_VIZSLA, 231);
        assertEquals(1, hums().size());
        // Holding a different lit saber replaces the hum with a new one using the dark hum sound.
        assertNotEquals(hum, hums().get(0));
        assertEquals(SoundsRegister.LIGHTSABER_DARK_HUM.get().getLocation(), hums().get(0).getLocation());

        game.press(Keybinds.LIGHTSABERS_TUMBLER);
        game.tick();
        // Extinguishing with the tumbler key stops the hum.
        assertEquals(List.of(), hums());

        Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5, 64, 10);
        zombie.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ItemsRegister.LIGHTSABER_WINDU.get()));
        zombie.getOffhandItem().set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(211));
        game.tick();
        // A lit saber in a zombie's offhand 10 blocks away also hums; at 20 blocks, or once the
        // zombie is gone, it stops.
        assertEquals(1, hums().size());
        zombie.teleportTo(0.5, 64, 20);
        game.tick();
        assertEquals(List.of(), hums());
        zombie.teleportTo(0.5, 64, 10);
        game.tick();
        assertEquals(1, hums().size());
        zombie.discard();
        game.tick();
        assertEquals(List.of(), hums());
    }
}
