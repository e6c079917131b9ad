/*
 * Declares the operations that apply a value to a form field on a page, with or without field
 * options, or reset it to its default value.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.acroform;

import com.belvovio.comparison.internal.c.a.pd.internal.options.FieldOptions;
import com.belvovio.comparison.internal.pdf.Page;

public interface FieldValueSetter {
    void applyValueWithOptions(Page page, FieldOptions fieldOptions);

    void applyValue(Page page);

    void applyDefaultValue();
}
