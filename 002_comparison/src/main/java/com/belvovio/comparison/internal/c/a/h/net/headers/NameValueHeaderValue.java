/*
 * Named header value whose value is stored in a NameValueCollection under its name rather than in
 * a field, so several views can share one collection. getValue and setValue read and replace the
 * entry keyed by the name. toString renders "name=value", or only the name when the value is null
 * or empty. The static toString joins a list of these into a builder.
 */
package com.belvovio.comparison.internal.c.a.h.net.headers;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Specialized.NameValueCollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.util.Iterator;

public class NameValueHeaderValue {
    private String name;
    private NameValueCollection collection;

    public NameValueHeaderValue(String name, String value) {
        // Builds a private one-entry collection with an anonymous-subclass initializer, so this
        // form does not share a collection with anything else.
        this(name, new NameValueCollection() {
            {
                add(name, value);
            }
        });
    }

    public NameValueHeaderValue(String name, NameValueCollection nameValueCollection) {
        collection = nameValueCollection;
        setName(name);
    }

    /**
     * Appends nothing for a null or empty list. Each item is preceded by the separator and a space
     * when leadingSeparator is set or the builder already has text. For example, an empty builder,
     * leadingSeparator false, separator ';' and items a=1 and b give "a=1; b".
     */
    public static void toString(List<NameValueHeaderValue> values, char separator,
                                boolean leadingSeparator, msStringBuilder destination) {
        if (values == null || values.size() == 0) {
            return;
        }
        {
            Iterator iterator = values.iterator();
            try {
                while (iterator.hasNext()) {
                    NameValueHeaderValue value = (NameValueHeaderValue) iterator.next();
                    // Checking the builder length means text that is already present also makes
                    // the first item get a separator.
                    if (leadingSeparator || (destination.getLength() > 0)) {
                        destination.append(separator);
                        destination.append(' ');
                    }
                    destination.append(value);
                }
            } finally {
                // The finally block disposes an IDisposable iterator even when appending throws.
                if (Operators.is(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
    }

    public String getName() {
        return name;
    }

    /**
     * The name is set only once, in the constructor, so the collection key a view uses stays
     * fixed.
     */
    private void setName(String value) {
        name = value;
    }

    public String getValue() {
        return this.collection.get(getName());
    }

    public void setValue(String value) {
        this.collection.set(getName(), value);
    }

    @Override
    public String toString() {
        if (!StringExtensions.isNullOrEmpty(getValue())) {
            return StringExtensions.concat(new String[]{getName(), "=", getValue()});
        } else {
            return getName();
        }

    }
}
