// Stand-in for the game's DyedItemColor component.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record DyedItemColor(int rgb, boolean showInTooltip) {
    /**
     * Unlike the game, a bare integer is not accepted.
     */
    public static final Codec<DyedItemColor> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.INT.fieldOf("rgb").forGetter(DyedItemColor::rgb),
            Codec.BOOL.optionalFieldOf("show_in_tooltip", true).forGetter(DyedItemColor::showInTooltip)
    ).apply(inst, DyedItemColor::new));
}
