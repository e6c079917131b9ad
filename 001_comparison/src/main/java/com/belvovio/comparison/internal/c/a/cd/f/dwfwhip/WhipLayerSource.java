/*
 * Summarized and Titled layer contract that reports visibility and accepts either a layer source
 * base or a layer visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Summarized;
import com.belvovio.comparison.internal.imaging.core.metadata.Titled;

public interface WhipLayerSource extends Summarized, Titled
{
    boolean isVisible();
    
    void accept(final WhipLayerSourceBase layerSource);
    
    void accept(final WhipLayerVisitor visitor);
}
