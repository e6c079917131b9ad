/*
 * Abstract Operation subclass with only a copy constructor; IntOperation and StyleOperation extend
 * it.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public abstract class RecordBase extends Operation {
    protected RecordBase(Operation source) {
        super(source);
    }
}
