/*
 * Item collection of WhipLayerSource values adding validity, one layer getter, and layer visitor
 * or layer source base accept overloads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.collections3.ItemCollection;

public interface WhipLayerCollection extends ItemCollection<WhipLayerSource>
{
    boolean isValid();
    
    void accept(final WhipLayerVisitor visitor);
    
    WhipLayerSource getLayer();
    
    void accept(final WhipLayerSourceBase layerSource);
}
