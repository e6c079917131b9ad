/*
 * Renders an arc record. It first checks that the record carries ArcData. During replay it adds
 * only the arc's bounding rectangle to the render context. Otherwise it asks the renderer to draw
 * the arc inside those bounds, between the record's start and end points. The object keeps no
 * state of its own between calls.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class ArcRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay , com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {
        // tryCast gives null when the record is some other MetaRecord type. The check below turns
        // that into an ArgumentException whose message names this class and the record's class.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.ArcData arcData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.ArcData.class);
        if (arcData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }
        if (isReplay) {
            renderContext.addRectangle(arcData.getBounds());
        } else
        {
            // Both points go to drawArc as stored. Only the bounds reach the render context in the
            // replay branch above.
            renderContext.getRenderer().drawArc(arcData.getBounds(), arcData.getStartPoint(), arcData.getEndPoint());
        }
    }
}
