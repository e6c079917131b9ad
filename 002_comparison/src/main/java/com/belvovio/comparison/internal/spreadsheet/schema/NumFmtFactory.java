/*
 * Number-format element with typed access to numFmtId and formatCode. The integer id is stored
 * through XmlElement's int helpers and exposed as a long. The nested Factory lets a registry
 * create it.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.Annotation;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.FallbackFactory;

public class NumFmtFactory extends XmlElement {
    static ElementFactory createFactory() {
        return new Factory();
    }

    public NumFmtFactory(String prefix, String tagName, String namespaceUri, FallbackFactory parent) {
        super(prefix, tagName, namespaceUri, parent);
    }

    /**
     * An absent attribute yields 0. The int result widens to long with its sign kept, so a stored
     * -1 comes back as -1.
     */
    public long getNumFmtId() {
        return getInt("numFmtId", "", 0);
    }

    public void setNumFmtId(long value) {
        // Keeps the low 32 bits and reinterprets them as an int. For example, 4294967295 is
        // written as -1, and getNumFmtId then reads it back as -1.
        setInt("numFmtId", "", (int) (value & 0xffffffffL));
    }

    public String getFormatCode() {
        return getAttribute("formatCode", "");
    }

    public void setFormatCode(String value) {
        setAttribute("formatCode", value);
    }

    static class Factory implements ElementFactory {
        @Override
        public Annotation createElement(String prefix, String tagName, String namespaceUri, FallbackFactory parent) {
            return new NumFmtFactory(prefix, tagName, namespaceUri, parent);
        }
    }
}
