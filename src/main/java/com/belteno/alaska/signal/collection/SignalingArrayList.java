/*
 * An ArrayList that announces its changes through signals taken from a statically injected
 * factory. Additions go to the add signal and removals to the remove signal. Each is sent only
 * after the underlying list has changed, and it carries a new list holding the affected elements.
 * The reorder signal is created and exposed, but no method here dispatches it. The static
 * _signalFactory must be injected before any instance is built.
 */
package com.belteno.alaska.signal.collection;

import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class SignalingArrayList<E> extends ArrayList<E> implements SignalingList<E> {
	
	private static final long serialVersionUID = 4281171889657403472L;
	@Inject static SignalFactory _signalFactory;
		
	protected final SignalFactory.SignalImpl<List<E>> _addSignal;
	protected final SignalFactory.SignalImpl<List<E>> _removeSignal;
	protected final SignalFactory.SignalImpl<List<E>> _reorderSignal;
	
	public SignalingArrayList() {
		super();
		
		// Each instance creates its own three signals, so listeners subscribe to one particular
		// list and never hear about other lists.
		_addSignal = _signalFactory.createSignal();
		_removeSignal = _signalFactory.createSignal();
		_reorderSignal = _signalFactory.createSignal();
	}

	@Override
	public boolean add(E e) {
		// ArrayList.add returns true for every element, so in practice this always dispatches a
		// one-element list containing e.
		boolean success = super.add(e);
		if (success) {
			List<E> items = new ArrayList<E>();
			items.add(e);
			_addSignal.dispatch(items);
		}
		return success;
	}

	@Override
	public void add(int index, E element) {
		// There is no success flag here: an index outside 0..size makes super.add throw before any
		// signal is sent.
		super.add(index, element);
		List<E> items = new ArrayList<E>();
		items.add(element);
		_addSignal.dispatch(items);
	}

	@Override
	public boolean addAll(Collection<? extends E> collection) {
		boolean success = super.addAll(collection);
		if (success) {
			// The payload is a copy of the argument, in the argument's iteration order rather than
			// by position in this list. An empty collection makes addAll return false, so nothing
			// is sent.
			_addSignal.dispatch(new ArrayList<E>(collection));
		}
		return success;
	}
	
	@Override
	public boolean addAll(int index, Collection<? extends E> collection) {
		boolean success = super.addAll(index, collection);
		if (success) {
			_addSignal.dispatch(new ArrayList<E>(collection));
		}
		return success;
	}

	@Override
	public void clear() {		
		// An empty list sends no remove signal at all. The clone is taken before clearing because
		// afterwards nothing is left to report.
		if (!isEmpty()) {
			@SuppressWarnings("unchecked")
			List<E> all = (List<E>)clone();
			
			super.clear();
			_removeSignal.dispatch(all);
		}
	}

	@Override
	public E remove(int index) {
		List<E> items = new ArrayList<E>();
		// A bad index makes super.remove throw before the payload is filled or dispatched.
		E item = super.remove(index);
		items.add(item);
		_removeSignal.dispatch(items);
		return item;
	}

	@Override
	public boolean remove(Object object) {
		// Only the first equal element is removed. The payload holds the argument object itself,
		// which is equal to the stored element but may not be the same instance.
		boolean success = super.remove(object);
		if (success) {
			List<E> items = new ArrayList<E>();
			items.add((E)object);
			_removeSignal.dispatch(items);
		}
		return success;
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		// Matches are collected before the change, because afterwards they are gone. Duplicates
		// are reported once per occurrence: for [a, b, a], removeAll({a}) dispatches [a, a].
		List<E> removed = elementsWhere(collection, true);
		boolean success = super.removeAll(collection);
		if (success) {
			_removeSignal.dispatch(removed);
		}
		return success;
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		// Reports the complement of the argument, meaning the elements that retainAll will drop.
		// For [a, b, c], retainAll({b}) dispatches [a, c].
		List<E> removed = elementsWhere(collection, false);
		boolean success = super.retainAll(collection);
		if (success) {
			_removeSignal.dispatch(removed);
		}
		return success;
	}

	/**
	 * The elements, each occurrence in list order, for which collection.contains matches contained.
	 */
	private List<E> elementsWhere(Collection<?> collection, boolean contained) {
		// Calls collection.contains once per element of this list, so the cost is this list's size
		// times the cost of one contains call.
		List<E> elements = new ArrayList<E>();
		for (E e : this) {
			if (collection.contains(e) == contained) {
				elements.add(e);
			}
		}
		return elements;
	}

	@Override
	public Signal<List<E>> getAddSignal() {
		return _addSignal;
	}

	@Override
	public Signal<List<E>> getRemoveSignal() {
		return _removeSignal;
	}

	@Override
	public Signal<List<E>> getReorderSignal() {
		return _reorderSignal;
	}
	
}
