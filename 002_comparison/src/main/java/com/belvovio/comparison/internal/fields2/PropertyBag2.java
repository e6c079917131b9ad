/*
 * Holds a selection flag, an index and a data object created on first request, so getData never
 * returns null. copy clones the fields and gives the copy its own copy of the data; a bag whose
 * data was never requested passes none on.
 */
package com.belvovio.comparison.internal.fields2;

final class PropertyBag2 implements Cloneable {
	private boolean selected;
	private int index;
	private RollupTypeDecoder data;

	final PropertyBag2 copy() {
		PropertyBag2 item = (PropertyBag2) memberwiseClone();
		if (data != null) {
			item.data = data.copy();
		}
		return item;
	}

	final boolean isSelected() {
		return selected;
	}

	final void setSelected(boolean value) {
		selected = value;
	}

	final int getIndex() {
		return index;
	}

	final void setIndex(int value) {
		index = value;
	}

	final RollupTypeDecoder getData() {
		if (data == null) {
			data = new RollupTypeDecoder();
		}
		return data;
	}

	private Object memberwiseClone() {
		try {
			return clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
