/*
 * Base for records that are also operations. render first applies the renderer's state and then
 * passes the record to the handler registered for its operation type. The record must also
 * implement Operation and the renderer must be a MetafileRenderer, or the casts throw
 * ClassCastException.
 */
package com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.iteration;

import com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.handlers.OperationHandlers;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.metafile.MetafileRecord;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public abstract class SetFontNameOp implements MetafileRecord {

    @Override
    public final void render(GraphicsRenderer renderer, Metafile metafile, int numRecords) throws WmfException {
        ((MetafileRenderer) renderer).applyRenderState();
        Operation operation = (Operation) this;
        OperationHandlers.getHandler(operation.getType())
                .handle(operation, (MetafileRenderer) renderer, metafile);
    }
}
