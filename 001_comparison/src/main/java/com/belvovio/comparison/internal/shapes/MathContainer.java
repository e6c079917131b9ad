/*
 * Ordered list of math items with a level that starts at 4 and a fixed flag, usually owned by a
 * MathParagraph. Adding an item attaches it as a RowNode to this container, and clearing detaches
 * every item first. Both then ask the parent paragraph to refresh its layout. Items are exposed by
 * index, count and enumerator, and image resources are passed to a new ImageResourceVisitor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.slides.core.shapes.collections.Enumerable;
import com.belvovio.comparison.internal.slides.core.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.slides.core.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.slides.core.shapes.common.imaging.ImageResource;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.slides.core.shapes.system.runtime.StringExtensions;

import java.util.Iterator;

public class MathContainer implements ChartContext, TextRange {
    private int level;
    private boolean fixed;
    private MathParagraph parent;
    private final ItemList<IMathItem> items;

    @Override
    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int value) {
        this.level = value;
    }

    @Override
    public final ChartContext getParent() {
        return this.parent;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final IMathItem getItem(int index) {
        return this.items.get_Item(index);
    }

    public MathContainer() {
        this.items = new ItemList<IMathItem>();
        this.setLevel(4);
    }

    /**
     * Used by MathParagraph; a null parent throws before any field is set.
     */
    MathContainer(MathParagraph __parent) {
        if (__parent == null) {
            throw new ArgumentNullException2("parent");
        }
        this.items = new ItemList<IMathItem>();
        this.setLevel(4);
        this.parent = __parent;
    }

    /**
     * The block is attached before the list exists, and no parent is notified because none is set
     * yet; a non-RowNode item throws ClassCastException.
     */
    public MathContainer(IMathItem mathBlock) {
        if (mathBlock == null) {
            throw new ArgumentNullException2(StringExtensions.format("'{0}' value cannot be null", "mathBlock"));
        }
        ((RowNode) mathBlock).attachTo(this);
        this.items = new ItemList<IMathItem>();
        this.items.addItem(mathBlock);
        this.setLevel(4);
    }

    public final void clear() {
        // Every item is detached before the list is emptied. The finally block disposes a
        // Disposable enumerator even if a detach throws.
        Iterator iterator = this.items.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((RowNode) iterator.next()).detach();
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        this.items.clear();
        this.notifyParent();
    }

    /**
     * The item must be a RowNode, and null throws NullPointerException at attachTo. No duplicate
     * check is made, so adding the same item twice stores it twice.
     */
    public final void add(IMathItem item) {
        ((RowNode) item).attachTo(this);
        this.items.addItem(item);
        this.notifyParent();
    }

    final boolean isFixed() {
        return this.fixed;
    }

    final void setFixed(boolean value) {
        this.fixed = value;
    }

    @Override
    public final Enumerator<IMathItem> getItemIterator() {
        return this.items.getEnumerator();
    }

    void accept(ImageResource resource) {
        new ImageResourceVisitor().visit(this, resource);
    }

    /**
     * The level is restored to 4 before clear, so the single parent notification sees the reset
     * level.
     */
    final void reset() {
        this.setLevel(4);
        this.clear();
    }

    final void setParent(MathParagraph value) {
        this.parent = value;
    }

    /**
     * The parent field is typed MathParagraph, so only a null parent skips the layout refresh.
     */
    final void notifyParent() {
        MathParagraph container = TypeChecks.asType(getParent(), MathParagraph.class);
        if (container != null) {
            container.refreshLayout();
        }
    }

    /**
     * Both iteration views delegate to getItemIterator over the current items.
     */
    @Override
    public Enumerable toIterable() {
        return getItemIterator();
    }

    @Override
    public Iterator iterator() {
        return getItemIterator();
    }
}
