/*
 * Renders an ellipse record from its bounding rectangle. After the type check, a replay pass adds
 * the rectangle to the render context unchanged. A drawing pass converts the rectangle to Bounds
 * and calls drawEllipse.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class EllipseRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {

        // tryCast returns null for a record that is not EllipseData, and the check below reports
        // both class names in an ArgumentException.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.EllipseData ellipseData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.EllipseData.class);
        if (ellipseData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }

        if (isReplay) {
            renderContext.addRectangle(ellipseData.getBounds());
        } else {
            // Bounds.fromRectangle converts the record's rectangle into the Bounds form that
            // drawEllipse takes. The replay branch keeps the rectangle type as it is.
            renderContext.getRenderer().drawEllipse(Bounds.fromRectangle(ellipseData.getBounds()));
        }
    }
}
