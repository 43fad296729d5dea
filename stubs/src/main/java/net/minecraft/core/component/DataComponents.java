// Stand-in for the game's DataComponents: the components the mod reads and writes.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemEnchantments;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class DataComponents {
    public static final Map<String, DataComponentType<?>> BY_NAME = new LinkedHashMap<>();
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = add(new DataComponentType<>("custom_model_data", CustomModelData.CODEC));
    public static final DataComponentType<DyedItemColor> DYED_COLOR = add(new DataComponentType<>("dyed_color", DyedItemColor.CODEC));
    /**
     * No codec here, though the game saves banner patterns and enchantments with theirs.
     */
    public static final DataComponentType<BannerPatternLayers> BANNER_PATTERNS = add(new DataComponentType<>("banner_patterns", null));
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = add(new DataComponentType<>("enchantments", null));

    private DataComponents() {}
    private static <T> DataComponentType<T> add(DataComponentType<T> type) {
        BY_NAME.put(type.name(), type);
        return type;
    }
}
