// Stand-in for FML's ModContainer: the mod's id and its configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();

    /**
     * The bus is dropped here; FML's container returns it from getEventBus.
     */
    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
    }

    public List<ModConfig> getConfigs() { return configs; }
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.add(new ModConfig(type, spec, modId)); }
}
