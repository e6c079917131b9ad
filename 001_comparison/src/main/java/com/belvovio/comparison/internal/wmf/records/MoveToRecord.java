/*
 * Moves the renderer's current position to the point held in a MoveTo record. isReplay is ignored,
 * so the position changes in both passes. A record of any other type raises an ArgumentException.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class MoveToRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MoveToData moveToData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MoveToData.class);
        if (moveToData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }

        // Nothing is drawn here. Even when isReplay is true, no point is added to the render
        // context, unlike the shape records.
        renderContext.getRenderer().moveTo(moveToData.getPoint().getX(), moveToData.getPoint().getY());
    }
}
