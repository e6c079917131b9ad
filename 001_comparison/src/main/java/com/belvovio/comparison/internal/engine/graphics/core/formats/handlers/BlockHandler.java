/*
 * Playback of this handler's record never changes the renderer, because apply always throws.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.errors.NotSupportedException;
import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.QuantizationOptions;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class BlockHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        // The cast runs first, so a record that is not QuantizationOptions fails with
        // ClassCastException instead of NotSupportedException, while a null record passes the
        // cast.
        QuantizationOptions group = (QuantizationOptions) record;
        throw new NotSupportedException();
    }
}
