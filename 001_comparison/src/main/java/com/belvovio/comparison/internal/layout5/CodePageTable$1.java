/*
 * A predicate that matches a source document whose folder equals the body text of the first
 * element. The elements array must be set and non-empty before use, and the argument to matches
 * must be a SourceDocument.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues;

class CodePageTable$1 extends Predicate2 {
    Element2[] elements;
    
    public boolean matchesId(final SourceDocument doc) {
        return EmptyValues.areEqual(doc.getFolder(), this.elements[0].getBodyText());
    }
    
    @Override
    public boolean matches(final Object obj) {
        return this.matchesId((SourceDocument)obj);
    }
}
