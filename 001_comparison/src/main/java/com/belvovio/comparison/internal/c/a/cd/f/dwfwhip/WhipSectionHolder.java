/*
 * Item collection whose items are WhipSectionCollection values, adding validity, a collection
 * getter and the same visitor and binder accept overloads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.collections3.ItemCollection;

public interface WhipSectionHolder extends ItemCollection<WhipSectionCollection>
{
    boolean isValid();
    
    void accept(final KeyKind visitor);
    
    WhipSectionCollection getSectionCollection();
    
    void accept(final FormatException2 binder);
}
