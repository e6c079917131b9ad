/*
 * KeyKind visitor with eleven boolean-returning visit overloads covering attributes, styles, node
 * collections, entries, groups, sources, lists, and Bound, Managed, Remarked and Footed values.
 * The element group, element source and element list overloads each also take an InputSource2,
 * unlike the matching WhipNodeVisitor methods.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Bound;
import com.belvovio.comparison.internal.imaging.core.metadata.Footed;
import com.belvovio.comparison.internal.imaging.core.metadata.Managed;
import com.belvovio.comparison.internal.imaging.core.metadata.Remarked;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipVisitor extends KeyKind
{
    boolean visit(final WhipAttributes attributes);
    
    boolean visit(final Bound bound);
    
    boolean visit(final Managed managed);
    
    boolean visit(final Remarked remarked);
    
    boolean visit(final WhipElementGroup group, final InputSource2 source);
    
    boolean visit(final WhipStyle style);
    
    boolean visit(final Footed footed);
    
    boolean visit(final WhipNodeCollection nodes);
    
    boolean visit(final WhipElementSource elementSource, final InputSource2 source);
    
    boolean visit(final WhipEntry entry);
    
    boolean visit(final WhipElementList list, final InputSource2 source);
}
