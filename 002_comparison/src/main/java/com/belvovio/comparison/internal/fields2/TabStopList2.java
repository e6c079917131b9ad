/*
 * Keyed property list kept in a ValueStore whose parent is an ItemSource pointing at another list.
 * Every new list is attached to a shared static defaults list holding keys 0, 1 and 2. getItem
 * reads through lookup and peekItem through getLocal, and copy gives the copy its own store.
 */
package com.belvovio.comparison.internal.fields2;

final class TabStopList2 implements Cloneable {
	static final class ItemSource implements CloneablePropertySource, Cloneable {
		private TabStopList2 owner;

		ItemSource(TabStopList2 owner) {
			this.owner = owner;
		}

		@Override
		public final PropertyStore getTabs() {
			// Returns null when no owner is set, which is the case for the defaults list itself.
			return (owner != null) ? owner.tabs : null;
		}

		@Override
		public final CloneablePropertySource copyOf() {
			ItemSource item = (ItemSource) memberwiseClone();
			if (owner != null) {
				// A copied source points to a fresh copy of the parent list rather than to the
				// shared one.
				item.owner = owner.copy();
			}
			return item;
		}

		private Object memberwiseClone() {
			try {
				return clone();
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so the store exists when attach sets its
	 * parent.
	 */
	private ValueStore tabs = new ValueStore();

	private static TabStopList2 defaults;

	static {
		// The constructor attaches the field while it is still null, so the defaults list's parent
		// source has no owner.
		defaults = new TabStopList2();
		defaults.setItem(0, 0);
		defaults.setItem(1, 7);
		defaults.setItem(2, new ShapeStyle3());
	}

	TabStopList2() {
		attach(defaults);
	}

	final void attach(TabStopList2 source) {
		tabs.setParent(new ItemSource(source));
	}

	final TabStopList2 copy() {
		TabStopList2 item = (TabStopList2) memberwiseClone();
		item.tabs = (ValueStore) tabs.copy();
		return item;
	}

	final void setItem(int index, Object item) {
		tabs.put(index, item);
	}

	final Object getItem(int index) {
		return tabs.lookup(index);
	}

	final Object peekItem(int index) {
		return tabs.getLocal(index);
	}

	final int getCount() {
		return tabs.getCount();
	}

	private Object memberwiseClone() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
