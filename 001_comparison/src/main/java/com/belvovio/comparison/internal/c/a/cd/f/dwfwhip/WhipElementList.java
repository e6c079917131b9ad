/*
 * Contract for a list joining Printed, Footed and Joined, with a style it both returns and
 * accepts, plus nodes and a property writer. It repeats WhipElementGroup's visitor, node visitor
 * and section accept signatures but does not extend Owned or declare attributes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Footed;
import com.belvovio.comparison.internal.imaging.core.metadata.Joined;
import com.belvovio.comparison.internal.imaging.core.metadata.Printed;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipElementList extends Printed, Footed, Joined
{
    boolean isValid();
    
    WhipStyle getStyle();
    
    void accept(final WhipStyle style);
    
    WhipNodeCollection getNodes();
    
    PropertyWriter getWriter();
    
    void accept(final WhipVisitor visitor, final InputSource2 source);
    
    void accept(final WhipNodeVisitor nodeVisitor);
    
    void accept(final WhipSection section);
}
