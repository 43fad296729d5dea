// The stand-in host's part of loading a mod, in NeoForge's order: find it by its neoforge.mods.toml,
// construct it with its mod bus, register its @EventBusSubscriber classes, fire the registry,
// attribute, config, setup, payload and client registration events, and bind the point-of-interest
// tags the mod ships. Not part of any real API.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.color.item.ItemColors;
import com.google.gson.JsonParser;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.tomlj.Toml;
import org.tomlj.TomlParseResult;

/**
 * Loads a mod the way NeoForge does, but always as a client and in a single pass on the calling
 * thread. Mod constructors receive Dist.CLIENT. Subscribers whose sides leave out the client are
 * never registered. Client registration events are posted straight after common setup on the mod
 * bus. Registration, attribute, config and setup events are each posted once. Failures surface as
 * IllegalStateException rather than as loader error screens.
 */
public final class Host {
    public final String modId;
    public final IEventBus modBus;
    public final ModContainer container;
    public final Object mod;
    public final List<Class<?>> classes;
    public final ItemColors itemColors = new ItemColors();
    public final Path gameDir;
    /** The tags found beside the mod's classes under data/<ns>/tags/point_of_interest_type/, by tag id. */
    private static final Map<ResourceLocation, List<ResourceLocation>> poiTags = new LinkedHashMap<>();

    private Host(String modId, List<Class<?>> classes, Path gameDir) throws ReflectiveOperationException {
        this.modId = modId;
        this.classes = classes;
        this.gameDir = gameDir;
        this.modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        this.container = new ModContainer(modId, modBus);
        this.mod = construct();
    }

    /** The vanilla content, registered as the game registers it at bootstrap. */
    static void bootstrap() {
        for (Class<?> c : new Class<?>[]{net.minecraft.sounds.SoundEvents.class, net.minecraft.world.level.block.Blocks.class,
                net.minecraft.world.item.Items.class, net.minecraft.world.entity.EntityType.class, net.minecraft.world.entity.ai.attributes.Attributes.class,
                net.minecraft.world.effect.MobEffects.class, NeoForgeRegistries.class, DefaultAttributes.class}) {
            try {
                Class.forName(c.getName(), true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Loads the mod found on the class path, with the given extra mods (such as "sable") marked present. */
    public static Host load(Path gameDir, List<String> otherMods) throws Exception {
        bootstrap();
        URL toml = Host.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
        TomlParseResult parsed;
        try (InputStream in = toml.openStream()) {
            parsed = Toml.parse(in);
        }
        String modId = parsed.getArray("mods").getTable(0).getString("modId");
        ModList.get().add("minecraft");
        ModList.get().add("neoforge");
        ModList.get().add(modId);
        otherMods.forEach(ModList.get()::add);
        Host host = new Host(modId, scan(toml), gameDir);
        host.registerSubscribers();
        host.fireLoadingEvents();
        // Only the point-of-interest tags shipped beside the mod's classes are bound, each to
        // exactly the ids in its values array. The game loads every tag type from all data packs
        // and merges them.
        poiTags.forEach((tag, ids) -> ((MappedRegistry<PoiType>) BuiltInRegistries.POINT_OF_INTEREST_TYPE).bindTag(TagKey.create(Registries.POINT_OF_INTEREST_TYPE, tag),
                ids.stream().<Holder<PoiType>>map(id -> BuiltInRegistries.POINT_OF_INTEREST_TYPE.getHolderOrThrow(ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, id))).toList()));
        Language.load(List.of("minecraft", modId));
        ComponentContents.Keybind.nameResolver = name -> {
            KeyMapping key = KeyMapping.all().get(name);
            return key == null ? name : key.getTranslatedKeyMessage().getString();
        };
        return host;
    }

    /** Every class beside the mods.toml (the mod's own classes), loaded without initialising them; its point-of-interest tags are read on the way. */
    private static List<Class<?>> scan(URL toml) throws IOException, URISyntaxException {
        String url = toml.toString();
        String rootUrl = url.substring(0, url.length() - "META-INF/neoforge.mods.toml".length());
        List<Class<?>> classes = new ArrayList<>();
        FileSystem fs = null;
        Path root;
        if (rootUrl.startsWith("jar:")) {
            fs = FileSystems.newFileSystem(Path.of(new URL(rootUrl.substring(4, rootUrl.indexOf("!/"))).toURI()));
            root = fs.getPath("/");
        } else {
            root = Path.of(new URL(rootUrl).toURI());
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : files.sorted().toList()) {
                String[] path = root.relativize(p).toString().replace('\\', '/').split("/", 5);
                if (path.length == 5 && path[0].equals("data") && path[2].equals("tags") && path[3].equals("point_of_interest_type") && path[4].endsWith(".json")) {
                    List<ResourceLocation> ids = new ArrayList<>();
                    JsonParser.parseString(Files.readString(p)).getAsJsonObject().getAsJsonArray("values").forEach(v -> ids.add(ResourceLocation.parse(v.getAsString())));
                    poiTags.put(ResourceLocation.fromNamespaceAndPath(path[1], path[4].substring(0, path[4].length() - ".json".length())), ids);
                }
                if (!p.toString().endsWith(".class")) continue;
                String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
                name = name.substring(0, name.length() - ".class".length());
                try {
                    classes.add(Class.forName(name, false, Host.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    throw new IllegalStateException("Cannot load mod class " + name, e);
                }
            }
        } finally {
            if (fs != null) fs.close();
        }
        return classes;
    }

    private Object construct() throws ReflectiveOperationException {
        for (Class<?> c : classes) {
            Mod annotation = c.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(modId)) {
                for (Constructor<?> ctor : c.getConstructors()) {
                    Class<?>[] types = ctor.getParameterTypes();
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        if (types[i] == IEventBus.class) args[i] = modBus;
                        else if (types[i] == ModContainer.class) args[i] = container;
                        else if (types[i] == Dist.class) args[i] = Dist.CLIENT;
                        else throw new IllegalStateException("Unsupported mod constructor argument " + types[i]);
                    }
                    return ctor.newInstance(args);
                }
            }
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
    }

    /** The stand-in runs as a client, so client-only subscribers are registered too. */
    private void registerSubscribers() {
        for (Class<?> c : classes) {
            EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
            if (s == null || !(s.modid().isEmpty() || s.modid().equals(modId)) || !List.of(s.value()).contains(Dist.CLIENT)) continue;
            (s.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fireLoadingEvents() {
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) modBus.post(new RegisterEvent((ResourceKey) registry.key(), registry));
        EntityAttributeCreationEvent attributes = modBus.post(new EntityAttributeCreationEvent());
        attributes.getMap().forEach(DefaultAttributes::put);
        for (ModConfig config : container.getConfigs()) ConfigFiles.load(config, gameDir.resolve("config"), modBus);
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterColorHandlersEvent.Item(itemColors));
    }

    /** Reads the mod's config files again, as when they change on disk. */
    public void reloadConfigs() {
        for (ModConfig config : container.getConfigs()) ConfigFiles.reload(config, gameDir.resolve("config"), modBus);
    }

    public List<Class<?>> classesAnnotatedWith(Class<? extends java.lang.annotation.Annotation> annotation) {
        return classes.stream().filter(c -> c.isAnnotationPresent(annotation)).toList();
    }

    /** The mod's entries in every registry, by registry name. */
    public Map<String, List<String>> registeredEntries() {
        Map<String, List<String>> map = new java.util.LinkedHashMap<>();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            List<String> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).map(Object::toString).toList();
            if (!ids.isEmpty()) map.put(registry.key().location().toString(), ids);
        }
        return map;
    }
}
