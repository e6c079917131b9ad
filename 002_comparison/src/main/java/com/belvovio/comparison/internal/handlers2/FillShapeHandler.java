/*
 * Passes a stored path to the current page. The operation's object index selects a PenType object
 * held by the renderer, and PathMapper converts it into a Path2. The operation's value, masked to
 * 0..255, goes with the path to drawPath as the mode.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.emf.model.PenType;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ShapeOperation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.mappers.PathMapper;
import com.belvovio.comparison.internal.drawing.geometry.Path2;

/**
 * Handler for FillShape operations
 */
public class FillShapeHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        ShapeOperation fillShapeOperation = (ShapeOperation) operation;
        Path2 path = PathMapper.toPath2(
                (PenType) renderer.getObject4(fillShapeOperation.getObjectIndex() & 0xFF));
        // A read of -1 becomes mode 255 here, rather than reaching drawPath as a negative number.
        int mode = fillShapeOperation.getValue() & 0xFF;
        renderer.getPage().drawPath(path, mode);
    }
}
