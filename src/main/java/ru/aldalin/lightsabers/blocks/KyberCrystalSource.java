/*
 * Turns this block into a source that grows crystals around itself. Each time m_213898_ runs on
 * the server, every neighbour that passes the m_46859_ check has an even chance of getting a
 * crystal block. When no neighbour passes, the source replaces itself with a vanilla block chosen
 * by its type. m_6724_ returns true for every state.
 */
package ru.aldalin.lightsabers.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import ru.aldalin.lightsabers.utils.BlockRegister;

public class KyberCrystalSource extends Block {
    /**
     * Chooses what the source becomes once it is enclosed. 1 and 2 each map to a different vanilla
     * block, and any other value leaves the source in place.
     */
    private final int type;

    public KyberCrystalSource(BlockBehaviour.Properties properties, int type) {
        super(properties);
        this.type = type;
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!level.f_46443_) {

            boolean hasAirAround = false;

            // All six directions are checked, and each qualifying neighbour rolls its own 0.5
            // chance, so one call can place anywhere from zero to six crystals.
            for(Direction direction : Direction.values()) {
                BlockPos neighborPos = pos.m_121945_(direction);
                if (level.m_46859_(neighborPos)) {
                    hasAirAround = true;
                    if (random.m_188501_() < 0.5F) {
                        // The crystal's facing property is set to the direction from the source to
                        // the neighbour, so a crystal placed east of the source faces east. Flag 3
                        // sends the change to neighbours and clients.
                        level.m_7731_(neighborPos, ((Block)BlockRegister.KYBER_CRYSTAL_BLOCK.get()).m_49966_().m_61124_(BlockStateProperties.f_61372_, direction), 3);
                    }
                }
            }

            if (!hasAirAround) {
                if (this.type == 1) {
                    level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
                } else if (this.type == 2) {
                    level.m_7731_(pos, Blocks.f_152550_.m_49966_(), 3);
                }
            }
        }
    }

    public boolean m_6724_(BlockState state) {
        return true;
    }
}
