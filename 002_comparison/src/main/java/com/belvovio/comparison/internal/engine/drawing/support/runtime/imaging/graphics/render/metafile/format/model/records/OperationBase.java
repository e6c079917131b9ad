/*
 * Abstract Operation subclass that adds only the copy constructor other records call through
 * super.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public abstract class OperationBase extends Operation {
    protected OperationBase(Operation source) {
        super(source);
    }
}
