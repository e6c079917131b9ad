/*
 * Treats one header as a name plus a view into a NameValueCollection. Reads and writes go to the
 * collection by name, so several HttpHeader objects can share one collection and see each other's
 * changes. The static appendParameters renders a list of such headers into a TextBuilder, each
 * through toString as either name or name=value.
 */
package com.belvovio.comparison.internal.net.request.header;

import com.belvovio.comparison.internal.core.api.html.framework.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.Disposable;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.StringExtensions;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.collections.specialized.NameValueCollection;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.text.TextBuilder;

import java.util.Iterator;

public class HttpHeader
{
    /**
     * This collection is not copied, and setValue writes straight into it.
     */
    private NameValueCollection headers;

    private String name;

    public static void appendParameters(ElementList<HttpHeader> parameters, char separator,
            boolean firstString, TextBuilder builder) {
        // A null or empty list appends nothing, not even a separator.
        if (parameters == null || parameters.size() == 0) {
            return;
        }

        Iterator<HttpHeader> enumerator = parameters.iterator();

        try {
            while (enumerator.hasNext()) {
                HttpHeader parameter = enumerator.next();
                // A separator and a space go before a parameter when firstString is set or the
                // builder already has text. So with firstString false and an empty builder, a=1
                // and b render as "a=1; b".
                if (firstString || builder.getLength() > 0) {
                    builder.appendChar(separator);
                    builder.appendChar(' ');
                }
                builder.append(parameter);
            }
        } finally {
            // The iterator is disposed only if it implements Disposable.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
    }

    public HttpHeader(String name, NameValueCollection headers) {
        this.headers = headers;
        setName(name);
    }

    /**
     * Builds a private collection that holds just this pair, using an anonymous subclass's
     * instance initializer.
     */
    public HttpHeader(String name, final String value) {
        this(name, new NameValueCollection() {
            {
                add(name, value);
            }
        });
    }

    public String getName() {
        return name;
    }

    private void setName(String value) {
        name = value;
    }

    public String getValue() {
        return headers.get(getName());
    }

    public void setValue(String value) {
        headers.set(getName(), value);
    }

    @Override
    public String toString() {
        // A null or empty value renders as just the name.
        if (StringExtensions.isNullOrEmpty(getValue())) {
            return getName();
        } else {
            return StringExtensions.concat(getName(), "=", getValue());
        }
    }
}
