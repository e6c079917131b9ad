/*
 * Groups TextRun items into one annotation entry whose Appearance bounds span from the first run's
 * lower-left corner to the last run's upper-right corner. Entries are ordered by those bounds,
 * either through compareTo or the shared comparer. updateBounds or setBounds must run before any
 * comparison, because compareByPosition reads getBounds() on both items.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnnotationItem implements PdfMarkerC, Comparable {

    /**
     * Replaced outright by the list constructor; the single-point constructor appends to this
     * fresh list instead.
     */
    private ItemList<TextRun> items = new ItemList<TextRun>();

    public List<TextRun> getPoints() {
        return Collections.unmodifiableList(this.items);
    }

    private Appearance bounds;

    public Appearance getBounds() {
        return this.bounds;
    }

    final void setBounds(Appearance value) {
        this.bounds = value;
    }

    /**
     * Keeps the caller's list itself, so later addPoint calls also change that list.
     */
    AnnotationItem(ItemList<TextRun> items) {
        this.items = items;
    }

    // constructor
    AnnotationItem(TextRun point) {
        this.addPoint(point);
    }

    void addPoint(TextRun point) {
        this.items.addItem(point);
    }

    /**
     * Only the first and last runs count; middle runs are ignored. For example, first run
     * lower-left (10,700) and last run upper-right (90,712) give bounds (10,700,90,712). On an
     * empty list the previous bounds, possibly null, stay as they are.
     */
    void updateBounds() {
        if (this.items.size() == 0) {
            return;
        }

        final double llx = this.items.get_Item(0).getBounds().getLlx();
        final double lly = this.items.get_Item(0).getBounds().getLly();
        final double urx = this.items.get_Item(this.items.size() - 1).getBounds()
                .getUrx();
        final double ury = this.items.get_Item(this.items.size() - 1).getBounds()
                .getUry();

        this.bounds = new Appearance(llx, lly, urx, ury);
    }

    /**
     * Left edges are compared first. On a tie the lly arguments are swapped, so vertical order
     * runs the opposite way to the horizontal order.
     */
    public final int compareByPosition(AnnotationItem other) {
        int comparison = DoubleFormatter.compare(
                this.getBounds().getLlx(), other.getBounds().getLlx());
        if (comparison != 0){
            return comparison;
        }
        return DoubleFormatter.compare(
                other.getBounds().getLly(), this.getBounds().getLly());
    }

    static AnnotationComparer comparer = new AnnotationComparer();

    /**
     * Wraps compareByPosition for code that takes a Comparator; a non-AnnotationItem argument
     * fails with ClassCastException.
     */
    static class AnnotationComparer implements Serializable, Comparator {

        public int compareItems(AnnotationItem item1, AnnotationItem item2) {
            return item1.compareByPosition(item2);
        }

        @Override
        public int compare(Object object1, Object object2) {
            return compareItems((AnnotationItem) object1, (AnnotationItem) object2);
        }
    }

    @Override
    public int compareTo(Object value) {
        return compareByPosition((AnnotationItem) value);
    }
}
