/*
 * Contract for a block exposing validity, two input sources and its shapes, and accepting binary
 * or text record data.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipBlock
{
    boolean isValid();
    
    InputSource2 getInputSource();
    
    InputSource2 getAltInputSource();
    
    WhipShapeCollection getShapes();
    
    void accept(final BinaryRecordData binaryData);
    
    void accept(final TextRecordData textData);
}
