/*
 * An XmlElement subclass that adds an accessor for its "name" attribute. Its nested Factory lets a
 * registry create instances by tag.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.Annotation;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.FallbackFactory;

public class DefinedNameFactory extends XmlElement {
    static ElementFactory createFactory() {
        return new Factory();
    }

    public DefinedNameFactory(String prefix, String tagName, String namespaceUri, FallbackFactory parent) {
        super(prefix, tagName, namespaceUri, parent);
    }

    /**
     * Reads through the inherited two-argument attribute lookup, so typed access and parent
     * handling come from XmlElement.
     */
    public String getNameAttribute() {
        return getAttribute("name", "");
    }

    static class Factory implements ElementFactory {
        @Override
        public Annotation createElement(String prefix, String tagName, String namespaceUri, FallbackFactory parent) {
            return new DefinedNameFactory(prefix, tagName, namespaceUri, parent);
        }
    }
}
