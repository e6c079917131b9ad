/*
 * Passes the mode from a SetBkMode record straight to the renderer's setBackgroundMode. isReplay
 * is ignored, so the mode is applied in both passes. A record of another type raises an
 * ArgumentException naming this class and the record's class.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class SetBkModeRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {

        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.SetBkModeData setBkModeData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.SetBkModeData.class);
        if (setBkModeData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }

        // The mode is forwarded as read, and this method does no range check on it.
        renderContext.getRenderer().setBackgroundMode(setBkModeData.getMode());
    }
}
