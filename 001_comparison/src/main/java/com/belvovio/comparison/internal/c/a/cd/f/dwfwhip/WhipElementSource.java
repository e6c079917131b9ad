/*
 * Contract exposing nodes and a property writer, and accepting a WhipVisitor with an input source
 * or a node visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipElementSource
{
    WhipNodeCollection getNodes();
    
    PropertyWriter getWriter();
    
    void accept(final WhipVisitor visitor, final InputSource2 source);
    
    void accept(final WhipNodeVisitor nodeVisitor);
}
