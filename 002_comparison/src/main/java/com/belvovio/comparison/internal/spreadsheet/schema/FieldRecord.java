/*
 * Element registered for "Override" entries of the content-types part. It exposes the PartName and
 * ContentType attributes through the inherited attribute lookup, and its nested Factory lets the
 * registry build it.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.Annotation;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.FallbackFactory;

public class FieldRecord extends Annotation {
    static ElementFactory createFactory() {
        return new Factory();
    }

    public FieldRecord(String prefix, String tagName, String namespaceUri, FallbackFactory parent) {
        super(prefix, tagName, namespaceUri, parent);
    }

    /**
     * Both getters pass the same second argument to getAttribute, so they differ only in the
     * attribute name they read.
     */
    public String getPartName() {
        return getAttribute("PartName", "");
    }

    public String getContentType() {
        return getAttribute("ContentType", "");
    }

    static class Factory implements ElementFactory {
        @Override
        public Annotation createElement(String prefix, String tagName, String namespaceUri, FallbackFactory parent) {
            return new FieldRecord(prefix, tagName, namespaceUri, parent);
        }
    }
}
