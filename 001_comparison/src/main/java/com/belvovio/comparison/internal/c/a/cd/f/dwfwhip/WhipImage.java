/*
 * Named contract extending FormatException2 that accepts a group, a Bound, a Managed value or a
 * resource visitor, binds a Pathed value and exposes an input source. The Bound, Managed and
 * Pathed parameters match the interfaces WhipGroup extends.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Bound;
import com.belvovio.comparison.internal.imaging.core.metadata.Managed;
import com.belvovio.comparison.internal.imaging.core.metadata.Pathed;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipImage extends FormatException2
{
    String getName();
    
    void accept(final WhipGroup group);
    
    void bind(final Pathed pathed);
    
    void accept(final Bound bound);
    
    void accept(final Managed managed);
    
    void accept(final WhipResourceVisitor visitor);
    
    InputSource2 getInputSource();
}
