/*
 * Block entity of the lightsaber forge: it holds four item stacks, a selected hilt as an index
 * into a shared hilt list, and a blade colour kept as r, g and b components plus a position in a
 * colour palette. Each tick it takes apart a finished saber placed alone in an input slot, turning
 * it back into circuit and crystal and copying its hilt and colour into the forge. The has*Recipe
 * checks tell which of the three craft methods matches the inputs, and those methods build a saber
 * from the stored hilt and colour into an empty output slot. Hilt, colour and items are saved with
 * the block and sent to clients in the update tag.
 */
package ru.aldalin.lightsabers.blocks.blockEntities;

import com.mojang.logging.LogUtils;

import io.netty.buffer.Unpooled;

import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;

import org.slf4j.Logger;

import ru.aldalin.lightsabers.blocks.gui.LightsabersForgeMenu;
import ru.aldalin.lightsabers.items.lightsabers.AbstractSaber;
import ru.aldalin.lightsabers.items.lightsabers.tools.LightsabersList;
import ru.aldalin.lightsabers.items.lightsabers.tools.SaberHelper;
import ru.aldalin.lightsabers.registers.BlockEntitiesRegister;
import ru.aldalin.lightsabers.registers.ItemsRegister;
import ru.aldalin.lightsabers.registers.SoundsRegister;

public class LightsabersForgeEntity extends RandomizableContainerBlockEntity implements WorldlyContainer
{
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * One helper shared by every forge, used to split and pack colours and for the model-data
     * constants.
     */
    private static final SaberHelper HELPER = new SaberHelper();
    /**
     * Four stacks are held; indices 0 to 2 have the roles named below.
     */
    private static final int SIZE = 4;
    private static final int INPUT_ELECTRONICS = 0;
    private static final int INPUT_CRYSTAL = 1;
    private static final int OUTPUT_SLOT = 2;
    /**
     * Position in colors, moved only by increaseColor and decreaseColor; setColorDirect leaves it
     * alone, so after a dismantle r, g and b may match no palette entry while the next colour step
     * still starts from the old index.
     */
    private int colorIndex;
    public int r;
    public int g;
    public int b;
    /**
     * Index into hilts_list used by the normal and unstable craft methods; it must stay within 0
     * to hilts_list.length - 1 because they index the array without a check.
     */
    private int hilt;
    /**
     * Same array object as LightsabersList.LIGHTSABER_HILTS, so its order defines every hilt
     * index.
     */
    public static Item[] hilts_list = LightsabersList.LIGHTSABER_HILTS;

    /**
     * Refers to the helper's palette array itself, shared by every forge.
     */
    public int[] colors = HELPER.DEFAULT_COLORS;
    private NonNullList<ItemStack> stacks = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    /**
     * Tick and craft code read and change the slots through this wrapper around the container.
     */
    private final SidedInvWrapper handler = new SidedInvWrapper(this, null);

    public LightsabersForgeEntity(BlockPos position, BlockState state)
    {
        super(BlockEntitiesRegister.LIGHTSABERS_FORGE_ENTITY.get(), position, state);
        // A new forge starts on the first hilt and the first palette colour, with r, g and b split
        // from colors[0] so getColor agrees with colorIndex.
        this.colorIndex = 0;
        int initialColor = colors[0];
        this.r = HELPER.getR(initialColor);
        this.g = HELPER.getG(initialColor);
        this.b = HELPER.getB(initialColor);
        this.hilt = 0;
    }

    @Override
    public void loadAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider)
    {
        super.loadAdditional(compound, lookupProvider);
        // With a loot table attached, stacks is not reset and r, g, b, colorIndex and hilt keep
        // their current values. Otherwise missing keys read as 0, giving all colour components 0,
        // palette index 0 and the first hilt.
        if (!this.tryLoadLootTable(compound))
        {
            this.stacks = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
            this.r = compound.getInt("lightsabers_forge.r");
            this.g = compound.getInt("lightsabers_forge.g");
            this.b = compound.getInt("lightsabers_forge.b");
            this.colorIndex = compound.getInt("lightsabers_forge.colorIndex");
            this.hilt = compound.getInt("lightsabers_forge.hilt");
        }

        // Items load in both branches, into the fresh list or into the existing one.
        ContainerHelper.loadAllItems(compound, this.stacks, lookupProvider);
    }

    @Override
    public void saveAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider)
    {
        super.saveAdditional(compound, lookupProvider);
        // When a loot table is saved instead, neither the forge settings nor the items are
        // written.
        if (!this.trySaveLootTable(compound))
        {
            compound.putInt("lightsabers_forge.r", this.r);
            compound.putInt("lightsabers_forge.g", this.g);
            compound.putInt("lightsabers_forge.b", this.b);
            compound.putInt("lightsabers_forge.colorIndex", this.colorIndex);
            compound.putInt("lightsabers_forge.hilt", this.hilt);
            ContainerHelper.saveAllItems(compound, this.stacks, lookupProvider);
        }

    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        // This packet carries getUpdateTag to clients when a block update is sent, as
        // setColorDirect does on the server.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider lookupProvider)
    {
        // The full saved form goes to the client, so it receives items, colour components, palette
        // index and hilt, all read back through loadAdditional.
        return this.saveWithFullMetadata(lookupProvider);
    }

    @Override
    public int getContainerSize()
    {
        // Reports the length of the current list, four unless setItems swaps in another list.
        return this.stacks.size();
    }

    @Override
    public boolean isEmpty()
    {
        for (ItemStack itemstack : this.stacks)
        {
            if (!itemstack.isEmpty()) return false;
        }
        return true;
    }

    @Override
    public Component getDefaultName()
    {
        return Component.literal("lightsabers_forge_entity");
    }

    @Override
    public int getMaxStackSize()
    {
        return 64;
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory)
    {
        // The menu receives a fresh buffer holding only this forge's position.
        return new LightsabersForgeMenu(id, playerInventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(this.worldPosition));
    }

    @Override
    public Component getDisplayName()
    {
        return Component.translatable("block.lightsabers.lightsabers_forge");
    }

    @Override
    protected NonNullList<ItemStack> getItems()
    {
        return this.stacks;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> stacks)
    {
        this.stacks = stacks;
    }

    @Override
    public boolean canPlaceItem(int index, ItemStack stack)
    {
        // Any item is accepted into any slot, output included, and canPlaceItemThroughFace
        // inherits this.
        return true;
    }

    @Override
    public int[] getSlotsForFace(Direction side)
    {
        // Every face exposes all slots, so automation can reach both inputs and the output from
        // any side.
        return IntStream.range(0, this.getContainerSize()).toArray();
    }

    @Override
    public boolean canPlaceItemThroughFace(int index, ItemStack stack, @Nullable Direction direction)
    {
        return this.canPlaceItem(index, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction direction)
    {
        // Extraction is allowed from every slot through every face.
        return true;
    }

    public SidedInvWrapper getItemHandler()
    {
        return this.handler;
    }

    public static int getHiltIndex(ItemStack stack)
    {
        // Linear search by item identity; a stack whose item is not in the list yields 0, the same
        // index as an exact match on hilts_list[0].
        for (int i = 0; i < hilts_list.length; i++)
        {
            if (hilts_list[i] == stack.getItem())
            {
                return i;
            }
        }
        return 0;
    }

    public static <T extends BlockEntity> void tick(Level level, BlockPos pos, BlockState state, T blockEntity)
    {
        // Only forge entities are handled; anything else returns at once.
        if(!(blockEntity instanceof LightsabersForgeEntity lsEntity)) return;

        // A finished saber placed into an input slot is taken apart into its parts
        if (!lsEntity.hasRecipe() && !lsEntity.hasUnstableRecipe() && !lsEntity.hasBeskarRecipe())
        {
            boolean success = false;

            // Acts only when the other input slot is empty. A saber beside a filled slot stays
            // put.
            if (lsEntity.handler.getStackInSlot(INPUT_ELECTRONICS).getItem() instanceof AbstractSaber saber)
            {
                if (lsEntity.handler.getStackInSlot(INPUT_CRYSTAL).isEmpty())
                {
                    success = true;

                    ItemStack stack = lsEntity.handler.getStackInSlot(INPUT_ELECTRONICS);
                    // Hilt and colour are copied from the saber before it is removed, so the
                    // forge's selection now matches the dismantled saber, provided its item is in
                    // hilts_list.
                    String cmd = saber.getCmdString(stack);

                    lsEntity.setHilt(LightsabersForgeEntity.getHiltIndex(stack));
                    lsEntity.setColorDirect(saber.getColor(stack));

                    int blade_type = saber.getBladeType(cmd);

                    // Type 1 yields circuit plus crystal, 2 yields circuit plus cracked crystal, 3
                    // yields beskar circuit plus crystal. These are exactly the inputs of
                    // hasRecipe, hasUnstableRecipe and hasBeskarRecipe, so on the next tick a recipe matches
                    // and disassembly stops.
                    if (blade_type == 1)
                    {
                        // Removing one and then overwriting the slot leaves exactly one circuit
                        // either way; the crystal slot was checked empty above, so nothing there
                        // is overwritten.
                        lsEntity.handler.extractItem(INPUT_ELECTRONICS, 1, false);
                        lsEntity.handler.setStackInSlot(INPUT_ELECTRONICS, new ItemStack(ItemsRegister.CIRCUIT.get(), 1));
                        lsEntity.handler.setStackInSlot(INPUT_CRYSTAL, new ItemStack(ItemsRegister.KYBER_CRYSTAL.get(), 1));
                    }

                    else if (blade_type == 2)
                    {
                        lsEntity.handler.extractItem(INPUT_ELECTRONICS, 1, false);
                        lsEntity.handler.setStackInSlot(INPUT_ELECTRONICS, new ItemStack(ItemsRegister.CIRCUIT.get(), 1));
                        lsEntity.handler.setStackInSlot(INPUT_CRYSTAL, new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get(), 1));
                    }

                    else if (blade_type == 3)
                    {
                        lsEntity.handler.extractItem(INPUT_ELECTRONICS, 1, false);
                        lsEntity.handler.setStackInSlot(INPUT_ELECTRONICS, new ItemStack(ItemsRegister.CIRCUIT_BESKAR.get(), 1));
                        lsEntity.handler.setStackInSlot(INPUT_CRYSTAL, new ItemStack(ItemsRegister.KYBER_CRYSTAL.get(), 1));
                    }
                }

                // The sound plays and the entity is marked changed only on the server, after a
                // dismantle.
                if (!(lsEntity.level == null || lsEntity.level.isClientSide) && success)
                {
                    lsEntity.level.playSound(null, lsEntity.worldPosition, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS, 1.0F, 1.0F);
                    success = false;
                    setChanged(level, pos, state);
                }
            }

            // Mirror case for a saber in the crystal slot with the electronics slot empty. After
            // the block above dismantles a saber this slot holds a crystal, so at most one
            // dismantle happens per tick, and sabers in both slots are left alone.
            if (lsEntity.handler.getStackInSlot(INPUT_CRYSTAL).getItem() instanceof AbstractSaber saber)
            {
                if (lsEntity.handler.getStackInSlot(INPUT_ELECTRONICS).isEmpty())
                {
                    success = true;

                    ItemStack stack = lsEntity.handler.getStackInSlot(INPUT_CRYSTAL);
                    String cmd = saber.getCmdString(stack);

                    lsEntity.setHilt(LightsabersForgeEntity.getHiltIndex(stack));
                    lsEntity.setColorDirect(saber.getColor(stack));

                    int blade_type = saber.getBladeType(cmd);

                    // Same mapping as above, but the saber comes out of the crystal slot before
                    // both slots are refilled.
                    if (blade_type == 1)
                    {
                        lsEntity.handler.extractItem(INPUT_CRYSTAL, 1, false);
                        lsEntity.handler.setStackInSlot(INPUT_ELECTRONICS, new ItemStack(ItemsRegister.CIRCUIT.get(), 1));
                        lsEntity.handler.setStackInSlot(INPUT_CRYSTAL, new ItemStack(ItemsRegister.KYBER_CRYSTAL.get(), 1));
                    }

                    else if (blade_type == 2)
                    {
                        lsEntity.handler.extractItem(INPUT_CRYSTAL, 1, false);
                        lsEntity.handler.setStackInSlot(INPUT_ELECTRONICS, new ItemStack(ItemsRegister.CIRCUIT.get(), 1));
                        lsEntity.handler.setStackInSlot(INPUT_CRYSTAL, new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get(), 1));
                    }

                    else if (blade_type == 3)
                    {
                        lsEntity.handler.extractItem(INPUT_CRYSTAL, 1, false);
                        lsEntity.handler.setStackInSlot(INPUT_ELECTRONICS, new ItemStack(ItemsRegister.CIRCUIT_BESKAR.get(), 1));
                        lsEntity.handler.setStackInSlot(INPUT_CRYSTAL, new ItemStack(ItemsRegister.KYBER_CRYSTAL.get(), 1));
                    }
                }

                if (!(lsEntity.level == null || lsEntity.level.isClientSide) && success)
                {
                    lsEntity.level.playSound(null, lsEntity.worldPosition, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS, 1.0F, 1.0F);
                    success = false;
                    setChanged(level, pos, state);
                }
            }
        }
    }

    /**
     * Builds a normal-blade saber from the selected hilt and current r, g, b and, only when the
     * output slot is empty, consumes one item from each input and places the saber there. No input
     * is checked here, so whether hasRecipe holds is up to the caller; with an occupied output the
     * built stack is discarded and nothing changes.
     */
    public void craftNormalSaber()
    {
        ItemStack stack = new ItemStack(hilts_list[this.hilt], 1);
        String cmd;
        int current_cmd;
        int model_type;

        // If the selected hilt item is not an AbstractSaber nothing happens.
        if (stack.getItem() instanceof AbstractSaber saber)
        {
            cmd = saber.getCmdString(stack);
            // The model type comes from the fresh hilt stack and is combined with the inactive
            // state and the normal blade into the custom model data value.
            model_type = saber.getModelType(cmd);
            current_cmd = saber.buildCmd(HELPER.STATE_INACTIVE, HELPER.BLADE_NORMAL, model_type);
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(current_cmd));

            // Colour is packed from the forge's components, not taken from colors[colorIndex], so
            // a colour copied from a dismantled saber carries over.
            int color_code = HELPER.formTintCode(r, g, b);
            saber.setColor(stack, color_code);

            if (this.handler.getStackInSlot(OUTPUT_SLOT).isEmpty())
            {
                this.handler.extractItem(INPUT_ELECTRONICS, 1, false);
                this.handler.extractItem(INPUT_CRYSTAL, 1, false);
                this.handler.setStackInSlot(OUTPUT_SLOT, stack);

                // The crafting sound plays only on the server and only after the output was
                // filled.
                if (!(this.level == null || this.level.isClientSide))
                {
                    this.level.playSound(null, this.worldPosition, SoundsRegister.LIGHTSABER_CRAFTING.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                }
            }
        }
    }

    /**
     * Same steps as craftNormalSaber but with the unstable blade in the model data;
     * hasUnstableRecipe is the matching check.
     */
    public void craftUnstableSaber()
    {
        ItemStack stack = new ItemStack(hilts_list[this.hilt], 1);
        String cmd;
        int current_cmd;
        int model_type;

        if (stack.getItem() instanceof AbstractSaber saber)
        {
            cmd = saber.getCmdString(stack);
            model_type = saber.getModelType(cmd);
            current_cmd = saber.buildCmd(HELPER.STATE_INACTIVE, HELPER.BLADE_UNSTABLE, model_type);
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(current_cmd));

            int color_code = HELPER.formTintCode(r, g, b);
            saber.setColor(stack, color_code);

            if (this.handler.getStackInSlot(OUTPUT_SLOT).isEmpty())
            {
                this.handler.extractItem(INPUT_ELECTRONICS, 1, false);
                this.handler.extractItem(INPUT_CRYSTAL, 1, false);
                this.handler.setStackInSlot(OUTPUT_SLOT, stack);

                if (!(this.level == null || this.level.isClientSide))
                {
                    this.level.playSound(null, this.worldPosition, SoundsRegister.LIGHTSABER_CRAFTING.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                }
            }
        }
    }

    /**
     * Always makes the same darksaber item, ignoring the selected hilt, with the special blade and
     * the forge's current colour; hasBeskarRecipe is the matching check.
     */
    public void craftBeskarSaber()
    {
        ItemStack stack = new ItemStack(ItemsRegister.DARKSABER_VIZSLA.get(), 1);
        String cmd = "";
        int current_cmd;
        int model_type;

        if (stack.getItem() instanceof AbstractSaber saber)
        {
            cmd = saber.getCmdString(stack);
            model_type = saber.getModelType(cmd);
            current_cmd = saber.buildCmd(HELPER.STATE_INACTIVE, HELPER.BLADE_SPECIAL, model_type);
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(current_cmd));

            int color_code = HELPER.formTintCode(r, g, b);
            saber.setColor(stack, color_code);

            if (this.handler.getStackInSlot(OUTPUT_SLOT).isEmpty())
            {
                this.handler.extractItem(INPUT_ELECTRONICS, 1, false);
                this.handler.extractItem(INPUT_CRYSTAL, 1, false);
                this.handler.setStackInSlot(OUTPUT_SLOT, stack);

                if (!(this.level == null || this.level.isClientSide))
                {
                    this.level.playSound(null, this.worldPosition, SoundsRegister.LIGHTSABER_CRAFTING.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                }
            }
        }
    }

    public void increaseHilt()
    {
        // Steps forward and wraps: with five hilts, index 4 goes to 0.
        this.hilt = this.hilt < hilts_list.length - 1 ? this.hilt + 1 : 0;
        this.setChanged();
    }

    public void decreaseHilt()
    {
        // Steps back and wraps: index 0 goes to hilts_list.length - 1.
        this.hilt = this.hilt > 0 ? this.hilt - 1 : hilts_list.length - 1;
        this.setChanged();
    }

    public void increaseColor()
    {
        // Wraps like the hilt and then applies the palette colour, replacing any colour copied
        // from a dismantled saber.
        this.colorIndex = this.colorIndex < colors.length - 1 ? this.colorIndex + 1 : 0;
        this.setColorDirect(colors[this.colorIndex]);
    }

    public void decreaseColor()
    {
        this.colorIndex = this.colorIndex > 0 ? this.colorIndex - 1 : colors.length - 1;
        this.setColorDirect(colors[this.colorIndex]);
    }

    /**
     * Splits a packed colour into r, g and b, marks the forge changed and, on the server, sends a
     * block update with flag 3 so clients receive the new update tag.
     */
    public void setColorDirect(int colorCode)
    {
        this.r = HELPER.getR(colorCode);
        this.g = HELPER.getG(colorCode);
        this.b = HELPER.getB(colorCode);
        this.setChanged();
        if (this.level != null && !this.level.isClientSide)
        {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    public int getHilt()
    {
        return this.hilt;
    }

    /**
     * Recombines the stored components, so it reflects the last setColorDirect call rather than
     * colors[colorIndex].
     */
    public int getColor()
    {
        return HELPER.formTintCode(this.r, this.g, this.b);
    }

    public void setHilt(int hilt)
    {
        // No range check: the value must be a valid index into hilts_list before either hilt-based
        // craft method runs.
        this.hilt = hilt;
        this.setChanged();
    }

    public void setColor(int color)
    {
        // colorIndex is left unchanged, as with any direct colour.
        this.setColorDirect(color);
    }

    public boolean hasRecipe()
    {
        // Item identity only; stack counts are ignored, so one item in each slot matches.
        boolean hasCraftingItem1 = this.handler.getStackInSlot(INPUT_ELECTRONICS).getItem() == ItemsRegister.CIRCUIT.get();
        boolean hasCraftingItem2 = this.handler.getStackInSlot(INPUT_CRYSTAL).getItem() == ItemsRegister.KYBER_CRYSTAL.get();
        return hasCraftingItem1 && hasCraftingItem2;
    }

    public boolean hasUnstableRecipe()
    {
        // Differs from hasRecipe only in the crystal, and hasBeskarRecipe differs from it only in
        // the circuit, so at most one of the three checks holds at a time.
        boolean hasCraftingItem1 = this.handler.getStackInSlot(INPUT_ELECTRONICS).getItem() == ItemsRegister.CIRCUIT.get();
        boolean hasCraftingItem2 = this.handler.getStackInSlot(INPUT_CRYSTAL).getItem() == ItemsRegister.KYBER_CRYSTAL_CRACKED.get();
        return hasCraftingItem1 && hasCraftingItem2;
    }

    public boolean hasBeskarRecipe()
    {
        boolean hasCraftingItem1 = this.handler.getStackInSlot(INPUT_ELECTRONICS).getItem() == ItemsRegister.CIRCUIT_BESKAR.get();
        boolean hasCraftingItem2 = this.handler.getStackInSlot(INPUT_CRYSTAL).getItem() == ItemsRegister.KYBER_CRYSTAL.get();
        return hasCraftingItem1 && hasCraftingItem2;
    }
}
