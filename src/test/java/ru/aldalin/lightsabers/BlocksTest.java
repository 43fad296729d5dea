/*
 * Runs the mod's blocks in a live game through Game, which gives server and client levels, a
 * player and tick control. Each test works at its own coordinates, so blocks and drops left by
 * other tests don't land where it looks. Before each test, reset turns both config flags back on,
 * restores random tick speed and clears the player's effects and held item. The tests check
 * behaviour against KyberCrystalBlock and the registers, for example crystal facing, drops,
 * experience, holocron effects and tooltips.
 */
package ru.aldalin.lightsabers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.aldalin.lightsabers.blocks.ArchiveBlock;
import ru.aldalin.lightsabers.blocks.EnclaveTerminalBlock;
import ru.aldalin.lightsabers.blocks.HolocronBlock;
import ru.aldalin.lightsabers.registers.BlocksRegister;
import ru.aldalin.lightsabers.registers.EffectsRegister;
import ru.aldalin.lightsabers.registers.ItemsRegister;
import ru.aldalin.lightsabers.registers.SoundsRegister;
import standin.Game;

class BlocksTest {
    /**
     * Started once for the whole class, so world state carries over between tests.
     */
    static Game game;

    @BeforeAll
    static void start() {
        game = Game.start();
    }

    @BeforeEach
    void reset() throws Exception {
        setConfig("generateKyberCrystal", true);
        setConfig("enableForcePowers", true);
        // 3 is the vanilla default random tick speed; some tests raise it and this puts it back.
        game.level().randomTickSpeed = 3;
        game.serverPlayer().removeAllEffects();
        game.give(ItemStack.EMPTY);
        // One tick lets the reset settle before the test starts.
        game.tick();
    }

    /** Edits the config file and reloads it through the mod's own path. */
    static void setConfig(String key, boolean value) throws Exception {
        Path file = game.mod.gameDir.resolve("config/lightsabers-common.toml");
        // The regex swaps the word after "key = ". For example, "enableForcePowers = true" becomes
        // "enableForcePowers = false". If the key is missing, the file stays the same without any
        // error.
        Files.writeString(file, Files.readString(file).replaceAll(key + " = \\w+", key + " = " + value));
        game.mod.reloadConfigs();
    }

    /**
     * The block lands on against.relative(face). The hand is emptied afterwards so later uses on
     * the block aren't item uses.
     */
    static void place(ItemLike item, BlockPos against, Direction face) {
        game.give(new ItemStack(item));
        game.useItemOn(against, face);
        game.give(ItemStack.EMPTY);
        game.tick();
    }

    /**
     * Matches on the block position of each item entity. KyberCrystalBlock spawns its drops at the
     * block's integer corner, so they count as being at pos.
     */
    static List<ItemEntity> dropsAt(BlockPos pos) {
        return game.level().getAllEntities().stream().filter(e -> e instanceof ItemEntity && e.blockPosition().equals(pos))
                .map(e -> (ItemEntity) e).toList();
    }

    static String actionBar() {
        Component message = game.client.gui.getOverlayMessage();
        // null when no action-bar message is showing.
        return message == null ? null : message.getString();
    }

    /**
     * Resolves a key the way the client shows it, to compare with on-screen text.
     */
    static String text(String key) { return Component.translatable(key).getString(); }

    static Block crystal() { return BlocksRegister.KYBER_CRYSTAL_BLOCK.get(); }

    // Job 1
    @Test
    void crystalSourceGrowsCrystalsFacingAwayAndTurnsToStone() {
        // At 4096 random ticks per chunk section each tick, the source is almost sure to be
        // ticked. The loop gives up after 20 ticks, or stops as soon as the stone appears.
        game.level().randomTickSpeed = 4096;
        BlockPos pos = new BlockPos(40, 64, 40);
        game.setBlock(pos, BlocksRegister.STONE_CRYSTAL_SOURCE.get().defaultBlockState());
        for (int i = 0; i < 20 && !game.level().getBlockState(pos).is(Blocks.STONE); i++) game.tick();

        // Checking the client level also proves the change was sent to the client.
        assertTrue(game.clientLevel().getBlockState(pos).is(Blocks.STONE));
        int grown = 0;
        for (Direction d : Direction.values()) {
            BlockState state = game.level().getBlockState(pos.relative(d));
            if (state.is(crystal())) {
                // A crystal facing d at pos.relative(d) has its support at the opposite side,
                // which is the source itself, so it points away from it.
                assertEquals(d, state.getValue(BlockStateProperties.FACING));
                grown++;
            }
        }
        assertTrue(grown > 0);
    }

    @Test
    void sourcesWithoutRoomOrWithGenerationOffTurnToTheirRock() throws Exception {
        game.level().randomTickSpeed = 4096;
        BlockPos buried = new BlockPos(40, 50, 44), open = new BlockPos(44, 64, 44);
        game.setBlock(buried, BlocksRegister.DEEPSLATE_CRYSTAL_SOURCE.get().defaultBlockState());
        game.tick();
        assertTrue(game.level().getBlockState(buried).is(Blocks.DEEPSLATE));

        // With generation off, a source that has room must still turn to stone without growing
        // anything.
        setConfig("generateKyberCrystal", false);
        game.setBlock(open, BlocksRegister.STONE_CRYSTAL_SOURCE.get().defaultBlockState());
        game.tick();
        assertTrue(game.level().getBlockState(open).is(Blocks.STONE));
        for (Direction d : Direction.values()) assertFalse(game.level().getBlockState(open.relative(d)).is(crystal()));
    }

    // Job 2
    @Test
    void crystalBlockFacesItsFaceDropsWhenUnsupportedAndCracksInExplosions() {
        BlockPos floor = new BlockPos(50, 63, 50), onFloor = floor.above();
        // The crystal lands at y 64 on the clicked UP face, so it faces UP.
        place(crystal(), floor, Direction.UP);
        BlockState up = game.level().getBlockState(onFloor);
        assertEquals(Direction.UP, up.getValue(BlockStateProperties.FACING));
        // 0.5 is the UP box's top, 8 of 16.
        assertEquals(0.5, up.getShape(game.level(), onFloor).bounds().maxY);
        assertEquals(7, up.getLightEmission(game.level(), onFloor));

        // onWall is north of the wall. Clicking the NORTH face gives facing NORTH, whose support,
        // one step south, is the wall. Its box starts at z 8 of 16, hence minZ 0.5.
        BlockPos wall = new BlockPos(52, 65, 50), onWall = wall.north();
        game.setBlock(wall, Blocks.STONE.defaultBlockState());
        place(crystal(), wall, Direction.NORTH);
        BlockState north = game.level().getBlockState(onWall);
        assertEquals(Direction.NORTH, north.getValue(BlockStateProperties.FACING));
        assertEquals(0.5, north.getShape(game.level(), onWall).bounds().minZ);

        // Removing the wall fires neighborChanged from the support position, which is now empty,
        // so the crystal drops its item and turns to air.
        game.breakBlock(wall);
        assertTrue(game.level().getBlockState(onWall).isAir());
        assertEquals(ItemsRegister.KYBER_CRYSTAL.get(), dropsAt(onWall).get(0).getItem().getItem());

        // A small blast centred on the crystal. The list must be exactly one cracked crystal, so
        // no normal crystal may drop at that spot.
        game.level().explode(null, onFloor.getX() + 0.5, onFloor.getY() + 0.5, onFloor.getZ() + 0.5, 0.5F, Level.ExplosionInteraction.TNT);
        assertTrue(game.level().getBlockState(onFloor).isAir());
        assertEquals(List.of(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()), dropsAt(onFloor).stream().map(e -> e.getItem().getItem()).toList());
    }

    @Test
    void breakingACrystalGivesOneToFiveExperienceUnlessSilkTouched() {
        BlockPos pos = new BlockPos(60, 64, 60);
        Set<Integer> values = new HashSet<>();
        // With 60 breaks and each value 1 in 5, one value is missed with chance 0.8^60, about
        // 1.5e-6, so about 7.7e-6 for any of the five.
        for (int i = 0; i < 60; i++) {
            game.setBlock(pos, crystal().defaultBlockState());
            game.breakBlock(pos);
            List<Entity> orbs = game.level().getAllEntities().stream().filter(e -> e instanceof ExperienceOrb).toList();
            values.add(((ExperienceOrb) orbs.get(0)).getValue());
            // Discarding the orbs means the next round reads only new ones.
            orbs.forEach(Entity::discard);
            game.tick();
        }
        assertEquals(Set.of(1, 2, 3, 4, 5), values);

        ItemStack silk = new ItemStack(net.minecraft.world.item.Items.DIAMOND_PICKAXE);
        silk.enchant(game.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.SILK_TOUCH), 1);
        game.give(silk);
        game.setBlock(pos, crystal().defaultBlockState());
        // Silk touch makes getExpDrop return 0, so no orb may appear.
        game.breakBlock(pos);
        assertTrue(game.level().getBlockState(pos).isAir());
        assertTrue(game.level().getAllEntities().stream().noneMatch(e -> e instanceof ExperienceOrb));
    }

    // Job 3
    @Test
    void holocronsGiveAndTakeForceSensitivityOncePerOpening() {
        BlockPos jedi = new BlockPos(70, 64, 70), sith = new BlockPos(72, 64, 70);
        place(BlocksRegister.JEDI_HOLOCRON.get(), jedi.below(), Direction.UP);
        place(BlocksRegister.SITH_HOLOCRON.get(), sith.below(), Direction.UP);
        var player = game.serverPlayer();
        // Cleared so the sound checks count only this test's uses.
        game.level().sounds.clear();

        game.useItemOn(jedi, Direction.UP);
        assertEquals(text("tooltip.lightsabers.holocron.hotbar"), actionBar());
        MobEffectInstance light = player.getEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT);
        // The test requires the light effect at amplifier 4, infinite and hidden.
        assertEquals(4, light.getAmplifier());
        assertTrue(light.isInfiniteDuration());
        assertFalse(light.isVisible());
        assertEquals(SoundsRegister.HOLOCRON_EFFECT.get(), game.level().sounds.get(0).sound());
        assertTrue(game.level().getBlockState(jedi).getValue(HolocronBlock.OPEN));

        // Opening the sith holocron must swap light for dark.
        game.useItemOn(sith, Direction.UP);
        assertTrue(player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK));
        assertFalse(player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT));
        game.tick();
        // A second use while it is still open must leave the dark effect, which is the "once per
        // opening" rule.
        game.useItemOn(sith, Direction.UP);
        assertTrue(player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK));

        // Counting the single tick before, the holocron is still open 49 ticks after it opened and
        // closed after the 50th.
        game.tick(48);
        assertTrue(game.level().getBlockState(sith).getValue(HolocronBlock.OPEN));
        game.tick();
        assertFalse(game.level().getBlockState(sith).getValue(HolocronBlock.OPEN));
        // The jedi holocron, opened earlier, must also read as closed on the client.
        assertFalse(game.clientLevel().getBlockState(jedi).getValue(HolocronBlock.OPEN));
        game.useItemOn(sith, Direction.UP);
        // A new opening of the sith holocron while already dark takes the sensitivity away.
        assertTrue(player.getActiveEffects().isEmpty());
        // Four uses but only two sounds: the use while open and the taking use add none.
        assertEquals(2, game.level().sounds.size());
    }

    @Test
    void disabledForcePowersMakeHolocronsFailAndUnsupportedOnesDropThemselves() throws Exception {
        BlockPos pos = new BlockPos(80, 64, 80);
        place(BlocksRegister.SITH_HOLOCRON.get(), pos.below(), Direction.UP);
        setConfig("enableForcePowers", false);
        // With force powers off, the use must return FAIL and change neither the effects nor the
        // OPEN state.
        assertEquals(net.minecraft.world.InteractionResult.FAIL, game.useItemOn(pos, Direction.UP));
        assertTrue(game.serverPlayer().getActiveEffects().isEmpty());
        assertFalse(game.level().getBlockState(pos).getValue(HolocronBlock.OPEN));

        // Breaking the support must make the holocron drop itself.
        game.breakBlock(pos.below());
        assertTrue(game.level().getBlockState(pos).isAir());
        assertEquals(BlocksRegister.SITH_HOLOCRON.get().asItem(), dropsAt(pos).get(0).getItem().getItem());
    }

    // Job 4
    @Test
    void archiveBlocksTakeARandomVariant() {
        Set<Integer> variants = new HashSet<>();
        // If the three variants are equally likely, 40 placements miss one with chance about 3 ×
        // (2/3)^40, about 2.7e-7.
        IntStream.range(0, 40).forEach(i -> {
            BlockPos pos = new BlockPos(90 + i, 64, 90);
            place(BlocksRegister.ARCHIVE_BLOCK.get(), pos.below(), Direction.UP);
            variants.add(game.level().getBlockState(pos).getValue(ArchiveBlock.VARIANT));
            // Client and server must agree, so the variant is picked once and then synced.
            assertEquals(game.level().getBlockState(pos), game.clientLevel().getBlockState(pos));
            assertEquals(7, game.level().getBlockState(pos).getLightEmission(game.level(), pos));
        });
        assertEquals(Set.of(0, 1, 2), variants);
    }

    // Job 5
    @Test
    void enclaveTerminalFacesThePlayerAndShowsItsSidesCode() {
        BlockPos pos = new BlockPos(5, 64, 0);
        game.teleport(0.5, 64, 0.5);
        // The player stands west of the terminal and looks east at it, so FACING WEST turns its
        // front toward the player.
        game.lookAt(new Vec3(5.5, 65.6, 0.5));
        place(BlocksRegister.ENCLAVE_TERMINAL.get(), pos.below(), Direction.UP);
        assertEquals(Direction.WEST, game.level().getBlockState(pos).getValue(EnclaveTerminalBlock.FACING));

        // Without any force sensitivity the terminal shows only the access message.
        game.useItemOn(pos, Direction.WEST);
        assertEquals(text("tooltip.lightsabers.terminal.access"), actionBar());

        // Duration -1 is infinite, amplifier 4, ambient, with particles hidden. The tick lets the
        // effect take hold before the use.
        game.serverPlayer().addEffect(new MobEffectInstance(EffectsRegister.FORCE_SENSITIVITY_LIGHT, -1, 4, true, false));
        game.tick();
        game.useItemOn(pos, Direction.WEST);
        String jedi = actionBar();
        // Any one of the five jedi lines passes, so a random pick is allowed; the sith check
        // accepts any of six.
        assertTrue(IntStream.rangeClosed(1, 5).anyMatch(i -> text("tooltip.lightsabers.terminal.jedi_code" + i).equals(jedi)), jedi);

        game.serverPlayer().removeAllEffects();
        game.serverPlayer().addEffect(new MobEffectInstance(EffectsRegister.FORCE_SENSITIVITY_DARK, -1, 4, true, false));
        game.tick();
        game.useItemOn(pos, Direction.WEST);
        String sith = actionBar();
        assertTrue(IntStream.rangeClosed(1, 6).anyMatch(i -> text("tooltip.lightsabers.terminal.sith_code" + i).equals(sith)), sith);
    }

    // Job 6
    @Test
    void blocksAndCrystalsShowTheirTooltipLine() {
        List<Object[]> cases = List.of(
                new Object[]{crystal(), "kyber_crystal_block"},
                new Object[]{BlocksRegister.JEDI_HOLOCRON.get(), "holocron_jedi"},
                new Object[]{BlocksRegister.SITH_HOLOCRON.get(), "holocron_sith"},
                new Object[]{BlocksRegister.ARCHIVE_BLOCK.get(), "archive_block"},
                new Object[]{BlocksRegister.ENCLAVE_TERMINAL.get(), "enclave_terminal"},
                new Object[]{ItemsRegister.KYBER_CRYSTAL.get(), "kyber_crystal"},
                new Object[]{ItemsRegister.KYBER_CRYSTAL_CRACKED.get(), "kyber_crystal_cracked"});
        for (Object[] c : cases) {
            // NORMAL leaves out advanced lines. skip(1) drops the name line, so exactly one more
            // line, the item's own tooltip, must follow.
            List<Component> lines = new ItemStack((ItemLike) c[0]).getTooltipLines(Item.TooltipContext.of(game.clientLevel()), game.player(), TooltipFlag.NORMAL);
            assertEquals(List.of(text("tooltip.lightsabers." + c[1] + ".tooltip")), lines.stream().skip(1).map(Component::getString).toList());
        }
    }
}
