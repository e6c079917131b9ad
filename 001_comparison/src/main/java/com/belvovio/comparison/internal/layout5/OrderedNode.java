package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.core.Disposable;
import com.belvovio.comparison.internal.layout5.base.core.IntFormatter;
import com.belvovio.comparison.internal.layout5.base.core.ObjUtil;
import com.belvovio.comparison.internal.layout5.base.drawing.LegendEntry;
import com.belvovio.comparison.internal.layout5.base.drawing.RenderTarget;
import com.belvovio.comparison.internal.layout5.base.runtime.Iterables;

import java.util.Iterator;

/**
 * Node ordered by an integer key.
 */
class OrderedNode
    extends BaseSeriesPainter
    implements SeriesItem, Comparable {
    @Override
    public void onUpdate(RenderTarget target) {
        Iterator iterator = this.children.getIterator();
        try {
            while (iterator.hasNext()) {
                this.attach((SortableGroup) iterator.next());
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        super.onUpdate(target);
    }

    /**
     * Adds a legend entry.
     *
     * @param e The entry.
     */
    public final void add(final LegendEntry e) {
        this.getPainter().addEntry(e);
    }

    /**
     * Compares the order.
     *
     * @param other The other node.
     * @return the comparison result of both order keys, or 0 if other is null.
     */
    public final int compareOrder(final OrderedNode other) {
        return other == null ? 0 : IntFormatter.compare(this.getOrderKey(), other.getOrderKey());
    }

    private int orderKey;

    /**
     * Gets the order.
     */
    public final int getOrderKey() {
        return this.orderKey;
    }

    /**
     * Tests the order.
     *
     * @param other The other node.
     * @return true if this instance order is equal with other.
     */
    public final boolean sameOrderAs(final OrderedNode other) {
        if (ObjUtil.referenceEquals(null, other)) {
            return false;
        }
        return ObjUtil.referenceEquals(this, other) || IntFormatter.equal(this.orderKey, other.orderKey);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ObjUtil.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjUtil.referenceEquals(this, obj)) {
            return true;
        }
        return ObjUtil.getType(obj) == ObjUtil.getType(this) && this.sameOrderAs((OrderedNode) obj);
    }

    @Override
    public int hashCode() {
        return this.orderKey;
    }

    @Override
    public int compareTo(Object other) {
        return this.compareOrder ((OrderedNode)other);
    }

    private ItemCollection<SortableGroup> children;
}
