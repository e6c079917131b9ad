/*
 * Contract for a page source with validity and a settable input source, accepting a layer visitor,
 * a context host, a layer or a layer source base.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipPageSource
{
    boolean isValid();
    
    InputSource2 getInputSource();
    
    void setInputSource(final InputSource2 source);
    
    void accept(final WhipLayerVisitor visitor);
    
    void accept(final ContextHost host);
    
    void accept(final WhipLayerSource layer);
    
    void accept(final WhipLayerSourceBase layerSource);
}
