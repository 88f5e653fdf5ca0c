/*
 * Read access to a signaling map together with its add and remove signals. Their payloads are
 * lists of values, not keys, and clone hands back a detached plain Map.
 */
package com.belteno.alaska.signal.collection;

import com.belteno.alaska.signal.Signal;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SignalingMap<K, V> {
	boolean containsKey(Object key);
	
	boolean containsValue(Object value);
	
	Set<K> keySet();
	
	boolean isEmpty();
	
	Map<K, V> clone();
	
	Collection<V> values();
	
	int size();
	
	V get(Object key);

	Signal<List<V>> getAddSignal();
	Signal<List<V>> getRemoveSignal();
}
