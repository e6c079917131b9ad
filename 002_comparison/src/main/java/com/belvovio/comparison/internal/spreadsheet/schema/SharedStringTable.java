/*
 * Root element of the shared strings table, with no accessors beyond those of XmlElement. Its
 * nested factory forwards all four construction arguments to the constructor. SharedStringsPart
 * registers this factory for sst elements.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.model.platform.system.xml.Annotation;
import com.belvovio.comparison.internal.core.office.model.platform.system.xml.FallbackFactory;

public class SharedStringTable extends XmlElement {

    public SharedStringTable(String prefix, String namespaceUri, String localName, FallbackFactory fallback) {
        super(prefix, namespaceUri, localName, fallback);
    }

    static ElementFactory factory() {
        return new SharedStringTable.SharedStringTableFactory();
    }

    static class SharedStringTableFactory implements ElementFactory {
        @Override
        public Annotation createElement(String prefix, String namespaceURI, String name, FallbackFactory fallback) {
            return new SharedStringTable(prefix, namespaceURI, name, fallback);
        }

    }


}
