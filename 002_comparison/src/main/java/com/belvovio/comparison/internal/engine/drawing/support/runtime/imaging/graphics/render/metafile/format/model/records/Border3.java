/*
 * Abstract Operation subclass with nothing beyond a copy constructor; PairedRecord and StringValue
 * build on it.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public abstract class Border3 extends Operation {
    protected Border3(Operation source) {
        super(source);
    }
}
