// Stand-in for NeoForge's DeferredRegister: collects entries and creates them when the mod bus posts RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

/**
 * Collects named factories and, whenever the bus posts any RegisterEvent, runs every factory and
 * registers its result in the one registry it was made for; NeoForge's DeferredRegister instead
 * acts only on the event for its own registry key and throws if register(IEventBus) is called a
 * second time.
 */
public class DeferredRegister<T> {
    private final Registry<T> registry;
    final String namespace;
    private final List<DeferredHolder<T, ? extends T>> entries = new ArrayList<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        return add(new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name), factory));
    }

    <H extends DeferredHolder<T, ? extends T>> H add(H holder) {
        entries.add(holder);
        return holder;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            for (DeferredHolder<T, ? extends T> holder : entries) create(holder);
        });
    }

    private <I extends T> void create(DeferredHolder<T, I> holder) {
        holder.value = holder.factory.get();
        registry.register(holder.id, holder.value);
    }

    public static class Items extends DeferredRegister<Item> {
        private Items(String namespace) {
            super(BuiltInRegistries.ITEM, namespace);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory,
                                                             Item.Properties properties) {
            return add(new DeferredItem<I>(ResourceLocation.fromNamespaceAndPath(namespace, name),
                    () -> factory.apply(properties)));
        }
    }
}
