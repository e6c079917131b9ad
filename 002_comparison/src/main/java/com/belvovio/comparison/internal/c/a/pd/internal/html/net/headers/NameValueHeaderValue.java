/*
 * Represents one header as a name bound to a NameValueCollection, and never caches the value. Each
 * read or write of the value goes to the collection under that name. The package-private
 * constructor shares a collection supplied by the caller, as ContentTypeHeaderValue does. The
 * public constructor creates a collection that holds only its own name/value pair. Static helpers
 * find a header by name in a list and join a list into text with separators. toString renders
 * either name=value or the name alone.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net.headers;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicApi;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.NameValueCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;

import java.util.Iterator;

@PublicApi
@ApiMarker
@DocReferenceAttribute(mapped = true, matchKind = "origin", sourceSignature = "", targetSignature = "", matchedMember = "", alternateMember = "", id = "T:Aspose.Html.Net.Headers.NameValueHeaderValue")
public class NameValueHeaderValue {
    /**
     * Gets the header name.
     */

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKind = "origin", sourceSignature = "", targetSignature = "", matchedMember = "", alternateMember = "", id = "P:Aspose.Html.Net.Headers.NameValueHeaderValue.Name")
    public final String getName() {
        return this.name;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKind = "origin", sourceSignature = "", targetSignature = "", matchedMember = "", alternateMember = "", id = "P:Aspose.Html.Net.Headers.NameValueHeaderValue.Name")
    private void setName(String value) {
        // The setter is private, and the constructor is its only caller shown here, so the key an
        // instance reads does not change after construction.
        this.name = value;
    }

    private String name;

    /**
     * Gets or sets the header value.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKind = "origin", sourceSignature = "", targetSignature = "", matchedMember = "", alternateMember = "", id = "P:Aspose.Html.Net.Headers.NameValueHeaderValue.Value")
    public final String getValue() {
        // Reads through to the collection on every call, so another holder of the same collection
        // can change what this returns.
        return this.collection.get(this.getName());
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKind = "origin", sourceSignature = "", targetSignature = "", matchedMember = "", alternateMember = "", id = "P:Aspose.Html.Net.Headers.NameValueHeaderValue.Value")
    public final void setValue(String value) {
        // Writes into the collection, so the change is seen by every object that shares it.
        this.collection.set(this.getName(), value);
    }

    @FieldAttribute
    @DocReferenceAttribute(id = "F:Aspose.Html.Net.Headers.NameValueHeaderValue.collection")
    private NameValueCollection collection;

    @ConstructorAttribute
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.Headers.NameValueHeaderValue.#ctor(string,NameValueCollection)")
    NameValueHeaderValue(String name, NameValueCollection collection) {
        this.collection = collection;
        this.setName(name);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.Headers.NameValueHeaderValue.#ctor(string,string)")
    public NameValueHeaderValue(String name, String value) {
        // Double-brace initialization builds an anonymous NameValueCollection subclass whose
        // initializer adds the single pair, so the new header gets a collection of its own.
        this(name, new NameValueCollection() {{
            add(name, value);
        }});
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Net.Headers.NameValueHeaderValue.Find(List<NameValueHeaderValue>,string)")
    static NameValueHeaderValue find(ItemList<NameValueHeaderValue> collection, String name) {
        // A null or empty list returns null without creating an iterator.
        if (collection != null && collection.size() != 0) {
            Iterator iterator = collection.iterator();
            try {
                while (iterator.hasNext()) {
                    NameValueHeaderValue curr = (NameValueHeaderValue) iterator.next();
                    // Each name is compared through StringConstants.equals with mode (short)5. The
                    // first match in list order is returned, so with duplicate names the later
                    // entries are never found.
                    if (StringConstants.equals(curr.getName(), name, (short)5)) {
                        return curr;
                    }
                }
            } finally {
                // The finally block disposes the iterator when it implements Disposable, including
                // on the early return from inside the loop.
                if (ElementCast.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        return null;
    }

    /**
     * Returns "name=value", or only the name when the value is empty.
     *
     * @return a string containing a name-value.
     */
    @Override
    @PublicApi
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", sourceSignature = "", targetSignature = "", matchedMember = "M:Aspose.Html.Net.Headers.NameValueHeaderValue.ToString", alternateMember = "M:Aspose.Html.Net.Headers.NameValueHeaderValue.ToString", id = "M:Aspose.Html.Net.Headers.NameValueHeaderValue.ToString()")
    public String toString() {
        // For example, name charset with value utf-8 gives "charset=utf-8", and a null or empty
        // value gives "charset". Each getValue call is a separate collection lookup.
        if (!StringConstants.isNullOrEmpty(this.getValue())) {
            return StringConstants.concat(new String[]{this.getName(), "=", this.getValue()});
        }

        return this.getName();
    }

    @PublicApi
    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(mapped = true, matchKind = "none| matchedAsWithoutParams", sourceSignature = "", targetSignature = "", matchedMember = "M:Aspose.Html.Net.Headers.NameValueHeaderValue.ToString", alternateMember = "", id = "M:Aspose.Html.Net.Headers.NameValueHeaderValue.ToString(List<NameValueHeaderValue>,char,bool,StringBuilder)")
    static void toString(ItemList<NameValueHeaderValue> values, char separator, boolean leadingSeparator, TextBuilder destination) {
        // A null or empty list leaves destination untouched, even when leadingSeparator is true.
        if (values == null || values.size() == 0) {
            return;
        }

        Iterator iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                NameValueHeaderValue item = (NameValueHeaderValue) iterator.next();
                // A separator and a space go before an item when leadingSeparator is true or
                // destination already has text, including text from before the call. For example,
                // with ';' and false on an empty builder, items a=1 and b give "a=1; b"; with true
                // they give "; a=1; b".
                if (leadingSeparator || destination.getLength() > 0) {
                    destination.append(separator);
                    destination.append(' ');
                }

                destination.append(item);
            }
        } finally {
            // The iterator is disposed the same way as in find, even if an append throws.
            if (ElementCast.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
