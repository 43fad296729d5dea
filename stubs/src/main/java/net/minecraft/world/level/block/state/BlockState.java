// Stand-in for the game's BlockState: a block with fixed property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<Block, BlockState> definition;

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        this.owner = owner;
        this.values = values;
        this.definition = definition;
    }

    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    public boolean isAir() { return owner.isAirBlock(); }
    /**
     * True only for air; the game also counts blocks marked replaceable, such as tall grass.
     */
    public boolean canBeReplaced() { return owner.isAirBlock(); }
    public boolean hasBlockEntity() { return owner instanceof EntityBlock; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(property, value);
        return definition.lookup(m);
    }

    public BlockState rotate(Rotation rotation) { return owner.rotate(this, rotation); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.getShape(this, level, pos, CollisionContext.empty()); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return owner.getCollisionShape(this, level, pos, CollisionContext.empty()); }
    public int getLightEmission(BlockGetter level, BlockPos pos) { return owner.getLightEmission(this, level, pos); }
    public boolean isRandomlyTicking() { return owner.isRandomlyTicking(this); }
    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(this, level, pos, random); }
    public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(this, level, pos, random); }
    public void onPlace(Level level, BlockPos pos, BlockState old, boolean moved) { owner.onPlace(this, level, pos, old, moved); }
    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) { owner.onRemove(this, level, pos, newState, moved); }
    public void handleNeighborChanged(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) { owner.neighborChanged(this, level, pos, from, fromPos, moved); }
    public boolean canHarvestBlock(BlockGetter level, BlockPos pos, Player player) { return owner.canHarvestBlock(this, level, pos, player); }
    public net.minecraft.world.InteractionResult useWithoutItem(Level level, Player player, net.minecraft.world.phys.BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }
    public net.minecraft.world.ItemInteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, Level level, Player player,
            net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }
    @Nullable public net.minecraft.world.level.block.entity.BlockEntity newBlockEntityIfAny(BlockPos pos) {
        return owner instanceof EntityBlock eb ? eb.newBlockEntity(pos, this) : null;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(owner));
        if (!values.isEmpty()) {
            sb.append('[');
            // Values print as lowercased toString(); the game prints each property's serialized
            // value name.
            values.forEach((p, v) -> sb.append(p.getName()).append('=').append(v.toString().toLowerCase()).append(','));
            sb.setCharAt(sb.length() - 1, ']');
        }
        return sb.toString();
    }
}
