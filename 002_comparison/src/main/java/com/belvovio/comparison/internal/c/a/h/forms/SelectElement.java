/*
 * Wraps a select element with type code 2 and, at construction, builds an OptionCollection over
 * the element's options.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.HTMLSelectElement;
import com.belvovio.comparison.internal.c.a.h.collections.HTMLOptionsCollection;

/**
 Represents a single select element.
 */
public class SelectElement extends FormElement<HTMLSelectElement> {
    private OptionCollection auto_Options;

    public SelectElement(HTMLSelectElement elm) {
        super(elm, 2);
        // The result of getOptions() is cast to HTMLOptionsCollection, so any other collection
        // type fails here with ClassCastException.
        this.setOptions(new OptionCollection (elm, (HTMLOptionsCollection) elm.getOptions()));
    }

    private void setOptions(OptionCollection value) {
        auto_Options = value;
    }
}
