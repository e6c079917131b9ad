/*
 * Abstract Operation subtype with no own members; the constructor just forwards its argument to
 * Operation.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public abstract class BaseRecordB extends Operation {
    protected BaseRecordB(Operation a) {
        super(a);
    }
}
