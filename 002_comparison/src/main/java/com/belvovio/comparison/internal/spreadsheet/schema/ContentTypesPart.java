/*
 * Builds the element tree of a content-types part. Each element is first offered to a static
 * registry for one namespace, and any tag the registry does not produce falls back to the generic
 * factory in the base class. The registry is filled once in the static initializer, and every
 * instance shares it. getStringValue returns the root element cast to the type registered for
 * "Types".
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.Annotation;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.FallbackFactory;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.BitOps;

public final class ContentTypesPart extends FallbackFactory {
    static ElementFactoryRegistry SCHEMA;

    ContentTypesPart() {
    }

    @Override
    public Annotation createElement(String prefix, String tagName, String namespaceUri) {
        // This part is passed as the parent so the new element is linked back to it. A null result
        // sends the request on to the base factory below.
        Annotation el = SCHEMA.createElement(prefix, tagName, namespaceUri, this);
        if (el != null) {
            return el;
        }
        return super.createElement(prefix, tagName, namespaceUri);
    }

    public StringValue getStringValue() {
        return BitOps.cast(getRoot(), StringValue.class);
    }

    static {
        // Runs once, when the class loads. That is before any instance can call createElement, so
        // SCHEMA is never read while it is still unset.
        SCHEMA = new ElementFactoryRegistry("http://schemas.openxmlformats.org/package/2006/content-types");
        SCHEMA.registerFactory("Types", StringValue.createFactory());
        SCHEMA.registerFactory("Override", FieldRecord.createFactory());
        SCHEMA.registerFactory("Default", ContentTypeEntry.createFactory());
    }
}
