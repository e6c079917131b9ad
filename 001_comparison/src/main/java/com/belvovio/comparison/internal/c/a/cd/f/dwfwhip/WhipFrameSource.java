/*
 * Named source extending FormatException2 that accepts a path, binds either a Pathed value or a
 * frame, and exposes an input source.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Pathed;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipFrameSource extends FormatException2
{
    String getName();
    
    void accept(final WhipPath path);
    
    void bind(final Pathed pathed);
    
    void bind(final WhipFrame frame);
    
    InputSource2 getInputSource();
}
