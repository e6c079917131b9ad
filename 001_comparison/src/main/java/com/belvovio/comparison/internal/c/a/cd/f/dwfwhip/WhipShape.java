/*
 * Shape contract joining Positioned, Valued and Coded with validity, a settable input source,
 * integer size and level getters, and accept methods for a FormatException2 binder or a KeyKind
 * visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Coded;
import com.belvovio.comparison.internal.c.a.cd.impl.dwftraits.Positioned;
import com.belvovio.comparison.internal.imaging.core.metadata.Valued;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipShape extends Positioned, Valued, Coded
{
    boolean isValid();
    
    InputSource2 getInputSource();
    
    void setInputSource(final InputSource2 source);
    
    int getSize();
    
    int getLevel();
    
    void accept(final FormatException2 binder);
    
    void accept(final KeyKind visitor);
}
