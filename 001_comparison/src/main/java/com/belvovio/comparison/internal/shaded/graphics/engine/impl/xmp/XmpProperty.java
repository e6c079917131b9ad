/*
 * Generic XMP property: a prefix, a namespace URI and a string-keyed dictionary of values.
 * Subclasses fill the dictionary through setProperty or write it directly. asString turns each
 * non-null entry into a <key>value</key> line followed by a newline.
 */
package com.belvovio.comparison.internal.shaded.graphics.engine.impl.xmp;

import com.belvovio.comparison.internal.shaded.graphics.engine.impl.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.runtime.StringComparer;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

/**
 Represents any general xmp property
 */
public class XmpProperty extends AbstractXmpValue {
    /**
     Gets name of xmp property prefix.
     */
    private final String prefix;

    /**
     Gets namespace url of xmp property.
     */
    private final String namespaceUri;

    /**
     Initializes a new instance of the <see cref="XmpProperty"/> class.
     */
    public XmpProperty(String prefix, String namespaceUri) {
        // Each argument is passed to StringUtils.getTypeName. A true result throws
        // ArgumentNullException2 naming that argument, before any field is assigned.
        if (StringUtils.getTypeName(prefix))
            throw new ArgumentNullException2("prefix");
        if (StringUtils.getTypeName(namespaceUri))
            throw new ArgumentNullException2("namespaceUri");

        this.prefix = prefix;
        this.namespaceUri = namespaceUri;
        // Keys are compared with StringComparer.getDefault(), which decides when two keys count as
        // duplicates.
        properties = new Dictionary2<String, Object>(StringComparer.getDefault());
    }

    public String getPrefix() {
        return prefix;
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    /**
     Collection of properties
     */
    protected final Dictionary2<String, Object> properties;

    /**
     * Inserts a new key, or overwrites the value when the key is already present. Setting a key
     * twice therefore keeps only the second value.
     */
    public void setProperty(String key, Object value) {
        if (!properties.containsKey(key)) properties.addItem(key, value);
        else properties.set_Item(key, value);
    }

    /**
     Converts this instance to <c>String</c> representation.
     String representation of dictionary
     */
    @Override
    public String asString() {
        // Output order follows the dictionary's iteration order, not the order of the setProperty
        // calls.
        TextBuilder builder = new TextBuilder();

        {
            Iterator<KeyValuePair2<String, Object>> iterator = properties.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair2<String, Object> kvp = iterator.next();
                    // An entry whose value is null is left out entirely, so an empty dictionary or
                    // one holding only nulls yields an empty string.
                    if (kvp.getValue() != null) {
                        builder.appendFormat("<{0}>{1}</{0}>{2}", kvp.getKey(), kvp.getValue(), '\n');
                    }
                }
            } finally {
                // Disposal runs in the finally block, so it happens whether the loop completes or
                // throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }

        return builder.toString();
    }
}
