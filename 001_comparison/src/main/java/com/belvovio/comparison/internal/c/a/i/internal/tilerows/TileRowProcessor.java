/*
 * Drives row-by-row processing of a region: while the position has more work, each completed row
 * moves the position to the next row, processes it and tells the target the row is done, and
 * advance runs on every pass.
 */
package com.belvovio.comparison.internal.c.a.i.internal.tilerows;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.common.api.imaging.internal.pixelrows.RowSource;
import com.belvovio.comparison.internal.common.api.imaging.internal.pixelrows.RowTarget;

public class TileRowProcessor extends TileRowProcessorBase {
    public TileRowProcessor(int width, RowSource source, RowTarget target, LoadOptions2 loadOptions,
                            Rectangle2 region) {
        super(width, source, target, loadOptions, region.copy());
    }

    @Override
    protected void processTiles() {
        // Process each pixel row
        while (getPosition().hasMore()){
            // nextRow runs before processRow, and completeRow is called only after that row has
            // been processed.
            if (getPosition().isRowComplete()){
                getPosition().nextRow();
                processRow();
                target.completeRow();
            }
            advance();
        }
    }
}
