/*
 * Collects groups and replays a visitor over them. accept first hands this container to the image
 * visitor, which can register groups through visitGroup. It then passes the visitor to each
 * collected group, so groups registered in that first step are visited too.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.vendor.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipGroup;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipImage;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipResourceVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections2.ReadOnlyList;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class ElementContainer implements WhipResourceVisitor {
    private final ItemList<WhipGroup> items = new ItemList<WhipGroup>();

    public final ReadOnlyList<WhipGroup> getReadOnlyElements() {
        return this.items.asReadOnly();
    }

    @Override
    public final void visitGroup(WhipGroup item) {
        // Null groups are dropped, so the later loop never calls accept on null.
        if (item == null) {
            return;
        }
        items.addItem(item);
    }

    @Override
    public final void accept(WhipImage visitor) {
        visitor.accept(this);
        {
            Iterator<WhipGroup> tempVar = getReadOnlyElements().iterator();
            try {
                while (tempVar.hasNext()) {
                    WhipGroup item = tempVar.next();
                    item.accept(visitor);
                }
            } finally {
                // Only iterators that implement Disposable are disposed; others are left alone.
                if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                    ((Disposable) tempVar).dispose();
                }
            }
        }
    }
}
