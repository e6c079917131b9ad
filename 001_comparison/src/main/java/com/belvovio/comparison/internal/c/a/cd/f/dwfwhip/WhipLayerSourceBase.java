/*
 * Named contract extending FormatException2 that binds a page source, Titled, Categorized and
 * Summarized values, load options and a layer collection, accepts a context host or a layer, and
 * exposes an input source. Its bind targets line up with the visit methods of WhipLayerVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Categorized;
import com.belvovio.comparison.internal.imaging.core.metadata.Summarized;
import com.belvovio.comparison.internal.imaging.core.metadata.Titled;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipLayerSourceBase extends FormatException2
{
    String getName();
    
    void bind(final WhipPageSource pageSource);
    
    void bind(final Titled titled);
    
    void bind(final Categorized categorized);
    
    void bind(final Summarized summarized);
    
    void accept(final ContextHost host);
    
    void bind(final LoadOptions2 options);
    
    void accept(final WhipLayerSource layer);
    
    void bind(final WhipLayerCollection layers);
    
    InputSource2 getInputSource();
}
