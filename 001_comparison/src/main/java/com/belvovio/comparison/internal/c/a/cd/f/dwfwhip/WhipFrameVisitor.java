/*
 * KeyKind visitor with boolean-returning visit methods for a frame, a path collection and a Pathed
 * value.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Pathed;

public interface WhipFrameVisitor extends KeyKind
{
    boolean visit(final WhipFrame frame);
    
    boolean visit(final WhipPathCollection paths);
    
    boolean visit(final Pathed pathed);
}
