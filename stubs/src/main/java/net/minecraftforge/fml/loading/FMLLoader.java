// Stand-in for Forge's mod loader (FML): finds the @Mod class, constructs it, registers its subscribers, fires the lifecycle events.
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class FMLLoader {
    private static final String MOD = Type.getDescriptor(net.minecraftforge.fml.common.Mod.class);
    private static final String SUBSCRIBER = Type.getDescriptor(net.minecraftforge.fml.common.Mod.EventBusSubscriber.class);
    /** the mod bus of every loaded mod */
    public static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    /** every mod object the loader constructed */
    public static final List<Object> MODS = new ArrayList<>();
    private static boolean loaded;

    private FMLLoader() {}

    /** Loads every mod whose META-INF/mods.toml is on the class path, then fires the common and client mod-bus events. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        try {
            Bootstrap.bootStrap();
            for (URL url : Collections.list(FMLLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                // The mod root is two folders above META-INF/mods.toml on the class path; Forge
                // instead locates mod files in the mods folder.
                Path root = Path.of(url.toURI()).getParent().getParent();
                Config toml = new TomlParser().parse(url.openStream());
                // Mods are constructed in class-path order with no dependency sorting, which Forge
                // applies.
                for (Config mod : toml.<List<Config>>get("mods")) {
                    String id = mod.get("modId");
                    ModList.get().roots.put(id, root);
                    construct(id, root);
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // Every deferred register is filled once here; Forge instead fills registries through
        // RegisterEvent on each mod bus.
        DeferredRegister.registerAll();
        fire(new EntityAttributeCreationEvent());
        fire(new SpawnPlacementRegisterEvent());
        // each tab's contents are built once, firing BuildCreativeModeTabContentsEvent for it
        for (CreativeModeTab tab : BuiltInRegistries.registry(Registries.f_279569_)) tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(new FeatureFlagSet(), false));
        // Posted on each mod bus in turn on this thread; Forge dispatches setup events to mods in
        // parallel.
        fire(new FMLCommonSetupEvent());
        // Client events always fire here; Forge fires them only on the client dist.
        loadClient();
    }

    private static void construct(String id, Path root) throws IOException, ReflectiveOperationException {
        List<ClassNode> subscribers = new ArrayList<>();
        String modClass = null;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                if (node.visibleAnnotations == null) continue;
                for (AnnotationNode a : node.visibleAnnotations) {
                    if (a.desc.equals(MOD) && id.equals(value(a, "value", null))) modClass = node.name;
                    if (a.desc.equals(SUBSCRIBER) && id.equals(value(a, "modid", id))) subscribers.add(node);
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + id + "\") class under " + root);
        IEventBus modBus = new EventBus();
        MOD_BUSES.add(modBus);
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus);
        FMLJavaModLoadingContext.current = context;
        MODS.add(Class.forName(modClass.replace('/', '.')).getConstructor(FMLJavaModLoadingContext.class).newInstance(context));
        // Forge's annotation scan: each @Mod.EventBusSubscriber class goes on its bus, for the running (client) side
        for (ClassNode node : subscribers) {
            AnnotationNode a = node.visibleAnnotations.stream().filter(x -> x.desc.equals(SUBSCRIBER)).findFirst().orElseThrow();
            List<?> dists = value(a, "value", null);
            if (dists != null && dists.stream().noneMatch(d -> ((String[]) d)[1].equals("CLIENT"))) continue;
            String[] bus = value(a, "bus", new String[] {null, "FORGE"});
            Class<?> cls = Class.forName(node.name.replace('/', '.'));
            (bus[1].equals("MOD") ? modBus : MinecraftForge.EVENT_BUS).register(cls);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(AnnotationNode a, String key, T fallback) {
        if (a.values != null) for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return (T) a.values.get(i + 1);
        return fallback;
    }

    private static void fire(net.minecraftforge.eventbus.api.Event event) {
        for (IEventBus bus : MOD_BUSES) bus.post(event);
    }

    private static void loadClient() {
        Minecraft mc = Minecraft.m_91087_();
        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        fire(layers);
        layers.layers.forEach((location, definition) -> mc.m_167973_().roots.put(location, definition.get()));
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        fire(renderers);
        mc.createRenderers(renderers.entities, renderers.blockEntities);
        fire(new EntityRenderersEvent.AddLayers(mc.m_91290_().renderers, mc.m_91290_().playerRenderers, mc.m_167973_()));
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        fire(keys);
        mc.keyMappings.addAll(keys.keys);
        RegisterColorHandlersEvent.Block blockColors = new RegisterColorHandlersEvent.Block();
        fire(blockColors);
        mc.blockColors.putAll(blockColors.colors);
        RegisterColorHandlersEvent.Item itemColors = new RegisterColorHandlersEvent.Item();
        fire(itemColors);
        mc.itemColors.putAll(itemColors.colors);
        RegisterDimensionSpecialEffectsEvent effects = new RegisterDimensionSpecialEffectsEvent();
        fire(effects);
        mc.dimensionEffects.putAll(effects.effects);
        RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
        fire(reload);
        reload.listeners.forEach(listener -> listener.reload(mc.m_91098_(), null));
        ModelEvent.RegisterAdditional models = new ModelEvent.RegisterAdditional();
        fire(models);
        fire(new FMLClientSetupEvent());
    }

    /** The server side of a world starting: its SERVER configs (read from, or written with defaults to, its serverconfig folder), commands, start and levels. */
    public static void startServer(MinecraftServer server, Path world) {
        for (ModConfig config : ModLoadingContext.get().configs) {
            if (config.type() != ModConfig.Type.SERVER) continue;
            Path file = world.resolve("serverconfig").resolve(config.fileName());
            try {
                Files.createDirectories(file.getParent());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Forge copies a file from defaultconfigs when none exists; nothing is copied here.
            CommentedFileConfig data = CommentedFileConfig.of(file);
            data.load();
            config.spec().setConfig(data);
            data.save();
            // Closing at once means later edits to the file are not reloaded, whereas Forge
            // watches server configs and reloads them.
            data.close();
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        for (ServerLevel level : server.m_129785_()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }

    public static void stopServer(MinecraftServer server) {
        for (ServerLevel level : server.m_129785_()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }
}
