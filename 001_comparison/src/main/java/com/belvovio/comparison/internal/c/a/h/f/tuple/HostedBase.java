package com.belvovio.comparison.internal.c.a.h.f.tuple;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.formulas.functions.FormulaElement;

/**
 * Simple base class for formula elements that require a DOM document reference.
 */
public abstract class HostedBase extends FormulaElement {

    /**
     * Gets the reference to the underlying DOM document.
     */
    protected DomDocument getHost() {
        return this.host;
    }

    private final DomDocument host;

    /**
     * The host is fixed here for the life of the element and is not null-checked.
     */
    public HostedBase(DomDocument host) {
        this.host = host;
    }
}
