/*
 * Pairs a source ShapeModel with an offset starting at zero and a bounds rectangle left unset.
 */
package com.belvovio.comparison.internal.sheet.layout;

class DataPointHolder {
    public ShapeModel source;
    public int offset;
    public com.belvovio.comparison.internal.sheet.layout.runtime.system.drawing.RectangleF bounds;

    public DataPointHolder(ShapeModel source) {
        super();
        this.source = source;
        this.offset = 0;
    }
}
