// Stand-in host, not game code.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.*;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import it.unimi.dsi.fastutil.ints.*;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.*;

import org.objectweb.asm.*;
import org.objectweb.asm.Type;

/**
 * Loads the mod as NeoForge does: finds the @Mod class and client @EventBusSubscriber classes by
 * reading class files, applies the mixins, constructs the mod, binds its registers, loads its
 * configs, posts the setup and client events, then reads data, language files and trades.
 */
public final class Loader {
    private static Loader loaded;
    public final String modId;
    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container;
    public final Object mod;
    public final RecipeManager recipes = new RecipeManager();
    public final Map<VillagerProfession, Int2ObjectMap<List<VillagerTrades.ItemListing>>> trades = new HashMap<>();

    private Loader(Path configDir) throws Exception {
        Config mods = new TomlParser().parse(new InputStreamReader(resource("META-INF/neoforge.mods.toml"), StandardCharsets.UTF_8));
        modId = ((List<Config>) mods.get("mods")).get(0).get("modId");
        List<Config> mixins = mods.getOrElse("mixins", List.of());
        MixinHookup.apply(mixins.stream().map(c -> (String) c.get("config")).toArray(String[]::new));

        // 1. Find and construct the mod, and subscribe its client-side listeners.
        Scan scan = scan(modId);
        bootstrapVanilla();
        container = new ModContainer(modId, modBus);
        mod = construct(Class.forName(scan.modClass));
        for (String subscriber : scan.clientSubscribers) subscribe(Class.forName(subscriber));

        // 2. Bind the registers, blocks and items first, as NeoForge orders them.
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) modBus.post(new RegisterEvent(registry.key(), registry));
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) tab.buildContents(new CreativeModeTab.ItemDisplayParameters());

        // 3. Configs, then the common and client setup events.
        for (ModConfig config : container.getConfigs()) ((ModConfigSpec) config.spec()).load(configDir.resolve(config.fileName()));
        for (Event event : List.of(new FMLCommonSetupEvent(), new RegisterPayloadHandlersEvent(), new RegisterMenuScreensEvent(),
                new EntityRenderersEvent.RegisterRenderers(), new RegisterClientExtensionsEvent(), new FMLClientSetupEvent())) {
            modBus.post(event);
        }

        // 4. Data and language files, then each profession's trades as VillagerTradesEvent leaves them.
        readAll("data", "recipe").forEach((id, json) -> recipes.load(id, json.getAsJsonObject()));
        readAll("data", "advancement").forEach((id, json) -> ServerAdvancementManager.INSTANCE.load(id, json.getAsJsonObject()));
        if (Loader.class.getClassLoader().getResource("data/neoforge/loot_modifiers/global_loot_modifiers.json") != null) {
            LootModifierManager.load(Loader::readData);
        }
        readAll("assets", "lang").forEach((id, json) -> {
            if (id.getPath().equals("en_us")) {
                Map<String, String> entries = new LinkedHashMap<>();
                json.getAsJsonObject().entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                Language.getInstance().putAll(entries);
            }
        });
        VillagerTrades.TRADES.forEach((profession, byLevel) -> {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> lists = new Int2ObjectOpenHashMap<>();
            byLevel.forEach((level, listings) -> lists.put((int) level, new ArrayList<>(List.of(listings))));
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(lists, profession));
            trades.put(profession, lists);
        });
    }

    public static synchronized Loader load() throws Exception {
        if (loaded == null) loaded = new Loader(Path.of("config"));
        return loaded;
    }

    private static void bootstrapVanilla() throws ClassNotFoundException {
        for (String name : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.sounds.SoundEvents",
                "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.item.crafting.RecipeSerializer")) {
            Class.forName(name);
        }
        Class.forName(NeoForgeRegistries.class.getName());
    }

    private Object construct(Class<?> modClass) throws Exception {
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = constructor.getParameterTypes()[i];
            // Always passes Dist.CLIENT and knows only these three types, while NeoForge passes
            // the dist it runs on and also accepts FMLModContainer.
            args[i] = type == IEventBus.class ? modBus : type == ModContainer.class ? container : type == Dist.class ? Dist.CLIENT : null;
            if (args[i] == null) throw new IllegalStateException("Unsupported @Mod constructor argument " + type);
        }
        return constructor.newInstance(args);
    }

    @SuppressWarnings("unchecked")
    private void subscribe(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                throw new IllegalStateException("@SubscribeEvent method of an @EventBusSubscriber must be static with one event: " + method);
            }
            Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            IEventBus bus = subscriber.getAnnotation(net.neoforged.fml.common.EventBusSubscriber.class).bus() == net.neoforged.fml.common.EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
            });
        }
    }

    private record Scan(String modClass, List<String> clientSubscribers) {}

    private static Scan scan(String modId) throws IOException {
        String[] modClass = new String[1];
        List<String> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root("META-INF/neoforge.mods.toml"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                Map<String, Map<String, Object>> annotations = new LinkedHashMap<>();
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        Map<String, Object> values = new LinkedHashMap<>();
                        annotations.put(descriptor, values);
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override public void visit(String name, Object value) { values.put(name, value); }

                            @Override public AnnotationVisitor visitArray(String name) {
                                List<String> items = new ArrayList<>();
                                values.put(name, items);
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override public void visitEnum(String n, String d, String value) { items.add(value); }
                                };
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
                String name = reader.getClassName().replace('/', '.');
                Map<String, Object> mod = annotations.get(Type.getDescriptor(net.neoforged.fml.common.Mod.class));
                if (mod != null && modId.equals(mod.get("value"))) modClass[0] = name;
                Map<String, Object> sub = annotations.get(Type.getDescriptor(net.neoforged.fml.common.EventBusSubscriber.class));
                if (sub != null && modId.equals(sub.getOrDefault("modid", modId))
                        && ((List<String>) sub.getOrDefault("value", List.of(Dist.CLIENT.name()))).contains(Dist.CLIENT.name())) {
                    subscribers.add(name);
                }
            }
        }
        if (modClass[0] == null) throw new IllegalStateException("No @Mod class for " + modId);
        Collections.sort(subscribers);
        return new Scan(modClass[0], subscribers);
    }

    private static InputStream resource(String path) throws IOException {
        InputStream in = Loader.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IOException("Missing resource " + path);
        return in;
    }

    private static Path root(String resource) throws IOException {
        URL url = Loader.class.getClassLoader().getResource(resource);
        if (url == null) throw new IOException("Missing resource " + resource);
        try {
            URI uri = url.toURI();
            Path path = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath(resource) : Path.of(uri);
            for (String ignored : resource.split("/")) path = path.getParent();
            return path;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static JsonElement readData(ResourceLocation id) {
        String path = "data/" + id.getNamespace() + "/" + id.getPath() + ".json";
        try (InputStream in = resource(path)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Missing data file " + path, e);
        }
    }

    public static Map<ResourceLocation, JsonElement> readAll(String top, String folder) throws IOException {
        Map<ResourceLocation, JsonElement> found = new LinkedHashMap<>();
        for (URL url : Collections.list(Loader.class.getClassLoader().getResources(top))) {
            Path base;
            try { base = Path.of(url.toURI()); } catch (Exception e) { continue; }
            try (Stream<Path> files = Files.walk(base)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                    Path relative = base.relativize(file);
                    if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals(folder)) continue;
                    String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(), path.substring(0, path.length() - 5));
                    try (var reader = Files.newBufferedReader(file)) { found.put(id, JsonParser.parseReader(reader)); }
                }
            }
        }
        return found;
    }
}
