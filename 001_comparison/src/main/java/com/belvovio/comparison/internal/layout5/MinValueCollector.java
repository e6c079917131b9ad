/*
 * Reduces a tree node to one value taken from its children. Each child gives its cell for the
 * context element's type name; a child without one gets a fresh reference set up by the
 * comparator. Every cell is copied before it is compared, and the value of the selected copy is
 * returned, or null when the node has no children. The child iterator is disposed at the end when
 * it is closeable.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.BitOps;
import com.belvovio.comparison.internal.layout5.core.Defaults;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

import java.util.Iterator;

final class MinValueCollector implements TreeReducer {
    private final Element2 context;
    private final SortComparer comparator;

    public MinValueCollector(Element2 element, SortComparer sortComparer) {
        this.context = element;
        this.comparator = sortComparer;
    }

    @Override
    public final Object reduce(TreeNode2 node) {
        // The first child's copy always becomes the initial choice, even when the comparator
        // reports it as null.
        CellTarget best = null;

        Iterator iterator = node.getChildren().iterator();

        try {
            while (iterator.hasNext()) {
                TreeNode2 child = (TreeNode2) iterator.next();
                CellTarget cell = child.getBounds().findCell(this.context.getTypeName());
                if (cell == null) {
                    cell = this.context.createRef();
                    this.comparator.initialize(cell);
                }

                CellTarget candidate = copyCell(cell);
                if (best == null) {
                    best = candidate;
                } else if (!this.comparator.isNull(candidate) && (this.comparator.isNull(best) || this.comparator.compare(best, candidate) < 0)) {
                    best = candidate;
                }
            }
        } finally {
            if (BitOps.Iterables.isInstance(iterator, Defaults.CloseableIterator.class)) {
                Defaults.CloseableIterator closeable = (Defaults.CloseableIterator) iterator;
                closeable.dispose();
            }

        }

        return best != null ? best.getValue() : null;
    }

    /**
     * Makes a new element and cell that keep only the kind code and the value field for that kind.
     * Number, date and duration values are copied through copy(); text and raw values are assigned
     * as they are. An unknown kind code throws LicenseException, whose message includes the
     * MarkerA name for that code.
     */
    private static CellTarget copyCell(CellTarget source) {
        Element2 element = new Element2();
        element.setKindCode(source.getElement().getKindCode());
        CellTarget target = new CellTarget();
        target.setElement(element);
        switch (source.getElement().getKindCode()) {
            case 1:
            case 6:
                target.setNumberValue(source.getNumberValue().copy());
                break;
            case 2:
            case 4:
            case 7:
                target.setDateValue(source.getDateValue().copy());
                break;
            case 3:
                target.setDurationValue(source.getDurationValue().copy());
                break;
            case 5:
                target.setTextValue(source.getTextValue());
                break;
            case 8:
                target.setRawValue(source.getRawValue());
                break;
            default:
                throw new LicenseException(Defaults.EmptyValues.concat(new String[]{StringDecoder.decode(new byte[]{}), Defaults.EnumNames.getName(MarkerA.class, source.getElement().getKindCode())}));
        }

        return target;
    }
}
