/*
 * A horizontally facing terminal block that, when right-clicked, shows the player a line of text
 * on the action bar. Whether that is an access-denied notice, a random Jedi line or a random Sith
 * line depends on the player's Force status and which Force-sensitivity effect they have. All
 * message work happens on the client, and the server side of the click returns FAIL. The remaining
 * overrides set facing on placement, keep it consistent under rotation and mirroring, and set
 * light and rendering behavior.
 */
package ru.aldalin.lightsabers.blocks;

import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import ru.aldalin.lightsabers.force.ForceUserData;
import ru.aldalin.lightsabers.registers.EffectsRegister;

public class EnclaveTerminalBlock extends Block {
    /**
     * Only the four horizontal directions, so the terminal never faces up or down.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public EnclaveTerminalBlock(Properties properties) {
        super(properties);

        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
        );
    }

    /**
     * Translation keys, not literal text; the displayed wording comes from the language files.
     */
    private static final String[] JEDI_CODE = {
            "tooltip.lightsabers.terminal.jedi_code1",
            "tooltip.lightsabers.terminal.jedi_code2",
            "tooltip.lightsabers.terminal.jedi_code3",
            "tooltip.lightsabers.terminal.jedi_code4",
            "tooltip.lightsabers.terminal.jedi_code5"
    };

    private static final String[] SITH_CODE = {
            "tooltip.lightsabers.terminal.sith_code1",
            "tooltip.lightsabers.terminal.sith_code2",
            "tooltip.lightsabers.terminal.sith_code3",
            "tooltip.lightsabers.terminal.sith_code4",
            "tooltip.lightsabers.terminal.sith_code5",
            "tooltip.lightsabers.terminal.sith_code6"
    };

    /**
     * java.util.Random shared by all terminals. Message choice is cosmetic and runs only on the
     * client, so it does not use the level's random source.
     */
    private static final Random RANDOM = new Random();

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the client builds messages. The displayClientMessage call with true writes to the
        // action-bar overlay rather than chat.
        if (level.isClientSide) {
            if (!ForceUserData.isForceUser(player)) {
                Component holoMessage = Component.translatable("tooltip.lightsabers.terminal.access").withStyle(ChatFormatting.YELLOW);

                player.displayClientMessage(Component.empty().append(holoMessage), true);
            }
            else {
                if (player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_LIGHT)) {
                    // nextInt(length) returns 0 to length-1, so with five keys the index is 0 to 4
                    // and always in bounds. Growing or shrinking the array needs no other change.
                    Component holoMessage = Component.translatable(JEDI_CODE[RANDOM.nextInt(JEDI_CODE.length)]).withStyle(ChatFormatting.YELLOW);
                    player.displayClientMessage(Component.empty().append(holoMessage), true);
                }

                if (player.hasEffect(EffectsRegister.FORCE_SENSITIVITY_DARK)) {

                    Component holoMessage = Component.translatable(SITH_CODE[RANDOM.nextInt(SITH_CODE.length)]).withStyle(ChatFormatting.RED);
                    player.displayClientMessage(Component.empty().append(holoMessage), true);
                }

            }
            return InteractionResult.SUCCESS;
        }
        // Returned on the server side, where nothing happens.
        return InteractionResult.FAIL;
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos){
        return 7;
    }
    @Override
    public RenderShape getRenderShape(BlockState state){
        return RenderShape.MODEL;
    }
    @Override
    public boolean useShapeForLightOcclusion(BlockState state) {
        // With false, the block's shape does not block light, so it does not darken neighboring
        // faces.
        return false;
    }
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces the opposite way from the player's horizontal look direction. A player looking
        // north places a terminal facing south, toward them.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }
    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }
    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is expressed as the rotation that mirror maps the current facing to, reusing
        // rotate above.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
}
