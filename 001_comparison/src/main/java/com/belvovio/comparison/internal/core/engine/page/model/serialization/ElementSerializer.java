/*
 * Base for per-element serializers that turn a PathElement into named properties and back again.
 * On write, writeElement emits the element name from getElementName, then an optional "Id", then
 * the subclass properties from writeProperties, and last the element's own property collection. On
 * read, readElementWithAttributes lets the subclass build the element through readElement and only
 * then applies "Id" and the "Attributes" entries. A subclass that returns null therefore skips
 * both steps, and the caller gets null.
 */
package com.belvovio.comparison.internal.core.engine.page.model.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.page.model.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public abstract class ElementSerializer {
    /**
     * Decides from the element's runtime type whether this serializer handles it.
     */
    public abstract boolean canHandle(PathElement element);

    public void writeElement(PathElement element, WriteContext2 context) {
        context.properties().writeValue(getElementName());

        // The label is written as "Id" only when StringUtils.getTypeName returns false for it; the
        // read side applies the same test before it sets the label.
        if (!StringUtils.getTypeName(element.getLabel())) {
            context.properties().writeProperty("Id", element.getLabel());
        }

        writeProperties(element, context);

        context.properties().writeValue(element.getProperties());
    }

    protected abstract void writeProperties(PathElement element, WriteContext2 context);

    /**
     * Compares a name with getElementName through StringUtils.author.
     */
    public boolean isNamed(String elementName) {
        return StringUtils.author(elementName, getElementName());
    }

    protected abstract PathElement readElement(HeaderOnlyRecordData reader);

    public PathElement readElementWithAttributes(HeaderOnlyRecordData reader) {
        PathElement element = readElement(reader);
        if (element != null) {
            String id = null;
            String[] ids = { id };
            // tryReadValue fills ids[0] as an out parameter, and the && skips the label check when
            // the read fails.
            boolean idLoaded = reader.tryReadValue("Id", ids) && !StringUtils.getTypeName(ids[0]);
            id = ids[0];
            if (idLoaded) {
                element.setLabel(id);
            }

            Dictionary2 attributes = null;
            Dictionary2[] attributeSets = { attributes };
            if (reader.tryReadValue("Attributes", attributeSets)) {
                attributes = attributeSets[0];
                Iterator iterator = attributes.iterator();
                try {
                    while (iterator.hasNext()) {
                        KeyValuePair2 item = (KeyValuePair2) iterator.next();
                        // Each attribute pair is copied into the element's property collection
                        // through writeValue, with both key and value cast to String.
                        element.getProperties().writeValue((String) item.getKey(), (String) item.getValue());
                    }
                } finally {
                    // The finally block disposes the iterator whenever it is Disposable, even if
                    // copying an entry throws.
                    if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }

        return element;
    }

    protected abstract String getElementName();
}
