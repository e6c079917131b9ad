/*
 * Abstract base for an indexed group of table cells, whose subclasses supply the count, index
 * lookup, enumeration and array copy. Indexed access checks bounds and resolves covered cells to
 * their merge root. Slide and presentation are looked up through the owning table.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.internal.collections.filters.ItemFilter;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public abstract class CellCollection implements ICellCollection, IShapeParent {
	private CellList items = new CellList();
	private IShapeParent parent;

	// accepts only cells that are not covered by a merge
	static ItemFilter unmergedFilter = new ItemFilter() {
		@Override
		public boolean accept(Object obj1, Object obj2) {
			return CellCollection.isUnmerged(obj1, obj2);
		}
	};

	CellCollection(IShapeParent parent) {
		this.parent = parent;
	}

	@Override
	public final IShapeParent getParent_Immediate() {
		return parent;
	}

	abstract Table getOwnerTable();

	@Override
	public final int size() {
		return getCount();
	}

	@Override
	public final ICell get_Item(int index) {
		// Valid indices run from 0 to size()-1, so with 3 cells both 3 and -1 throw.
		if (index < 0 || index >= size()) {
			throw new IndexOutOfRangeException(
					StringUtil.format("value of index = {0} is out of range 0..{1}", index, size()));
		}

		// Returns the root, so every position covered by one merge yields the same cell.
		return getCellAt(index).getRootCell();
	}

	abstract int getCount();

	abstract Cell getCellAt(int index);

	abstract IGenericEnumerator<ICell> getEnumerator();

	@Override
	public final IGenericEnumerator<ICell> iterator() {
		return getEnumerator();
	}

	static boolean isUnmerged(Object obj1, Object obj2) {
		return ! ((Cell) obj1) .isMergedCell();
	}

	@Override
	public final IBaseSlide getSlide() {
		return getOwnerTable().getSlide();
	}

	@Override
	public final IPresentation getPresentation() {
		return getOwnerTable().getPresentation();
	}

	final CellList getItems() {
		return items;
	}

	@Override
	public final void copyTo(ArrayTarget array, int index) {
		copyItemsTo(array, index);
	}

	abstract void copyItemsTo(ArrayTarget array, int index);

	@Override
	public final boolean isSynchronized() {
		return false;
	}

	@Override
	public final Object getSyncRoot() {
		return this;
	}
}
