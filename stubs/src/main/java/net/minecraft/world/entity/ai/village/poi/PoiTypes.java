// Stand-in for the game's PoiTypes: finds the point of interest a block state belongs to.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockState;

public final class PoiTypes {
    private PoiTypes() {}

    /**
     * Scans the registry on each call; the game uses a map built at registration.
     */
    public static Optional<Holder<PoiType>> forState(BlockState state) {
        for (var id : BuiltInRegistries.POINT_OF_INTEREST_TYPE.keySet()) {
            Holder<PoiType> h = BuiltInRegistries.POINT_OF_INTEREST_TYPE.getHolderOrThrow(ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, id));
            if (h.value().is(state)) return Optional.of(h);
        }
        return Optional.empty();
    }
}
