// Stands in for Paper's lifecycle events: the COMMANDS event, its handlers and each plugin's manager.
package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.command.brigadier.Commands;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LifecycleEvents {
    public static final Type<Event<Commands>> COMMANDS = new Type<>();

    private LifecycleEvents() {}

    public static final class Type<E> {}

    public interface Handler<E> {
        void run(E event);
    }

    public record Event<R>(R registrar) {}

    /** A plugin's handlers, kept until the server fires their event. */
    public static final class Manager {
        private final Map<Type<?>, List<Handler<?>>> handlers = new HashMap<>();

        public <E> void registerEventHandler(Type<E> type, Handler<? super E> handler) {
            handlers.computeIfAbsent(type, t -> new ArrayList<>()).add(handler);
        }

        @SuppressWarnings("unchecked")
        public <E> void fire(Type<E> type, E event) {
            handlers.getOrDefault(type, List.of()).forEach(handler -> ((Handler<E>) handler).run(event));
        }
    }
}
