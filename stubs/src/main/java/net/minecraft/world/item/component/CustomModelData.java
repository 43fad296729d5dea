// Stand-in for the game's CustomModelData component.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

public record CustomModelData(int value) {
    public static final Codec<CustomModelData> CODEC = Codec.INT.xmap(CustomModelData::new, CustomModelData::value);
}
