/*
 * A visitable node holding a caller-supplied point list and its own color, which starts as a new
 * CadColor. accept calls the visitor's Mesh2 overload.
 */
package com.belvovio.comparison.internal.c.a.cd.f.visit;

import com.belvovio.comparison.internal.core.api.cad.CadColor;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;

public class Mesh2 extends Visitable {
    private ItemList<Vector3D> items;
    private CadColor dao = new CadColor();

    public final CadColor getDao() {
        return dao;
    }

    /**
     * Copies this mesh's color into the given object rather than handing out the stored one.
     */
    public final void copyTo(CadColor color) {
        color.copyFrom(dao);
    }

    public final ItemList<Vector3D> getItems() {
        return items;
    }

    public Mesh2(ItemList<Vector3D> items) {
        this.items = items;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
