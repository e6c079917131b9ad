/*
 * Shape element holding one drawing record as its format. The setter stores the reference and the
 * getter returns it unchanged.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.drawing.DrawingRecord;

class FormatHolder extends ShapeElement
{
    private DrawingRecord format;
    
    public final DrawingRecord getFormat()
    {
        return this.format;
    }
    
    public final void setFormat(DrawingRecord value)
    {
        this.format = value;
    }
}
