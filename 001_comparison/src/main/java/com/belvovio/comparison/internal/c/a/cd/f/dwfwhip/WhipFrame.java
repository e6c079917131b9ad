/*
 * Contract for a frame with validity and a settable input source, accepting a frame visitor, a
 * path or a frame source.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipFrame
{
    boolean isValid();
    
    InputSource2 getInputSource();
    
    void setInputSource(final InputSource2 source);
    
    void accept(final WhipFrameVisitor visitor);
    
    void accept(final WhipPath path);
    
    void accept(final WhipFrameSource frameSource);
}
