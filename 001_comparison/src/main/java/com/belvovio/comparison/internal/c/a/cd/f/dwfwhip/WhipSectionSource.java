/*
 * Owned and Stamped section source with validity and accept methods for a FormatException2 binder
 * or KeyKind visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Owned;
import com.belvovio.comparison.internal.imaging.core.metadata.Stamped;

public interface WhipSectionSource extends Owned, Stamped
{
    boolean isValid();
    
    void accept(final FormatException2 binder);
    
    void accept(final KeyKind visitor);
}
