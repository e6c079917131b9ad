/*
 * Models a CAD object that holds a list of string items, fixes its type name at construction, and
 * passes itself to a CadObjectVisitor through accept.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.collections3.ItemList;

public class IdBuffer extends CadBaseObject {
	private ItemList<String> items;

	public IdBuffer() {
		setTypeName(CadObjectTypeName.IDBUFFER);
		// The list starts empty so a fresh object can be appended to directly, and setItems swaps
		// the reference without copying.
		setItems(new ItemList<String>());
	}

	public final ItemList<String> getItems() {
		return items;
	}

	public final void setItems(ItemList<String> value) {
		items = value;
	}

	/**
	 * The cast means any CadVisitor that is not a CadObjectVisitor raises ClassCastException.
	 */
	@Override
	public void accept(CadVisitor visitor) {
		((CadObjectVisitor) visitor).visit(this);
	}
}
