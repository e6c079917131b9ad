/*
 * Item collection of WhipSectionSource values adding validity, one section getter, and KeyKind
 * visitor or FormatException2 binder accept overloads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.collections3.ItemCollection;

public interface WhipSectionCollection extends ItemCollection<WhipSectionSource>
{
    boolean isValid();
    
    void accept(final KeyKind visitor);
    
    WhipSectionSource getSection();
    
    void accept(final FormatException2 binder);
}
