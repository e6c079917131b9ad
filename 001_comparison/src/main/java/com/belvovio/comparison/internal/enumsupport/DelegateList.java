/*
 * Synchronized list of delegates that skips adds and targets removals by delegate id when one is
 * set, and falls back to object equality otherwise.
 */
package com.belvovio.comparison.internal.enumsupport;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class DelegateList<T extends DelegateBase> {
	
	/**
	 * Iterating this list walks a copy taken when iterator() is called, so adds or removes during
	 * a loop don't change that loop.
	 */
	public final ArrayList<T> items = new SnapshotList<>();

	public final synchronized void replace(T value) {
		items.clear();
		items.add(value);
	}

	public synchronized void add(T value) {
		
		if(value==null)
			return;
		
		String id = value.getDelegateId();
		
		// Delegates with a null id are always appended, even when an equal one is already present.
		if(id != null) {
			for(int i=items.size()-1;i>=0;i--) {
				if(id.equals(items.get(i).getDelegateId()))
					return;
			}
		}
		
		items.add(value);
	}

	public synchronized void remove(T value) {
		
		if(value==null)
			return;
		
		String id = value.getDelegateId();
		
		if(id != null) {
			for(int i=items.size()-1;i>=0;i--) {
				// The scan runs from the end, so only the last entry with this id is removed.
				if(id.equals(items.get(i).getDelegateId())) {
					items.remove(i);
					return;
				}
			}
		}
		
		items.remove(value);
	}
	
	public synchronized boolean isEmpty() {
		return items.isEmpty();
	}

	@SuppressWarnings("serial")
	public static final class SnapshotList<T> extends ArrayList<T> {
		@Override
		public Iterator<T> iterator() {
			return new ArrayList<T>(this).iterator();
		}
	}
}
