/*
 * Item collection of WhipShape values adding validity, lookup of a shape by name, and visitor or
 * binder accept overloads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.collections3.ItemCollection;

public interface WhipShapeCollection extends ItemCollection<WhipShape>
{
    boolean isValid();
    
    void accept(final KeyKind visitor);
    
    WhipShape getShape(final String name);
    
    void accept(final FormatException2 binder);
}
