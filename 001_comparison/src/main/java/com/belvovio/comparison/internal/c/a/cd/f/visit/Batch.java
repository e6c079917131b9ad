/*
 * A visitable node holding a list of Vector3D arrays that starts empty and is returned directly;
 * accept calls the Batch overload.
 */
package com.belvovio.comparison.internal.c.a.cd.f.visit;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;

public class Batch extends Visitable {
	private ItemList<Vector3D[]> items = new ItemList<Vector3D[]>();

	public final ItemList<Vector3D[]> getItems() {
		return items;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
