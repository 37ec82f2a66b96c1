// Stand-in for Fabric API's EventFactory: an event whose invoker is rebuilt from the listener array.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {}

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new Event<>() {
            private final List<T> listeners = new ArrayList<>();
            { update(); }

            @Override public synchronized void register(T listener) {
                if (listener == null) throw new NullPointerException("listener");
                listeners.add(listener);
                update();
            }

            @SuppressWarnings("unchecked")
            private void update() {
                T[] array = listeners.toArray((T[]) Array.newInstance(type, 0));
                invoker = invokerFactory.apply(array);
            }
        };
    }

    /** How many listeners an event of this factory holds (for the host's checks). */
    public static int listenerCount(Event<?> event) {
        try {
            var f = event.getClass().getDeclaredField("listeners");
            f.setAccessible(true);
            return ((List<?>) f.get(event)).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
