/*
 * Abstract Operation subtype that adds no members and only passes its constructor argument up to
 * Operation.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public abstract class BaseRecord extends Operation {
    protected BaseRecord(Operation a) {
        super(a);
    }
}
