/*
 * Checks, under Robolectric, what the add and remove signals of the signaling map and list carry.
 * Each dispatch holds only the values or elements that actually changed, grouped per call, and the
 * expected lists show that calls changing nothing dispatch nothing. Both tests write their events
 * into the one shared _events list, in order.
 */
package com.belteno.alaska.signal.collection;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignalingCollectionsTest {
    private final List<String> _events = new ArrayList<String>();

    /**
     * Subscribes to both signals of a map, so each dispatch is appended to _events as "add" or
     * "remove" followed by the dispatched collection's string form.
     */
    private <V> void record(SignalingMap<?, V> map) {
        map.getAddSignal().add(values -> _events.add("add " + values));
        map.getRemoveSignal().add(values -> _events.add("remove " + values));
    }

    @Test
    public void hashMapSignalsValuesOfWhatChanged() {
        SignalingHashMap<String, String> map = new SignalingHashMap<String, String>();
        record(map);

        map.put("a", "A");
        map.put("a", "A2"); // a replaced value is not signalled as removed
        Map<String, String> more = new LinkedHashMap<String, String>();
        more.put("b", "B");
        more.put("c", "C");
        map.putAll(more); // one batched add
        // Removing an absent key adds nothing to the expected events. The same holds below for
        // removeAll with only absent keys and for a second clear of an empty map.
        map.remove("missing");
        map.remove("b");
        map.removeAll(Arrays.asList("missing", "c"));
        map.removeAll(Arrays.asList("missing"));
        map.clear();
        map.clear();

        // Tracing the calls gives two single puts, the batched putAll, then one removal each: from
        // remove("b"), from removeAll (only C, since "missing" is absent) and from the first clear
        // (A2).
        assertEquals(Arrays.asList("add [A]", "add [A2]", "add [B, C]", "remove [B]", "remove [C]", "remove [A2]"), _events);
        assertEquals(0, map.clone().size());
    }

    @Test
    public void arrayListSignalsTheElementsOfWhatChanged() {
        SignalingArrayList<String> list = new SignalingArrayList<String>();
        list.getAddSignal().add(items -> _events.add("add " + items));
        list.getRemoveSignal().add(items -> _events.add("remove " + items));

        list.add("a");
        list.add(0, "b");
        list.addAll(Arrays.asList("c", "d"));
        list.addAll(new ArrayList<String>());
        list.remove("missing");
        list.remove("c");
        // Removal here is by index. After add(0, "b") and addAll the list was [b, a, c, d], and
        // with c gone index 0 is still b.
        list.remove(0);
        list.removeAll(Arrays.asList("d"));
        list.clear();
        list.clear();

        // The empty addAll, the absent remove and the second clear add no event. The first clear
        // reports only a, the one element left.
        assertEquals(Arrays.asList("add [a]", "add [b]", "add [c, d]", "remove [c]", "remove [b]", "remove [d]", "remove [a]"), _events);

        // removeAll signals the elements it took out, each occurrence once, and no absent one
        _events.clear();
        list.addAll(Arrays.asList("x", "y", "x"));
        list.removeAll(Arrays.asList("x", "missing", "x"));
        assertEquals(Arrays.asList("add [x, y, x]", "remove [x, x]"), _events);
    }
}
