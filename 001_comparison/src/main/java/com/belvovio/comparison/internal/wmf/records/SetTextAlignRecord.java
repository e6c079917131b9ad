/*
 * Copies the alignment from a SetTextAlign record into the renderer's graphics state. isReplay is
 * ignored, so the alignment is updated in both passes. A record of another type raises an
 * ArgumentException naming both classes.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class SetTextAlignRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {
        // tryCast gives null when the record is not SetTextAlignData, and the check below throws
        // on that.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.SetTextAlignData setTextAlignData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.SetTextAlignData.class);
        if (setTextAlignData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }

        // The alignment value is stored as read, with no check on its range here.
        renderContext.getRenderer().getState().setTextAlign(setTextAlignData.getAlignment());
    }
}
