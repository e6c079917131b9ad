/*
 * Stamped style with a validity check that accepts a WhipVisitor or a node visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Stamped;

public interface WhipStyle extends Stamped
{
    boolean isValid();
    
    void accept(final WhipVisitor visitor);
    
    void accept(final WhipNodeVisitor nodeVisitor);
}
