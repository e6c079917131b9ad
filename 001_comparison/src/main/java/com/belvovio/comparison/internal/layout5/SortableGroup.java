/*
 * Group of layout items ordered and identified by an integer sort key: compareTo, equals and
 * hashCode all use only that key, so two groups with the same key are equal even when their items
 * differ. The remaining methods work across the items, giving the first item's position or the
 * summed widths, or pushing a layer or layer handler down to every item.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.common.BaseObject;
import com.belvovio.comparison.internal.layout5.system.drawing.Layer;
import com.belvovio.comparison.internal.layout5.system.drawing.LayerHandler;
import com.belvovio.comparison.internal.layout5.system.geometry.Position;
import com.belvovio.comparison.internal.layout5.system.lang.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.lang.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.runtime.Iterables;

import java.util.Iterator;

final class SortableGroup extends BaseObject
  implements Comparable
{
  private int level;
  private ItemCollection<LayoutItem> items;
  private int sortKey;
  private LayerHandler handler;

  public final int compareKey(SortableGroup other)
  {
    // A null argument makes this group compare as smaller, so nulls sort after non-null groups.
    if (other == null) {
      return -1;
    }
    return IntFormatter.compare(this.sortKey, other.sortKey);
  }

  @Override
  public boolean equals(Object obj) {
    SortableGroup item = Iterables.as(obj, SortableGroup.class);
    return (item != null) && (IntFormatter.areEqual(this.sortKey, item.sortKey));
  }

  public final ItemCollection<LayoutItem> getItems() {
    return this.items;
  }

  public final int getLevel() {
    return this.level;
  }

  public final Position getAnchor() {
    Position p = Position.EMPTY.duplicate();
    // An empty group yields a copy of Position.EMPTY; otherwise the first item's position is
    // returned as is.
    return this.items.size() <= 0 ? p : this.items.get(0).getPosition();
  }

  public final float getTotalWeight() {
    float count = 0.0F;
    Iterator iter = this.items.getItemIterator();
    try { while (iter.hasNext()) {
        LayoutItem item = (LayoutItem)iter.next();
        // Weight is the sum of item widths: widths 2.5 and 4 give 6.5.
        count += item.getExtent().getWidth();
      }
    }
    finally
    {
      if (Iterables.isOfType(iter, CloseableIterator.class)) ((CloseableIterator) iter).dispose();
    }
    return count;
  }

  @Override
  public int hashCode() {
    return IntFormatter.hashCodeOf(this.sortKey);
  }

  public final void propagateLayer(Layer layer) {
    Iterator iter = this.items.getItemIterator();
    try { while (iter.hasNext()) {
        LayoutItem item = (LayoutItem)iter.next();
        item.setLayer(layer);
      }
    }
    finally
    {
      if (Iterables.isOfType(iter, CloseableIterator.class)) ((CloseableIterator) iter).dispose();
    }
  }

  public final void setHandler(LayerHandler value)
  {
    // Stored first and then applied to the items present now; items added later do not receive it
    // through this call.
    this.handler = value;
    Iterator iter = this.items.getItemIterator();
    try { while (iter.hasNext()) {
        LayoutItem item = (LayoutItem)iter.next();
        item.setLayerHandler(this.handler);
      }
    }
    finally
    {
      if (Iterables.isOfType(iter, CloseableIterator.class)) ((CloseableIterator) iter).dispose();
    }
  }

  @Override
  public int compareTo(Object item) {
    // The cast throws ClassCastException for an argument that is not a SortableGroup.
    return compareKey((SortableGroup)item);
  }
}
