/*
 * Holds language-tagged text alternatives in an ordered map from language key to text and renders
 * them as an rdf:Alt XML fragment, which toString also returns.
 */
package com.belvovio.comparison.internal.c.a.i.xmp;

import com.belvovio.comparison.internal.ext.lib.graphics.internal.common.StringFormatter;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.text.PropertyWriter;
import com.belvovio.comparison.internal.ext.lib.graphics.internal.util.TypeCaster;
import com.belvovio.comparison.internal.ext.lib.graphics.system.Disposable;
import com.belvovio.comparison.internal.ext.lib.graphics.system.collections.generic.OrderedMap;

import java.util.Iterator;

public class LangAlternative extends Object implements XmpSerializable {
    protected OrderedMap<String, String> entries = new OrderedMap<String, String>();

    public LangAlternative() {
    }

    @Override
    public String toString() {
        return this.getXmlValue();
    }

    @Override
    public String getXmlValue() {
        PropertyWriter writer = new PropertyWriter();
        writer.append("<rdf:Alt>");
        // Emits one rdf:li per key in the map's key order, fetching each value through the
        // one-element out array; an entry x-default mapped to Title becomes <rdf:li
        // xml:lang="x-default">Title</rdf:li>.
        Iterator iterator = entries.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String[] tempVar = new String[1];
                this.entries.tryGetValue(key, tempVar);
                writer.append(StringFormatter.format("<{0} xml:lang=\"{1}\">{2}</{0}>", new Object[]{"rdf:li", key, tempVar[0]}));
            }
        } finally {
            // The iterator is disposed only if it implements Disposable.
            if (TypeCaster.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // An empty map still yields <rdf:Alt></rdf:Alt>.
        writer.appendFormat("</{0}>", new Object[]{"rdf:Alt"});
        return writer.toString();
    }
}
