/*
 * A Filter that accepts SourceDocuments whose id, parsed as a Guid, equals the Guid given at
 * construction.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.Defaults;

class ValueMatcher implements Filter {
    private Defaults.Guid value = new Defaults.Guid();

    public ValueMatcher(Defaults.Guid value) {
        value.copyTo(this.value);
    }

    public ValueMatcher(String value) {
        this.value = new Defaults.Guid(value);
    }

    public final boolean matches(SourceDocument document) {
        return new Defaults.Guid(document.getId()).equals(value.copy());
    }

    @Override
    public boolean accept(Object element1) {
        // The element is cast without a check, so any element that is not a SourceDocument throws
        // ClassCastException.
        return this.matches((SourceDocument) element1);
    }
}
