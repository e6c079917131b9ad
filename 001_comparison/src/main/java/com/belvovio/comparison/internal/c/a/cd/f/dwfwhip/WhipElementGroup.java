/*
 * Contract for a group joining Owned, Printed, Footed and Joined that exposes validity, nodes, a
 * property writer and attributes. It accepts a section, a node visitor, or a WhipVisitor together
 * with an input source.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Footed;
import com.belvovio.comparison.internal.imaging.core.metadata.Joined;
import com.belvovio.comparison.internal.imaging.core.metadata.Owned;
import com.belvovio.comparison.internal.imaging.core.metadata.Printed;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipElementGroup extends Owned, Printed, Footed, Joined
{
    boolean isValid();
    
    WhipNodeCollection getNodes();
    
    PropertyWriter getWriter();
    
    WhipAttributes getAttributes();
    
    void accept(final WhipSection section);
    
    void accept(final WhipVisitor visitor, final InputSource2 source);
    
    void accept(final WhipNodeVisitor nodeVisitor);
}
