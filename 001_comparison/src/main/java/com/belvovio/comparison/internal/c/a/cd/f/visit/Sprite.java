/*
 * A visitable node holding a caller-supplied point list and a color; accept calls the Sprite
 * overload. getDao returns the stored color itself, so any edit made through it changes this
 * sprite.
 */
package com.belvovio.comparison.internal.c.a.cd.f.visit;

import com.belvovio.comparison.internal.core.api.cad.CadColor;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;

public class Sprite extends Visitable {
    private ItemList<Vector3D> items;
    private CadColor dao = new CadColor();

    public final CadColor getDao() {
        return dao;
    }

    public final ItemList<Vector3D> getItems() {
        return items;
    }

    public Sprite(ItemList<Vector3D> items) {
        this.items = items;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
