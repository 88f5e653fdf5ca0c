/*
 * Creates signals whose handlers sit in a map kept in insertion order, each flagged when it is to
 * run only once. Dispatch snapshots that map under the lock, drops the one-shot handlers, then
 * calls every snapshot handler outside the lock.
 */
package com.belteno.alaska.signal;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {

    @Inject
    public SignalFactory() {}

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }

    /**
     * Dispatches to its handlers in the order they were added, on the caller's thread.
     */
    public static class SignalImpl<T> implements Signal<T> {
        // handler -> true when it is to be dropped after its first dispatch
        private final Map<Handler<T>, Boolean> _handlers = new LinkedHashMap<Handler<T>, Boolean>();

        @Override
        public synchronized void add(Handler<T> handler) {
            // Re-adding a known handler keeps its place in the order but overwrites its once flag.
            _handlers.put(handler, false);
        }

        @Override
        public synchronized void addOnce(Handler<T> handler) {
            _handlers.put(handler, true);
        }

        @Override
        public synchronized void remove(Handler<T> handler) {
            _handlers.remove(handler);
        }

        public void dispatch(T message) {
            Map<Handler<T>, Boolean> current;
            synchronized (this) {
                current = new LinkedHashMap<Handler<T>, Boolean>(_handlers);
                for (Map.Entry<Handler<T>, Boolean> entry : current.entrySet()) {
                    if (entry.getValue()) {
                        _handlers.remove(entry.getKey());
                    }
                }
            }
            // Handlers run unlocked, so one may add or remove handlers; that change applies from
            // the next dispatch.
            for (Handler<T> handler : current.keySet()) {
                handler.onDispatch(message);
            }
        }
    }
}
