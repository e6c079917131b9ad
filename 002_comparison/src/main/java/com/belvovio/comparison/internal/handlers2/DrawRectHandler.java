/*
 * Adds one integer point to the current page. The point is built from the two int values of a
 * PairedIntRecord.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.PairedIntRecord;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.IntPoint;

/**
 * Handler for DrawRect operations
 */
public class DrawRectHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        // Any operation other than a PairedIntRecord makes this cast throw ClassCastException
        // before the page is touched.
        PairedIntRecord drawRectOperation = (PairedIntRecord) operation;
        // getFirst fills the first IntPoint constructor argument and getSecond the second;
        // exchanging them swaps the point's coordinates.
        renderer.getPage().addPoint(new IntPoint(
                drawRectOperation.getFirst(),
                drawRectOperation.getSecond()));
    }
}
