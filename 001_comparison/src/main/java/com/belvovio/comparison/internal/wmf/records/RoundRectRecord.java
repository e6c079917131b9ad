/*
 * Renders a rounded-rectangle record. After the type check, a replay pass adds the record's
 * bounding rectangle to the render context. A drawing pass calls drawRoundRect with the bounds and
 * the corner width and height.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class RoundRectRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {

        // A record of another type gives null here and is rejected with an ArgumentException.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.RoundRectData roundRectData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.RoundRectData.class);
        if (roundRectData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }
        if (isReplay) {
            renderContext.addRectangle(roundRectData.getBounds());
        } else {
            // The rectangle goes through Bounds.fromRectangle. The corner width and height are
            // wrapped in a Size2 and converted with toSizeF, giving the two types drawRoundRect
            // takes.
            renderContext.getRenderer().drawRoundRect(Bounds.fromRectangle(roundRectData.getBounds()), Size2.toSizeF(new Size2(roundRectData.getCornerWidth(), roundRectData.getCornerHeight())));
        }
    }
}
