/*
 * KeyKind visitor with boolean visit methods for an object holder and for Stamped, Urled and
 * Bordered values; the Stamped and Bordered overloads override declarations inherited through
 * KeyKind.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Bordered;
import com.belvovio.comparison.internal.imaging.core.metadata.Stamped;
import com.belvovio.comparison.internal.imaging.core.metadata.Urled;

public interface WhipObjectVisitor extends KeyKind
{
    boolean visit(final WhipObjectHolder holder);
    
    @Override
    boolean visit(final Stamped stamped);
    
    boolean visit(final Urled urled);
    
    @Override
    boolean visit(final Bordered bordered);
}
