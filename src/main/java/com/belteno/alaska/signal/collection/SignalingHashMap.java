/*
 * A HashMap that reports value changes on add and remove signals created from a statically
 * injected factory. Payloads are lists of values only, never keys. Each mutator changes the map
 * first and dispatches afterwards. clone returns a plain HashMap copy, which has no signals
 * attached.
 */
package com.belteno.alaska.signal.collection;

import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.signal.SignalFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {
	
	private static final long serialVersionUID = 6199928296346095212L;
	@Inject static SignalFactory _signalFactory;
	
	protected final SignalFactory.SignalImpl<List<V>> _addSignal;
	protected final SignalFactory.SignalImpl<List<V>> _removeSignal;
	
	public SignalingHashMap() {
		super();
		
		_addSignal = _signalFactory.createSignal();
		_removeSignal = _signalFactory.createSignal();
	}
	
	@Override
	public void clear() {
		// get a copy of all the values before removing them
		List<V> all = new ArrayList<V>(values());
		
		super.clear();
		
		// Clearing a map that is already empty sends nothing.
		if (!all.isEmpty()) {
			_removeSignal.dispatch(all);
		}
	}

	@Override
	public V put(K key, V value) {
		// The new value is dispatched even when it replaces an old one. The replaced value is
		// returned to the caller but is never sent on the remove signal.
		V lastValue = super.put(key, value);
		List<V> items = new ArrayList<V>();
		items.add(value);
		_addSignal.dispatch(items);
		return lastValue;
	}
	
	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
			// Calling super.put bypasses this class's put override, so one batched signal is sent
			// instead of one signal per entry.
			super.put(entry.getKey(), entry.getValue());
		}
		
		if (!map.isEmpty()) {
			List<V> list = new ArrayList<V>(map.values());
			_addSignal.dispatch(list);
		}
	}
	
	@Override
	public V remove(Object object) {
		V removed = super.remove(object);
		// A missing key and a key mapped to null both return null, so neither one dispatches a
		// removal.
		if (removed != null) {
			List<V> items = new ArrayList<V>();
			items.add(removed);
			_removeSignal.dispatch(items);
		}
		return removed;
	}
	
	/**
	 * Collects removed values into one batch. For example, keys [k1, k2] where only k1 is present
	 * dispatches a single value. Duplicate keys count only once, because the second remove finds
	 * nothing.
	 */
	public void removeAll(List<? extends K> keys) {
		List<V> dispatch = new ArrayList<V>();
		V removed;
		for (K key : keys) {
			removed = super.remove(key);
			if (removed != null) {
				dispatch.add(removed);
			}
		}
		
		if (!dispatch.isEmpty()) {
			_removeSignal.dispatch(dispatch);
		}
	}

	@Override
	public Signal<List<V>> getAddSignal() {
		return _addSignal;
	}

	@Override
	public Signal<List<V>> getRemoveSignal() {
		return _removeSignal;
	}

	@Override
	public Map<K, V> clone() {
		// The copy is a plain HashMap, so changes to it fire no signals and are not seen by this
		// map.
		return new HashMap<K, V>(this);
	}
}
