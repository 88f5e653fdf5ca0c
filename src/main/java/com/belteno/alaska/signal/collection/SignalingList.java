/*
 * Read access to a signaling list (iteration, size, indexed get and array copy) together with its
 * add, remove and reorder signals, each carrying the affected elements.
 */
package com.belteno.alaska.signal.collection;

import com.belteno.alaska.signal.Signal;

import java.util.List;

public interface SignalingList<E> extends Iterable<E> {

	int size();
	
	<T> T[] toArray(T[] array);
	
	E get(int index);
	
	Signal<List<E>> getAddSignal();
	Signal<List<E>> getRemoveSignal();
	Signal<List<E>> getReorderSignal();
	
}
