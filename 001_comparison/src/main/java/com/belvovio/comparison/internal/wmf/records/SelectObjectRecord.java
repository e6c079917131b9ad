/*
 * Handles a SelectObject record through its point value. During replay the point is added to the
 * render context. Otherwise it is converted with Point2.toPointF and set as the origin in the
 * renderer's graphics state.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class SelectObjectRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {
        // tryCast gives null when the record is not SelectObjectData, which leads to an
        // ArgumentException.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.SelectObjectData selectObjectData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.SelectObjectData.class);
        if (selectObjectData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }
        if (isReplay) {
            renderContext.addPoint(selectObjectData.getPoint());
        } else {
            // Only the origin in the graphics state changes; nothing is drawn.
            renderContext.getRenderer().getState().setOrigin(Point2.toPointF(selectObjectData.getPoint()));
        }
    }
}
