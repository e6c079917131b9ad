/*
 * Section contract joining Captioned, Printed, Stamped, Hashed and Depthed with a validity check
 * and accept methods taking a FormatException2 binder or a KeyKind visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Captioned;
import com.belvovio.comparison.internal.imaging.core.metadata.Depthed;
import com.belvovio.comparison.internal.imaging.core.metadata.Hashed;
import com.belvovio.comparison.internal.imaging.core.metadata.Printed;
import com.belvovio.comparison.internal.imaging.core.metadata.Stamped;

public interface WhipSection extends Captioned, Printed, Stamped, Hashed, Depthed
{
    boolean isValid();
    
    void accept(final FormatException2 binder);
    
    void accept(final KeyKind visitor);
}
