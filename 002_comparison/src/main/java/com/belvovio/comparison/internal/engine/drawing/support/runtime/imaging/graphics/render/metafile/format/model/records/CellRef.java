/*
 * Copies another Operation into a BaseRecord and adds no fields or methods.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class CellRef extends BaseRecord {
    public CellRef(Operation source) {
        super(source);
    }
}
