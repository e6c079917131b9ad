/*
 * Plain Annotation element with no accessors of its own. The content-types part registers it for
 * the root "Types" tag, and getStringValue returns the root cast to it. The nested Factory
 * supplies it to the registry.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.Annotation;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.FallbackFactory;

public class StringValue extends Annotation {
    static ElementFactory createFactory() {
        return new Factory();
    }

    public StringValue(String prefix, String tagName, String namespaceUri, FallbackFactory parent) {
        super(prefix, tagName, namespaceUri, parent);
    }

    /**
     * The only way the registry gets instances of this class.
     */
    static class Factory implements ElementFactory {
        @Override
        public Annotation createElement(String prefix, String tagName, String namespaceUri, FallbackFactory parent) {
            return new StringValue(prefix, tagName, namespaceUri, parent);
        }
    }
}
