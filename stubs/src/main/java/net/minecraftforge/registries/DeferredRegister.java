// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister: holds only what Haunted Hallows uses.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    // host-internal: every DeferredRegister handed a bus, registered by registerAll in Forge's registry order
    public static final List<DeferredRegister<?>> REGISTERED = new ArrayList<>();
    private static final List<String> ORDER = List.of("block", "item", "mob_effect", "sound_event", "potion", "entity_type", "block_entity_type");
    private final Supplier<Registry<T>> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private DeferredRegister(Supplier<Registry<T>> registry, String modid) { this.registry = registry; this.modid = modid; }
    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) { return new DeferredRegister<>(registry::registry, modid); }
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) { return new DeferredRegister<>(() -> BuiltInRegistries.registry(key), modid); }
    /**
     * Unlike Forge, which throws for a name registered twice, this keeps both.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(ro, sup);
        return ro;
    }
    /**
     * The bus is ignored; registerAll adds entries later, while Forge listens for RegisterEvent on
     * it.
     */
    public void register(IEventBus bus) { REGISTERED.add(this); }
    @SuppressWarnings("unchecked")
    private void registerEntries() {
        entries.forEach((ro, sup) -> {
            T value = sup.get();
            Registry.register(registry.get(), ro.id, value);
            ((RegistryObject<T>) ro).value = value;
        });
    }
    private int order() {
        int i = ORDER.indexOf(registry.get().key().m_135782_().m_135815_());
        return i < 0 ? ORDER.size() : i;
    }
    public static void registerAll() {
        REGISTERED.stream().sorted(Comparator.comparingInt(DeferredRegister::order)).forEach(DeferredRegister::registerEntries);
    }
}
