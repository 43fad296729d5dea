/*
 * Exercises the lightsaber forge through both the client screen and the server block entity:
 * opening, buttons, colour sliders, crafting, taking apart a finished saber, checks on incoming
 * messages, saving and breaking. Each test calls open, which places a fresh forge 4 blocks further
 * along x using the static counter next, so tests share one Game but never share a forge. Items
 * reach forge slots as a player's would: set into inventory slot 9, picked up with a click on menu
 * slot 3, and dropped on the forge slot. Assertions compare server(pos) with client(pos) to check
 * that the two sides stay in sync.
 */
package ru.aldalin.lightsabers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.aldalin.lightsabers.blocks.blockEntities.LightsabersForgeEntity;
import ru.aldalin.lightsabers.blocks.gui.LightsabersForgeMenu;
import ru.aldalin.lightsabers.blocks.gui.LightsabersForgeScreen;
import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.LightsabersList;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.network.CraftMessage;
import ru.aldalin.lightsabers.network.SetColorMessage;
import ru.aldalin.lightsabers.registers.BlocksRegister;
import ru.aldalin.lightsabers.registers.ItemsRegister;
import ru.aldalin.lightsabers.registers.MenusRegister;
import ru.aldalin.lightsabers.registers.SoundsRegister;
import standin.Game;

class ForgeTest {
    /**
     * A single helper instance supplies the state, blade and model constants and the colour
     * helpers used by every test.
     */
    static final SaberHelper H = new SaberHelper();
    /**
     * A forge starts at COLORS[0], and the colour buttons step through this array.
     */
    static final int[] COLORS = H.DEFAULT_COLORS;
    static Game game;
    /**
     * Grows by one on each open, so every forge has its own position.
     */
    static int next;

    @BeforeAll
    static void start() { game = Game.start(); }

    /** The player places a new forge beside itself and uses it. */
    static BlockPos open() {
        // For example, on the third call next is 2, so x is 8, the player stands at 8.5 and the
        // forge goes at (10, 64, 0).
        int x = 4 * next++;
        game.teleport(x + 0.5, 64, 0.5);
        BlockPos pos = new BlockPos(x + 2, 64, 0);
        game.give(new ItemStack(BlocksRegister.LIGHTSABERS_FORGE.get()));
        game.tick();
        // The first use places the held forge on top of the block below pos, which puts it at pos;
        // the second use opens it.
        game.useItemOn(pos.below(), Direction.UP);
        game.useItemOn(pos, Direction.UP);
        return pos;
    }

    static LightsabersForgeScreen screen() { return (LightsabersForgeScreen) game.screen(); }
    static LightsabersForgeEntity server(BlockPos pos) { return (LightsabersForgeEntity) game.level().getBlockEntity(pos); }
    static LightsabersForgeEntity client(BlockPos pos) { return (LightsabersForgeEntity) game.clientLevel().getBlockEntity(pos); }

    /** The screen's buttons in the order init adds them: craft, hilt up, hilt down, colour up, colour down. */
    static AbstractWidget button(int i) { return (AbstractWidget) screen().children().get(i); }

    static void clickSlot(int index) {
        Slot slot = screen().getMenu().getSlot(index);
        // The offset of 8 clicks the centre of the 16-pixel slot, measured from the screen's
        // top-left corner.
        game.click(screen().getGuiLeft() + slot.x + 8, screen().getGuiTop() + slot.y + 8);
    }

    /** The stack lands in the player's inventory; the player picks it up there and puts it in a forge slot. */
    static void put(int forgeSlot, ItemStack stack) {
        game.serverPlayer().getInventory().setItem(9, stack);
        // The tick lets the client see the new inventory stack before the slot clicks are made.
        game.tick();
        clickSlot(3);
        clickSlot(forgeSlot);
        game.tick();
    }

    static void put(Item electronics, Item crystal, int count) {
        put(0, new ItemStack(electronics, count));
        put(1, new ItemStack(crystal, count));
    }

    static boolean played(Level level, SoundEvent sound, BlockPos pos) {
        // Positional sounds are compared at the block centre, hence the added 0.5 on x and z.
        return level.sounds.stream().anyMatch(s -> s.sound() == sound && s.x() == pos.getX() + 0.5 && s.z() == pos.getZ() + 0.5);
    }

    static ItemStack saber(Item hilt, int blade, int color) {
        ItemStack stack = new ItemStack(hilt);
        AbstractSaber saber = (AbstractSaber) hilt;
        // Builds a finished saber: inactive state, the given blade, static model, then the given
        // colour.
        stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(saber.buildCmd(H.STATE_INACTIVE, blade, H.MODEL_STATIC)));
        saber.setColor(stack, color);
        return stack;
    }

    static int cmd(ItemStack stack) { return stack.get(DataComponents.CUSTOM_MODEL_DATA).value(); }

    @Test
    void usingAPlacedForgeOpensItsMenuOnTheServerAndItsScreenOnTheClient() {
        BlockPos pos = open();
        LightsabersForgeMenu serverMenu = (LightsabersForgeMenu) game.serverPlayer().containerMenu;
        assertSame(server(pos), serverMenu.boundBlockEntity);
        LightsabersForgeMenu clientMenu = screen().getMenu();
        // Server and client each hold their own menu, but both share the container id and are
        // bound to the matching block entity.
        assertNotSame(serverMenu, clientMenu);
        assertSame(MenusRegister.LIGHTSABERS_FORGE_MENU.get(), clientMenu.getType());
        assertSame(client(pos), clientMenu.boundBlockEntity);
        assertEquals(serverMenu.containerId, clientMenu.containerId);
        assertSame(clientMenu, game.player().containerMenu);
    }

    @Test
    void buttonsWorkOnlyWithARecipeAndStepHiltAndColourAlikeOnBothSides() {
        BlockPos pos = open();
        // The screen is rendered before the active flags are read; with empty inputs all five
        // buttons are inactive and a click leaves the hilt at 0.
        game.render(0, 0);
        for (int i = 0; i < 5; i++) assertFalse(button(i).active);
        game.clickWidget(button(1));
        assertEquals(0, server(pos).getHilt());

        put(ItemsRegister.CIRCUIT.get(), ItemsRegister.KYBER_CRYSTAL.get(), 1);
        game.render(0, 0);
        for (int i = 0; i < 5; i++) assertTrue(button(i).active);
        int last = LightsabersList.LIGHTSABER_HILTS.length - 1;
        // Hilt button 1 from 0 wraps to the last hilt; two clicks on button 2 then go last, 0, 1.
        // In the same way button 3 wraps the colour to the end of the array, and two clicks on
        // button 4 give COLORS[1].
        game.clickWidget(button(1));
        assertEquals(last, server(pos).getHilt());
        game.clickWidget(button(2));
        game.clickWidget(button(2));
        game.clickWidget(button(3));
        assertEquals(COLORS[COLORS.length - 1], server(pos).getColor());
        game.clickWidget(button(4));
        game.clickWidget(button(4));
        game.tick();
        assertEquals(1, server(pos).getHilt());
        assertEquals(1, client(pos).getHilt());
        assertEquals(COLORS[1], server(pos).getColor());
        assertEquals(COLORS[1], client(pos).getColor());
    }

    @Test
    void slidersSetTheColourOnTheServerOnlyWithARecipeAndShowIt() {
        BlockPos pos = open();
        int x = screen().getGuiLeft(), y = screen().getGuiTop();
        // Dragging the slider without a recipe leaves the colour at COLORS[0].
        game.click(x + 170, y + 30);
        game.drag(x + 170, y + 45);
        game.releaseMouse(x + 170, y + 45);
        assertEquals(COLORS[0], server(pos).getColor());

        put(ItemsRegister.CIRCUIT.get(), ItemsRegister.KYBER_CRYSTAL.get(), 1);
        game.click(x + 170, y + 30);
        game.drag(x + 170, y + 45);
        game.releaseMouse(x + 170, y + 45);
        game.tick();
        // Dragging R gives 127, and scrolling by -3 over the G slider raises G by 3 from the
        // default colour's value.
        game.scroll(x + 189, y + 30, -3);
        game.tick();
        assertEquals(127, server(pos).r);
        assertEquals(H.getG(COLORS[0]) + 3, server(pos).g);
        assertEquals(server(pos).getColor(), client(pos).getColor());
        // Hovering each slider shows its current value as a tooltip.
        assertEquals("R: 127", game.render(x + 170, y + 30).lastTooltip.getString());
        assertEquals("G: " + server(pos).g, game.render(x + 189, y + 30).lastTooltip.getString());
    }

    @Test
    void craftingMakesTheChosenSaberFromOneOfEachInputOnlyIntoAnEmptyOutput() {
        BlockPos pos = open();
        put(ItemsRegister.CIRCUIT.get(), ItemsRegister.KYBER_CRYSTAL.get(), 2);
        // The hilt is stepped to 1 and the colour to COLORS[1] before crafting.
        game.clickWidget(button(2));
        game.clickWidget(button(4));
        game.clickWidget(button(0));
        game.tick();
        ItemStack made = server(pos).getItem(2);
        AbstractSaber luke = (AbstractSaber) ItemsRegister.LIGHTSABER_LUKE.get();
        assertSame(luke, made.getItem());
        assertEquals(luke.buildCmd(H.STATE_INACTIVE, H.BLADE_NORMAL, H.MODEL_STATIC), cmd(made));
        assertEquals(COLORS[1], made.get(DataComponents.DYED_COLOR).rgb());
        // One circuit and one crystal are used up, so the stacks of two drop to one each.
        assertEquals(1, server(pos).getItem(0).getCount());
        assertEquals(1, server(pos).getItem(1).getCount());
        assertTrue(played(game.level(), SoundsRegister.LIGHTSABER_CRAFTING.get(), pos));
        assertTrue(ItemStack.matches(made, screen().getMenu().getSlot(2).getItem()));

        // A second craft while the output slot is full changes nothing: the output and both input
        // counts stay the same.
        game.clickWidget(button(1));
        game.clickWidget(button(0));
        game.tick();
        assertTrue(ItemStack.matches(made, server(pos).getItem(2)));
        assertEquals(1, server(pos).getItem(0).getCount());
        assertEquals(1, screen().getMenu().getSlot(1).getItem().getCount());
    }

    @Test
    void crackedCrystalGivesTheUnstableBladeAndBeskarTheDarksaber() {
        BlockPos pos = open();
        put(ItemsRegister.CIRCUIT.get(), ItemsRegister.KYBER_CRYSTAL_CRACKED.get(), 1);
        game.clickWidget(button(0));
        // The blade is read from the tens digit of the model data value.
        assertEquals(H.BLADE_UNSTABLE, cmd(server(pos).getItem(2)) / 10 % 10);
        assertSame(LightsabersList.LIGHTSABER_HILTS[0], server(pos).getItem(2).getItem());

        pos = open();
        put(ItemsRegister.CIRCUIT_BESKAR.get(), ItemsRegister.KYBER_CRYSTAL.get(), 1);
        // With the beskar circuit the result is the darksaber with the special blade even though
        // the hilt was stepped, and single inputs leave both slots empty.
        game.clickWidget(button(2));
        game.clickWidget(button(0));
        assertSame(ItemsRegister.DARKSABER_VIZSLA.get(), server(pos).getItem(2).getItem());
        assertEquals(H.BLADE_SPECIAL, cmd(server(pos).getItem(2)) / 10 % 10);
        assertTrue(server(pos).getItem(0).isEmpty() && server(pos).getItem(1).isEmpty());
    }

    @Test
    void aFinishedSaberPutInTheForgeIsTakenApartAndTheForgeTakesItsHiltAndColour() {
        BlockPos pos = open();
        // A finished saber put in slot 0 is replaced by its parts, and the forge takes over its
        // hilt index and colour on both sides, with an item-break sound.
        put(0, saber(ItemsRegister.LIGHTSABER_WINDU.get(), H.BLADE_UNSTABLE, 0x123456));
        game.tick();
        assertSame(ItemsRegister.CIRCUIT.get(), server(pos).getItem(0).getItem());
        assertSame(ItemsRegister.KYBER_CRYSTAL_CRACKED.get(), server(pos).getItem(1).getItem());
        assertSame(ItemsRegister.KYBER_CRYSTAL_CRACKED.get(), screen().getMenu().getSlot(1).getItem().getItem());
        assertEquals(List.of(LightsabersList.LIGHTSABER_HILTS).indexOf(ItemsRegister.LIGHTSABER_WINDU.get()), server(pos).getHilt());
        assertEquals(server(pos).getHilt(), client(pos).getHilt());
        assertEquals(0x123456, server(pos).getColor());
        assertEquals(0x123456, client(pos).getColor());
        assertTrue(played(game.level(), SoundEvents.ITEM_BREAK, pos));
    }

    @Test
    void takingApartGivesEachBladesPartsFromEitherSlotButOnlyBesideAnEmptySlot() {
        BlockPos pos = open();
        // Slot 1 also takes a saber apart, and the darksaber gives the beskar circuit with a plain
        // crystal.
        put(1, saber(ItemsRegister.LIGHTSABER_LUKE.get(), H.BLADE_NORMAL, 0xFF0000));
        assertSame(ItemsRegister.CIRCUIT.get(), server(pos).getItem(0).getItem());
        assertSame(ItemsRegister.KYBER_CRYSTAL.get(), server(pos).getItem(1).getItem());

        pos = open();
        put(0, saber(ItemsRegister.DARKSABER_VIZSLA.get(), H.BLADE_SPECIAL, 0xFFFFFF));
        assertSame(ItemsRegister.CIRCUIT_BESKAR.get(), server(pos).getItem(0).getItem());
        assertSame(ItemsRegister.KYBER_CRYSTAL.get(), server(pos).getItem(1).getItem());

        pos = open();
        // With slot 1 already holding a crystal, a saber put in slot 0 stays whole and the forge
        // colour stays at COLORS[0].
        put(1, new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get()));
        put(0, saber(ItemsRegister.LIGHTSABER_LUKE.get(), H.BLADE_NORMAL, 0xFF0000));
        game.tick();
        assertSame(ItemsRegister.LIGHTSABER_LUKE.get(), server(pos).getItem(0).getItem());
        assertEquals(COLORS[0], server(pos).getColor());
    }

    @Test
    void forgeMessagesAreIgnoredForUnloadedChunksFarPlayersAndPlayersWithoutTheForgeMenu() {
        BlockPos pos = open();
        // The same craft message is ignored from 20 blocks away and applied from beside the forge,
        // moving the hilt from 0 to 1.
        game.teleport(pos.getX() + 20.5, 64, 0.5);
        PacketDistributor.sendToServer(new CraftMessage(4, 0, 0, pos.getX(), pos.getY(), pos.getZ()));
        assertEquals(0, server(pos).getHilt());
        game.teleport(pos.getX() - 1.5, 64, 0.5);
        PacketDistributor.sendToServer(new CraftMessage(4, 0, 0, pos.getX(), pos.getY(), pos.getZ()));
        assertEquals(1, server(pos).getHilt());

        // Key 256 is Escape, which closes the screen; with only the inventory menu open, a colour
        // message has no effect.
        game.key(256);
        assertSame(game.serverPlayer().inventoryMenu, game.serverPlayer().containerMenu);
        PacketDistributor.sendToServer(new SetColorMessage(0x123456));
        assertEquals(COLORS[0], server(pos).getColor());

        // This forge lies one chunk beyond the loaded-chunk radius, so a message for it is
        // ignored; it is removed afterwards so that later tests do not find it.
        BlockPos far = new BlockPos(16 * (Level.LOADED_CHUNK_RADIUS + 1), 64, 0);
        game.setBlock(far, BlocksRegister.LIGHTSABERS_FORGE.get().defaultBlockState());
        game.teleport(far.getX() + 1.5, 64, 0.5);
        PacketDistributor.sendToServer(new CraftMessage(4, 0, 0, far.getX(), far.getY(), far.getZ()));
        assertEquals(0, server(far).getHilt());
        game.level().removeBlock(far, false);
    }

    @Test
    void theForgeIsSavedWithTheWorldSentToClientsAndDropsItsContentsWhenBroken() {
        BlockPos pos = open();
        put(ItemsRegister.CIRCUIT.get(), ItemsRegister.KYBER_CRYSTAL.get(), 3);
        game.clickWidget(button(2));
        game.clickWidget(button(4));
        // One craft from three of each input leaves two of each and a saber in the output.
        game.clickWidget(button(0));
        LightsabersForgeEntity before = server(pos);

        // After the reload both the new server block entity and the client copy show the saved
        // hilt, colour and slot contents.
        game.reload();
        LightsabersForgeEntity after = server(pos);
        assertNotSame(before, after);
        for (LightsabersForgeEntity forge : List.of(after, client(pos))) {
            assertEquals(1, forge.getHilt());
            assertEquals(COLORS[1], forge.getColor());
            assertEquals(2, forge.getItem(0).getCount());
            assertEquals(2, forge.getItem(1).getCount());
            assertTrue(ItemStack.matches(before.getItem(2), forge.getItem(2)));
        }

        game.breakBlock(pos);
        List<ItemStack> drops = game.level().getAllEntities().stream().filter(e -> e instanceof ItemEntity && e.blockPosition().equals(pos))
                .map(e -> ((ItemEntity) e).getItem()).toList();
        // Breaking the forge drops its three stacks at its position, one of them the crafted
        // saber.
        assertEquals(3, drops.size());
        assertTrue(drops.stream().anyMatch(s -> ItemStack.matches(s, before.getItem(2))));
    }
}
