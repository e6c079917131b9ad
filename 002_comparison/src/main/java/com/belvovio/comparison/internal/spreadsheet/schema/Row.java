/*
 * XML row element whose index and hidden flag are stored as the r and hidden attributes in the
 * empty namespace. RowFactory lets a schema registry build rows through the static factory method.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.model.platform.system.xml.Annotation;
import com.belvovio.comparison.internal.core.office.model.platform.system.xml.FallbackFactory;

public class Row extends XmlElement {

    public Row(String prefix, String namespaceUri, String localName, FallbackFactory fallback) {
        super(prefix, namespaceUri, localName, fallback);

    }

    static ElementFactory factory() {
        return new RowFactory();
    }


    /**
     * Writes the index as given; no range check happens here, so zero or negative values are
     * stored unchanged.
     */
    public void setRowIndex(int rowIndex) {
        setIntAttribute("r", "", rowIndex);
    }


    /**
     * Sets the hidden attribute from the flag through the boolean attribute helper.
     */
    public void setHidden(boolean value) {
        setBooleanAttribute("hidden", "", value);
    }


    static class RowFactory implements ElementFactory {
        @Override
        public Annotation createElement(String prefix, String namespaceURI, String name, FallbackFactory fallback) {
            return new Row(prefix, namespaceURI, name, fallback);
        }

    }
}
