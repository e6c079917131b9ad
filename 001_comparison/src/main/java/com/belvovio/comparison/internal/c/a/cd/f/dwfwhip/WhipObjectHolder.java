/*
 * Contract holding object sources: it reports validity, has a settable input source, returns a
 * read-only list of objects and a single settable object, and accepts an object visitor or a named
 * object.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.collections2.ReadOnlyList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface WhipObjectHolder
{
    boolean isValid();
    
    InputSource2 getInputSource();
    
    void setInputSource(final InputSource2 source);
    
    ReadOnlyList<WhipObjectSource> getObjects();
    
    void accept(final WhipObjectVisitor visitor);
    
    void setObject(final WhipObjectSource objectSource);
    
    void accept(final WhipNamedObject namedObject);
    
    WhipObjectSource getObject();
}
