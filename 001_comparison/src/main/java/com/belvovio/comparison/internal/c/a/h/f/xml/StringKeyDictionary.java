/*
 * String-keyed dictionary whose comparer is CadFormatReader.instance when caseInsensitive is true,
 * the default, and OrdinalComparer.instance otherwise.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.Dictionary;

public class StringKeyDictionary<TValue> extends Dictionary<String, TValue> {
    public StringKeyDictionary() {
        this(true);
    }

    public StringKeyDictionary(boolean caseInsensitive) {
        super(caseInsensitive ? CadFormatReader.instance : OrdinalComparer.instance);
    }
}
