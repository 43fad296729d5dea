// Stand-in host part: writes, reads and corrects a mod's config file, then posts ModConfigEvent on the mod bus.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.tomlj.Toml;
import org.tomlj.TomlParseResult;

public final class ConfigFiles {
    private static final Logger LOG = LoggerFactory.getLogger(ConfigFiles.class);

    private ConfigFiles() {}
    /** Writes {@code configDir/<fileName>} with defaults when missing, reads it, then posts Loading. */
    public static void load(ModConfig config, Path configDir, IEventBus modBus) {
        read(config, configDir);
        modBus.post(new ModConfigEvent.Loading(config));
    }

    /** Reads the file again (with the same correction), then posts Reloading. */
    public static void reload(ModConfig config, Path configDir, IEventBus modBus) {
        // Nothing watches the file here, so Reloading is posted only when this is called;
        // NeoForge's config tracker posts it when it sees the file change on disk.
        read(config, configDir);
        modBus.post(new ModConfigEvent.Reloading(config));
    }

    private static void read(ModConfig config, Path configDir) {
        Path file = configDir.resolve(config.getFileName());
        try {
            Files.createDirectories(configDir);
            if (Files.notExists(file)) {
                config.getSpec().getValues().forEach(v -> setDefault(v));
                write(config, file);
            }
            TomlParseResult toml = Toml.parse(file);
            if (toml.hasErrors())
                LOG.warn("Config file {} is not valid TOML, using defaults: {}", file, toml.errors());
            boolean corrected = false;
            for (ConfigValue<?> value : config.getSpec().getValues()) {
                Object raw = toml.hasErrors() ? null : toml.get(value.getPath());
                if (!load(value, raw)) {
                    LOG.warn("Config entry '{}' in {} {}; using default {}", name(value), file,
                            raw == null ? "is missing" : "has a wrong or out-of-range value " + raw, value.getDefault());
                    corrected = true;
                }
            }
            if (corrected) write(config, file);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read or write config file " + file, e);
        }
    }

    private static <T> boolean load(ConfigValue<T> value, Object raw) {
        T converted = raw == null ? null : value.convert(raw);
        value.set(converted != null ? converted : value.getDefault());
        return converted != null;
    }

    private static <T> void setDefault(ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    private static void write(ModConfig config, Path file) throws IOException {
        StringBuilder out = new StringBuilder();
        for (ConfigValue<?> value : config.getSpec().getValues()) {
            if (out.length() > 0) out.append('\n');
            for (String line : value.getComments()) out.append('#').append(line).append('\n');
            if (value.getMin() != null) out.append("#Range: ").append(value.getMin()).append(" ~ ").append(value.getMax()).append('\n');
            out.append(key(name(value))).append(" = ").append(tomlValue(value.get())).append('\n');
        }
        Files.writeString(file, out.toString());
    }

    private static String name(ConfigValue<?> value) {
        return String.join(".", value.getPath());
    }

    private static String key(String name) {
        return name.matches("[A-Za-z0-9_-]+") ? name : quote(name);
    }

    /** Booleans and numbers as Java prints them (doubles keep their decimal point), strings quoted. */
    private static String tomlValue(Object value) {
        return value instanceof String s ? quote(s) : String.valueOf(value);
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> out.append("\\\"");
                case '\\' -> out.append("\\\\");
                case '\n' -> out.append("\\n");
                case '\t' -> out.append("\\t");
                case '\r' -> out.append("\\r");
                default -> out.append(c < 0x20 ? String.format("\\u%04X", (int) c) : String.valueOf(c));
            }
        }
        return out.append('"').toString();
    }
}
