/*
 * Sets the brush in the renderer's graphics state from a SetBrush record. The record's getPoint
 * value goes through StateConverter.convert, and the result replaces the current brush. isReplay
 * is not checked, so the brush changes during replay too.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class SetBrushRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {
        // A record that is not SetBrushData gives null here and is rejected with an
        // ArgumentException.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.SetBrushData setbrushData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.SetBrushData.class);
        if (setbrushData == null)
        {
            throw new ArgumentException(StringFormatter.concat(new String[]{ ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName() }));
        }
        // The brush is set in the renderer's graphics state, not in the device context.
        renderContext.getRenderer().getState().setBrush(com.belvovio.comparison.internal.core.engine.imaging.internal.conversion.StateConverter.convert(setbrushData.getPoint()));

    }
}
