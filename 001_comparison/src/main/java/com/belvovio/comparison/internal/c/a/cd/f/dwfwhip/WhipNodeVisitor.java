/*
 * Contract extending FormatException2 whose void methods cover all of WhipVisitor's targets except
 * node collections: it updates from attributes or a style, accepts Bound, Managed, group, source
 * and list values, and binds Remarked, Footed and entry values. Its group, source and list methods
 * take no input source, which it exposes through getInputSource instead.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Bound;
import com.belvovio.comparison.internal.imaging.core.metadata.Footed;
import com.belvovio.comparison.internal.imaging.core.metadata.Managed;
import com.belvovio.comparison.internal.imaging.core.metadata.Remarked;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipNodeVisitor extends FormatException2
{
    void update(final WhipAttributes attributes);
    
    void accept(final Bound bound);
    
    void accept(final Managed managed);
    
    void bind(final Remarked remarked);
    
    InputSource2 getInputSource();
    
    void accept(final WhipElementGroup group);
    
    void bind(final Footed footed);
    
    void accept(final WhipElementSource elementSource);
    
    void bind(final WhipEntry entry);
    
    void accept(final WhipElementList list);
    
    void update(final WhipStyle style);
}
