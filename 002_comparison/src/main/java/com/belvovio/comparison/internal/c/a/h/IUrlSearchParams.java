/*
 * Describes a multi-map of query parameters, enumerated as string arrays. Names may repeat: append
 * adds another entry, while set and delete act on a name, get returns one value and getAll returns
 * every value for a name.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

@DOMObjectAttribute
@DOMNameAttribute
public interface IUrlSearchParams extends IGenericEnumerable<String[]> {

    @DOMNameAttribute
    void append( String name, String value);

    @DOMNameAttribute
    void delete( String name);

    @DOMNameAttribute
    String get( String name);

    @DOMNameAttribute
    List<String> getAll( String name);

    @DOMNameAttribute
    boolean has( String name);

    @DOMNameAttribute
    void set( String name, String value);

    @DOMNameAttribute
    void sort();

}
