// Stand-in for Forge's net.minecraftforge.eventbus.EventBus: holds only what Haunted Hallows uses.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> call) {}
    private final List<Listener> listeners = new ArrayList<>();
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            // Skips a method without exactly one parameter, where Forge throws
            // IllegalArgumentException.
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            Object self = statics ? null : target;
            add(new Listener(s.priority(), m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(self, e);
                } catch (ReflectiveOperationException x) {
                    Throwable c = x.getCause() == null ? x : x.getCause();
                    if (c instanceof RuntimeException r) throw r;
                    throw new RuntimeException(c);
                }
            }));
        }
    }
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // Stores no event type; Forge reads it from the lambda, while post here filters by
        // catching the failed cast.
        add(new Listener(EventPriority.NORMAL, null, (Consumer<Event>) listener));
    }
    private synchronized void add(Listener l) {
        listeners.add(l);
        listeners.sort(Comparator.comparing(Listener::priority));
    }
    public boolean post(Event event) {
        for (Listener l : List.copyOf(listeners)) {
            // Stops at the first cancel; Forge still calls listeners set to receive cancelled
            // events.
            if (event.isCanceled()) break;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
                continue;
            }
            try {
                l.call.accept(event);
            } catch (ClassCastException e) {
                // a lambda's bridge cast fails before the listener body runs: the event is not its type
                StackTraceElement[] st = e.getStackTrace();
                // (a JIT-omitted stack trace is taken as that cast)
                if (st.length > 0 && !st[0].getClassName().equals(EventBus.class.getName())) throw e;
            }
        }
        return event.isCanceled();
    }
}
