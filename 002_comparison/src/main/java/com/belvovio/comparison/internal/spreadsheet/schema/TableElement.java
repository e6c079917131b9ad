/*
 * Table element holding its ref, id, name and displayName as attributes in the empty namespace;
 * only ref can be read back here. TableFactory lets TablePart's registry build this type for table
 * elements.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.model.platform.system.xml.Annotation;
import com.belvovio.comparison.internal.core.office.model.platform.system.xml.FallbackFactory;

public class TableElement extends XmlElement {
    public TableElement(String prefix, String namespaceUri, String localName, FallbackFactory fallback) {
        super(prefix, namespaceUri, localName, fallback);
    }

    static ElementFactory factory() {
        return new TableFactory();
    }


    public String getRef() {
        return this.getAttribute("ref", "");
    }


    public void setRef(String name) {
        this.setAttribute("ref", "", name);
    }


    /**
     * Keeps only the low 32 bits before the int cast, so 4294967295 is written as -1 and
     * 4294967296 as 0.
     */
    public void setId(long value) {
        this.setIntAttribute("id", "", (int) (value & 0xffffffffL));
    }


    /**
     * displayName and name are separate attributes, and each setter writes only its own.
     */
    public void setDisplayName(String name) {
        this.setAttribute("displayName", "", name);
    }


    public void setName(String name) {
        this.setAttribute("name", "", name);
    }

    static class TableFactory implements ElementFactory {
        @Override
        public Annotation createElement(String prefix, String namespaceURI, String name, FallbackFactory fallback) {
            return new TableElement(prefix, namespaceURI, name, fallback);
        }

    }
}
