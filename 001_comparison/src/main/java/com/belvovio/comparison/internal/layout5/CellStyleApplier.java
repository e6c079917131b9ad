/*
 * Links a cell to one of its data points using two integers read from an XML stream. The first
 * integer looks up an ItemContext in the map passed to the constructor. The second finds a point
 * by id among that context's target points. A ChangeInfo2 pairing the target and the point is then
 * added to the element's document.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.core.xml.Stream2;

final class CellStyleApplier {
    
    public CellStyleApplier(CacheMap<Integer, ItemContext> map) {
        this.cellMap = map;
    }

    private final CacheMap<Integer, ItemContext> cellMap;

    public final void applyCellStyle(Stream2 stream, ComparisonElement element) {
        int cellRef = ElementUtils.parseIntSafe(ElementUtils.getText(stream, StringDecoder2.decode(new byte[]{})));
        int pointRef = ElementUtils.parseIntSafe(ElementUtils.getText(stream, StringDecoder2.decode(new byte[]{})));
        ItemContext context[] = new ItemContext[]{null};
        // An unknown cell, or a point id with no match, ends the call and adds nothing.
        if (!cellMap.tryGetValue(cellRef, context)) {
            return;
        }
        ItemContext srcObject = context[0];

        DataPoint destObject = srcObject.getTarget().getPoints().findById(pointRef);
        if (destObject == null) {
            return;
        }
        ChangeInfo2 e = new ChangeInfo2(srcObject.getTarget(), destObject);
        element.getDocument().add(e);
    }
}
