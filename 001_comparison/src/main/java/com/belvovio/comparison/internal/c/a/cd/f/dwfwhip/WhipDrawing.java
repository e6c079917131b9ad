/*
 * Contract for a drawing with a validity check, a settable input source, and accept overloads for
 * a geometry part or section.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipDrawing
{
    boolean isValid();
    
    InputSource2 getInputSource();
    
    void setInputSource(final InputSource2 source);
    
    void accept(final WhipGeometryPart part);
    
    void accept(final GeometrySection section);
}
