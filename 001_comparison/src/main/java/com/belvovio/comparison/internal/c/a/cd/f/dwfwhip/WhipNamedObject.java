/*
 * Named contract extending FormatException2 that accepts an object source, binds Stamped, Bordered
 * and Urled values and an object holder, and exposes an input source. Its Stamped and Bordered
 * bind methods override declarations inherited through FormatException2.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Bordered;
import com.belvovio.comparison.internal.imaging.core.metadata.Stamped;
import com.belvovio.comparison.internal.imaging.core.metadata.Urled;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipNamedObject extends FormatException2
{
    String getName();
    
    void accept(final WhipObjectSource objectSource);
    
    @Override
    void bind(final Stamped stamped);
    
    @Override
    void bind(final Bordered bordered);
    
    void bind(final Urled urled);
    
    void bind(final WhipObjectHolder holder);
    
    InputSource2 getInputSource();
}
