// Stand-in for the game's RandomizableContainerBlockEntity: keeps a loot table id; no loot is rolled.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    @Nullable protected String lootTable;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /**
     * Only the LootTable id is read and written; the game also keeps a LootTableSeed.
     */
    protected boolean tryLoadLootTable(CompoundTag tag) {
        if (tag.contains("LootTable", Tag.TAG_STRING)) {
            lootTable = tag.getString("LootTable");
            return true;
        }
        return false;
    }

    protected boolean trySaveLootTable(CompoundTag tag) {
        if (lootTable == null) return false;
        tag.putString("LootTable", lootTable);
        return true;
    }
}
