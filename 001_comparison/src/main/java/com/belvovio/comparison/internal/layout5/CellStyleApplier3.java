/*
 * Reads one record's values column by column and merges two accumulated measures into the style
 * node of a row looked up by index. The header names and the shared row cache are supplied at
 * construction. apply classifies each header through a static lookup, so the reader's column
 * positions must line up with headerNames.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.lang.Measure;
import com.belvovio.comparison.internal.layout5.system.util.FieldLookup;

final class CellStyleApplier3 implements AttributeHandler {
    private final String[] headerNames;
    private static final FieldLookup keyMatcher = new FieldLookup(StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    private final CacheMap<Integer, LayoutNode> rowsByIndex;

    CellStyleApplier3(String[] headerNames, CacheMap<Integer, LayoutNode> rowsByIndex) {
        this.headerNames = headerNames;
        this.rowsByIndex = rowsByIndex;
    }

    @Override
    public final void apply(StringValueReader reader) {
        // The value -1 stays when no column classifies as the row index, and the guard below then
        // skips the update.
        int rowIndex = -1;
        Measure outerValue = new Measure(StringDecoder.decode(new byte[]{})).copy();
        Measure innerValue = new Measure(StringDecoder.decode(new byte[]{})).copy();
        // Starts at 1, so column 0 is never classified, and lookup results other than 0, 1 and 2
        // are ignored. If several columns fall in the same case, the last row index wins, while
        // colors keep accumulating into the same measure.
        for (int index = 1; index < this.headerNames.length; index++) {
            switch (keyMatcher.lookup(this.headerNames[index])) {
                case 0:
                    rowIndex = reader.getIntAt(index);
                    break;
                case 1:
                    reader.getColorAt(index).addTo(outerValue);
                    break;
                case 2:
                    reader.getColorAt(index).addTo(innerValue);
                    break;
            }
        }

        LayoutNode parent = null;
        // Only positive indexes present in the cache are styled, so index 0 and unknown rows leave
        // everything unchanged. Each measure is combined with the node's current value rather than
        // replacing it.
        if (rowIndex > 0 && (parent = DictionaryUtils.getValue(this.rowsByIndex, rowIndex)) != null) {
            parent.getStyleNode().setFirstMeasure(Measure.combine(parent.getStyleNode().getFirstMeasure(), outerValue).copy());
            parent.getStyleNode().setSecondMeasure(Measure.combine(parent.getStyleNode().getSecondMeasure(), innerValue).copy());
        }
    }
}
