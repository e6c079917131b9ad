/*
 * Copies style values from marks in the result caches onto cell targets and attaches each target
 * to a tree node. applyStyles walks the marks and looks up a style pair by each mark's count.
 * resolveTarget then finds a node by the mark's depth. applyCellValue fills the target's date,
 * number or string, and the target is added to the node's bounds. The three lookup maps and the
 * document context come in at construction and are only read here.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.common.system.CloseableIterator;

import java.util.Iterator;

final class CellStyleApplier2 {

    /**
     * Source of the marks that applyStyles iterates.
     */
    final private ResultCaches cells;
    /**
     * Searched only for element-based configs, and only after the secondary map returns null for
     * the depth.
     */
    final private com.belvovio.comparison.internal.layout5.common.collections.CacheMap<Integer, ComparisonElement> primaryMap;
    final private com.belvovio.comparison.internal.layout5.common.collections.CacheMap<Integer, ComparisonElement> secondaryMap;
    final private com.belvovio.comparison.internal.layout5.common.collections.CacheMap<Integer, PropertyBag> recordMap;
    final private DocumentContext context;

    CellStyleApplier2(DocumentContext context, ResultCaches cells, com.belvovio.comparison.internal.layout5.common.collections.CacheMap<Integer, ComparisonElement> primaryMap, com.belvovio.comparison.internal.layout5.common.collections.CacheMap<Integer, ComparisonElement> secondaryMap, com.belvovio.comparison.internal.layout5.common.collections.CacheMap<Integer, PropertyBag> recordMap) {
        this.context = context;
        this.cells = cells;
        this.primaryMap = primaryMap;
        this.secondaryMap = secondaryMap;
        this.recordMap = recordMap;
    }

    public final void applyStyles(CacheMap<Integer, StylePair> record) {
        Iterator<StyleState> en = cells.getMarks().createIterator();
        try {
            while (en.hasNext()) {
                StyleState mark = en.next();

                StylePair[] recordHolder = { null };
                // tryGetValue stores the found pair in recordHolder[0] and returns whether the
                // count was present, so omap is true on a miss and the mark is skipped.
                boolean omap = !record.tryGetValue(mark.getCount(), recordHolder);
                StylePair scope = recordHolder[0];

                if (omap) {
                    continue;
                }

                // Null means the parent kind is neither 1 nor 2, or no lookup matched; the mark is
                // then dropped and the target is left untouched.
                TreeNode2 entry = resolveTarget(scope, mark);
                if (entry == null) {
                    continue;
                }
                CellTarget descriptor = scope.getParent().getTarget();
                // The value is written before the target is added, so it is already filled when
                // the node receives it.
                applyCellValue(mark, descriptor);
                entry.getBounds().add(descriptor);

            }
        } finally {
            // Runs even if a lookup throws, but closes the iterator only when it implements
            // CloseableIterator.
            if (Iterables.isInstanceOf(en, CloseableIterator.class)) {
                ((CloseableIterator) en).close();
            }
        }
    }

    private static void applyCellValue(StyleState mark, CellTarget descriptor) {

        // Codes 4 and 7 take a copy of the fill format as a date, 1 and 6 take a copy of the line
        // format as a number, and 8 takes the label as a string; any other code leaves the target
        // as it was.
        switch (descriptor.getType().getCode()) {
            case 4:
            case 7:
                descriptor.setDate(mark.getFillFormat().copy());
                break;
            case 1:
            case 6:
                descriptor.setNumber(mark.getLineFormat().copy());
                break;
            case 8:
                descriptor.setString(mark.getLabel());
                break;
        }
    }

    private TreeNode2 resolveTarget(StylePair record, StyleState mark) {
        TreeNode2 ref;
        // Kind 2 resolves through the record map; kind 1 resolves through the element maps or the
        // context's nodes, depending on the config; any other kind returns null.
        if (record.getParent().getKind() == 2) {
            ref = DictionaryUtils.getValue(recordMap, mark.getDepth());
        } else if (record.getParent().getKind() == 1) {
            ref = null;

            // The secondary map wins, so a depth present in both maps resolves to the secondary
            // entry; a config that is neither element- nor context-based leaves ref null.
            if (record.getConfig().isElementBased()) {
                ref = DictionaryUtils.getValue(secondaryMap, mark.getDepth());

                if (ref == null) {
                    ref = DictionaryUtils.getValue(primaryMap, mark.getDepth());
                }
            } else if (record.getConfig().isContextBased()) {
                ref = context.getNodes().getNode(mark.getDepth());
            }
        } else {
            return null;
        }

        return ref;
    }

}
