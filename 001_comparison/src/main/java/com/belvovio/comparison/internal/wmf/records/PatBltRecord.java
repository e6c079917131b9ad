/*
 * Handles a PatBlt record, which holds a point plus a width and a height. During replay it builds
 * a rectangle from these four values and adds it to the render context. Outside replay it writes
 * only a debug log line and draws nothing.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class PatBltRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {

        // A record that is not PatBltData gives null here, and the next lines throw an
        // ArgumentException naming both classes.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.PatBltData patBltData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.PatBltData.class);
        if (patBltData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }
        if (isReplay) {
            // The values are passed as x, y, width and height. For example, point (10, 20) with
            // width 30 and height 5 gives Rectangle2(10, 20, 30, 5).
            renderContext.addRectangle(new Rectangle2(patBltData.getPoint().getX(), patBltData.getPoint().getY(), patBltData.getWidth(), patBltData.getHeight()));
        } else
        // TODO: implement drawing patBlt
        {
            com.belvovio.comparison.internal.core.engine.imaging.internal.logging.Logger2.debug("render WmfPatBlt not implemented");
        }
    }
}
