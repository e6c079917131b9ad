/*
 * Plain XML element with no typed accessors of its own. The nested factory forwards prefix,
 * namespace, local name and fallback straight to the constructor, and factory() returns a new
 * factory on each call so registries can create this element.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.model.platform.system.xml.Annotation;
import com.belvovio.comparison.internal.core.office.model.platform.system.xml.FallbackFactory;

public class GenericElement extends XmlElement {
    public GenericElement(String prefix, String namespaceUri, String localName, FallbackFactory fallback) {
        super(prefix, namespaceUri, localName, fallback);
    }

    static ElementFactory factory() {
        return new GenericElement.GenericElementFactory();
    }

    static class GenericElementFactory implements ElementFactory {
        @Override
        public Annotation createElement(String prefix, String namespaceURI, String name, FallbackFactory fallback) {
            return new GenericElement(prefix, namespaceURI, name, fallback);
        }

    }
}
