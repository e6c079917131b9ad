/*
 * Joins Bordered, Urled and Stamped with a validity check and accept methods for a named object or
 * an object visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Bordered;
import com.belvovio.comparison.internal.imaging.core.metadata.Stamped;
import com.belvovio.comparison.internal.imaging.core.metadata.Urled;

public interface WhipObjectSource extends Bordered, Urled, Stamped
{
    boolean isValid();
    
    void accept(final WhipNamedObject namedObject);
    
    void accept(final WhipObjectVisitor visitor);
}
