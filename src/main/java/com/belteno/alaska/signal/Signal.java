package com.belteno.alaska.signal;

/**
 * A typed event that handlers subscribe to.
 */
public interface Signal<T> {

    interface Handler<T> {
        void onDispatch(T message);
    }

    void add(Handler<T> handler);

    /**
     * The handler is dropped after the first dispatch it receives.
     */
    void addOnce(Handler<T> handler);

    void remove(Handler<T> handler);
}
