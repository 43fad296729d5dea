// Stand-in for FML's ModConfig: a spec registered by a mod, with its type and file name.
package net.neoforged.fml.config;

import java.util.Locale;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public ModConfigSpec getSpec() { return spec; }

    /** {@code <modid>-<type>.toml}, e.g. {@code lightsabers-common.toml}. */
    public String getFileName() {
        return modId + "-" + type.extension() + ".toml";
    }
}
