/*
 * Runs a three-slot crafting block that combines a circuit and a kyber crystal into a lightsaber,
 * and takes a lightsaber back apart into a circuit and a crystal. The ItemStackHandler holds the
 * slots, and the color and hilt fields hold the current selection. The anonymous ContainerData
 * passes those two values to LightsabersForgeMenu. tick dismantles any lightsaber placed in an
 * input slot. craftItem and craftItem2 build the output from items[hilt] and tag it with a
 * CustomModelData number that records the crystal kind and color. Slots and selection are saved to
 * NBT and read back.
 */
package ru.aldalin.lightsabers.blocks;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

import ru.aldalin.lightsabers.gui.LightsabersForgeMenu;
import ru.aldalin.lightsabers.items.LightsaberItem;
import ru.aldalin.lightsabers.sounds.ModSounds;
import ru.aldalin.lightsabers.utils.BlockEntitiesRegister;
import ru.aldalin.lightsabers.utils.ItemsRegister;
import ru.aldalin.lightsabers.utils.LightsabersList;

public class LightsabersForgeEntity extends BlockEntity implements MenuProvider {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final int SIZE = 3;

    /**
     * Slot 0 takes the circuit, slot 1 the crystal and slot 2 the output, as the index constants
     * below name them; the methods use the literal numbers.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(3);

    private static final int INPUT_ELECTRONICS = 0;
    private static final int INPUT_CRYSTAL = 1;
    private static final int OUTPUT_SLOT = 2;

    /**
     * Stays empty until onLoad, so capability queries made earlier get an empty optional;
     * invalidateCaps invalidates it again.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();

    protected final ContainerData data;
    private int color = 0;
    private int hilt = 0;
    /**
     * Holds the LightsabersList array itself, and hilt is used as an index into it, so craftItem
     * needs hilt between 0 and length minus one.
     */
    public Item[] items = LightsabersList.LIGHTSABER_HILTS;
    private static final int MAX_COLORS = 6;

    public LightsabersForgeEntity(BlockPos pWorldPosition, BlockState pBlockState) {
        super((BlockEntityType)BlockEntitiesRegister.LIGHTSABERS_FORGE_E.get(), pWorldPosition, pBlockState);
        // Index 0 maps to color and index 1 to hilt. The reported count is 3, but index 2 always
        // reads 0 and writes to it change nothing.
        this.data = new ContainerData() {


            public int m_6413_(int pIndex) {
                switch (pIndex) {
                    case 0:
                        return LightsabersForgeEntity.this.color;
                    case 1:
                        return LightsabersForgeEntity.this.hilt;
                    default:
                        return 0;
                }
            }

            public void m_8050_(int pIndex, int pValue) {
                switch (pIndex) {
                    case 0:
                        // Values from the menu go straight into the fields with no range check,
                        // and craftItem uses them as they are.
                        LightsabersForgeEntity.this.color = pValue;
                        break;
                    case 1:
                        LightsabersForgeEntity.this.hilt = pValue;
                }

            }

            public int m_6499_() {
                return 3;
            }
        };
    }

    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return this.lazyItemHandler.cast();
        } else {
            return super.getCapability(cap, side);
        }
    }

    public void onLoad() {
        super.onLoad();
        this.lazyItemHandler = LazyOptional.of(() -> {
            return this.itemHandler;
        });
    }

    public void invalidateCaps() {
        super.invalidateCaps();
        this.lazyItemHandler.invalidate();
    }

    /**
     * Copies each slot's stack into a temporary container so that Containers.m_19002_ can spill
     * all three at this block's position in f_58857_.
     */
    public void drops() {
        SimpleContainer inventory = new SimpleContainer(this.itemHandler.getSlots());

        for(int i = 0; i < this.itemHandler.getSlots(); ++i) {
            inventory.m_6836_(i, this.itemHandler.getStackInSlot(i));
        }

        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    public Component m_5446_() {
        return Component.m_237115_("block.lightsabers.lightsabers_forge");
    }

    @Nullable
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        // The menu gets this entity and the shared data object, so hilt and color changes made
        // through the menu land directly in these fields.
        return new LightsabersForgeMenu(pContainerId, pPlayerInventory, this, this.data);
    }

    protected void m_183515_(CompoundTag pTag) {
        pTag.m_128365_("inventory", this.itemHandler.serializeNBT());
        pTag.m_128405_("lightsabers_forge.color", this.color);
        pTag.m_128405_("lightsabers_forge.hilt", this.hilt);
        super.m_183515_(pTag);
    }

    /**
     * Reads the same three keys that m_183515_ writes; an absent int key reads as 0, which resets
     * color and hilt to their first entries.
     */
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        this.itemHandler.deserializeNBT(pTag.m_128469_("inventory"));
        this.color = pTag.m_128451_("lightsabers_forge.color");
        this.hilt = pTag.m_128451_("lightsabers_forge.hilt");
    }

    /**
     * Does two things on each call. First it marks the entity changed when a circuit and a normal
     * crystal are in place. Then it dismantles a lightsaber found in either input slot, but only
     * while the other input slot is empty. Order matters: once the slot 0 branch has filled slot
     * 1, the slot 1 branch no longer sees a lightsaber and does not run on the same call.
     */
    public void tick(Level level, BlockPos pos, BlockState state) {
        if (this.hasRecipe()) {
            m_155232_(level, pos, state);
        }

        if (this.itemHandler.getStackInSlot(0).m_41720_() instanceof LightsaberItem) {
            if (this.itemHandler.getStackInSlot(1).m_41619_()) {

                CompoundTag tag = itemHandler.getStackInSlot(0).m_41783_();
                // The type is the third digit of a four-digit CustomModelData. 9003 from craftItem
                // gives '0' and a normal crystal; 9013 from craftItem2 gives '1' and a cracked
                // one. A missing tag, or a number of any other length, keeps type 0.
                int type = 0;
                if (tag != null && tag.m_128441_("CustomModelData")) {
                    String sting_tag = String.valueOf(tag.m_128451_("CustomModelData"));

                    if (sting_tag.length() == 4) {
                        type = Character.getNumericValue(sting_tag.charAt(2));
                    }
                }

                itemHandler.extractItem(0, 1, false); //Lightsaber has been cut
                itemHandler.setStackInSlot(0, new ItemStack(ItemsRegister.CIRCUIT.get(), 1)); //And circuit appears
                // For any digit other than 0 or 1 no crystal is set, so slot 1 stays empty beside
                // the new circuit.
                if (type == 0) {
                    itemHandler.setStackInSlot(1, new ItemStack(ItemsRegister.KYBER_CRYSTAL.get(), 1)); //+1 crystal
                }
                if (type == 1) {
                    itemHandler.setStackInSlot(1, new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get(), 1)); //+1 crystal
                }

                // The sound and mark-changed step run only when the lightsaber was dismantled.
                if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
                    this.f_58857_.m_5594_(null, this.f_58858_, SoundEvents.f_12018_, SoundSource.BLOCKS, 1.0F, 1.0F);
                }
                m_155232_(level, pos, state);
            }
        }
        if (this.itemHandler.getStackInSlot(1).m_41720_() instanceof LightsaberItem) {
            if (this.itemHandler.getStackInSlot(0).m_41619_()) {

                // Same steps as the slot 0 branch, but the saber sits in slot 1; the circuit still
                // goes into slot 0 and the crystal into slot 1.
                CompoundTag tag = itemHandler.getStackInSlot(1).m_41783_();
                int type = 0;
                if (tag != null && tag.m_128441_("CustomModelData")) {
                    String sting_tag = String.valueOf(tag.m_128451_("CustomModelData"));

                    if (sting_tag.length() == 4) {
                        type = Character.getNumericValue(sting_tag.charAt(2));
                    }
                }

                itemHandler.extractItem(1, 1, false); //Lightsaber has been cut
                itemHandler.setStackInSlot(0, new ItemStack(ItemsRegister.CIRCUIT.get(), 1)); //And circuit appears
                if (type == 0) {
                    itemHandler.setStackInSlot(1, new ItemStack(ItemsRegister.KYBER_CRYSTAL.get(), 1)); //+1 crystal
                }

                // For a type other than 0 or 1, slot 1 keeps whatever extractItem left, because
                // nothing overwrites it.
                if (type == 1) {
                    itemHandler.setStackInSlot(1, new ItemStack(ItemsRegister.KYBER_CRYSTAL_CRACKED.get(), 1)); //+1 crystal
                }
                if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
                    this.f_58857_.m_5594_(null, this.f_58858_, SoundEvents.f_12018_, SoundSource.BLOCKS, 1.0F, 1.0F);
                }
                m_155232_(level, pos, state);
            }
        }
    }

    /**
     * Puts the color after the prefix 900, so color 4 on hilt 2 gives items[2] tagged 9004, which
     * tick later decodes back to a normal crystal. It does not check what is in slots 0 and 1. It
     * acts only when the output slot is empty; otherwise it drops the result and nothing changes.
     */
    public void craftItem() {
        ItemStack result = new ItemStack(this.items[this.hilt], 1);
        result.m_41784_().m_128405_("CustomModelData", Integer.parseInt("900" + String.valueOf(this.color)));

        if (this.itemHandler.getStackInSlot(2).m_41619_()) {
            this.itemHandler.extractItem(0, 1, false);
            this.itemHandler.extractItem(1, 1, false);
            this.itemHandler.setStackInSlot(2, result);
            if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
                this.f_58857_.m_5594_(null, this.f_58858_, (SoundEvent)ModSounds.LIGHTSABER_CRAFTING.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
        }

    }

    /**
     * Same as craftItem but with the prefix 901, which marks the saber as built from a cracked
     * crystal; color 2 gives 9012.
     */
    public void craftItem2() {

        ItemStack result = new ItemStack(this.items[this.hilt], 1);
        result.m_41784_().m_128405_("CustomModelData", Integer.parseInt("901" + this.color));
        if (this.itemHandler.getStackInSlot(2).m_41619_()) {
            this.itemHandler.extractItem(0, 1, false);
            this.itemHandler.extractItem(1, 1, false);
            this.itemHandler.setStackInSlot(2, result);
            if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
                this.f_58857_.m_5594_(null, this.f_58858_, (SoundEvent)ModSounds.LIGHTSABER_CRAFTING.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
        }

    }

    /**
     * Moves hilt forward and wraps to 0 after the last index of items; m_6596_ marks the entity
     * changed so the new value gets saved.
     */
    public void increaseHilt() {
        if (this.hilt < this.items.length - 1) {
            ++this.hilt;
        } else {
            this.hilt = 0;
        }

        this.m_6596_();
    }

    /**
     * Moves hilt back, wrapping from 0 to the last index of items.
     */
    public void decreaseHilt() {
        if (this.hilt > 0) {
            --this.hilt;
        } else {
            this.hilt = this.items.length - 1;
        }

        this.m_6596_();
    }

    public int getHilt() {
        return this.hilt;
    }

    /**
     * Cycles color through 0 to 5, six values matching MAX_COLORS, which keeps craftItem's number
     * at four digits.
     */
    public void increaseColor() {
        if (this.color < 5) {
            ++this.color;
        } else {
            this.color = 0;
        }

        this.m_6596_();
    }

    public void decreaseColor() {
        if (this.color > 0) {
            --this.color;
        } else {
            this.color = 5;
        }

        this.m_6596_();
    }

    public int getColor() {
        return this.color;
    }

    /**
     * Stores the value with no range check and without calling m_6596_, unlike the step methods.
     */
    public void setHilt(int hilt) {
        this.hilt = hilt;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Compares item identity against the registry entries and ignores stack counts, so one of each
     * item is enough.
     */
    public boolean hasRecipe() {
        boolean hasCraftingItem1 = this.itemHandler.getStackInSlot(0).m_41720_() == ItemsRegister.CIRCUIT.get();
        boolean hasCraftingItem2 = this.itemHandler.getStackInSlot(1).m_41720_() == ItemsRegister.KYBER_CRYSTAL.get();
        return hasCraftingItem1 && hasCraftingItem2;
    }

    /**
     * The cracked-crystal version of hasRecipe, the check that goes with craftItem2.
     */
    public boolean hasRecipe2() {
        boolean hasCraftingItem1 = this.itemHandler.getStackInSlot(0).m_41720_() == ItemsRegister.CIRCUIT.get();
        boolean hasCraftingItem2 = this.itemHandler.getStackInSlot(1).m_41720_() == ItemsRegister.KYBER_CRYSTAL_CRACKED.get();
        return hasCraftingItem1 && hasCraftingItem2;
    }
}
