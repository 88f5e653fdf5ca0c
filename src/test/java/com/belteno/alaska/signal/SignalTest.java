/*
 * Checks that a factory-made signal calls its handlers in the order they were added, lets an
 * addOnce handler run on the first dispatch only, and never calls a handler removed before
 * dispatching.
 */
package com.belteno.alaska.signal;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SignalTest {

    @Test
    public void dispatchesInAddOrderOnceHandlersOnceAndRemovedHandlersNever() {
        SignalFactory.SignalImpl<String> signal = new SignalFactory().createSignal();
        List<String> calls = new ArrayList<String>();
        Signal.Handler<String> removed = message -> calls.add("removed " + message);

        signal.add(message -> calls.add("first " + message));
        signal.addOnce(message -> calls.add("once " + message));
        signal.add(removed);
        signal.add(message -> calls.add("last " + message));
        signal.remove(removed);

        signal.dispatch("a");
        signal.dispatch("b");

        // On "b" only first and last remain, because the once handler was dropped after "a".
        assertEquals(Arrays.asList("first a", "once a", "last a", "first b", "last b"), calls);
    }
}
