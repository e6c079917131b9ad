/*
 * KeyKind visitor with one boolean-returning visit overload each for a page source, load options,
 * a layer collection and Categorized, Titled and Summarized values, the same six types
 * WhipLayerSourceBase binds.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Categorized;
import com.belvovio.comparison.internal.imaging.core.metadata.Summarized;
import com.belvovio.comparison.internal.imaging.core.metadata.Titled;

public interface WhipLayerVisitor extends KeyKind
{
    boolean visit(final WhipPageSource pageSource);
    
    boolean visit(final LoadOptions2 options);
    
    boolean visit(final WhipLayerCollection layers);
    
    boolean visit(final Categorized categorized);
    
    boolean visit(final Titled titled);
    
    boolean visit(final Summarized summarized);
}
