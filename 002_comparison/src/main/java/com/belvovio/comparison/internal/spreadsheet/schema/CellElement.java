/*
 * Spreadsheet cell element whose data lives in XML. Its type is the t attribute, looked up through
 * CELL_TYPES, its reference is r, its style index is s, and its value is the text of a v child in
 * the cell's own namespace. CellFactory lets a schema registry build cells through the static
 * factory method.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.bidi2.EnumLookup;
import com.belvovio.comparison.internal.core.office.model.platform.system.BinaryUtil;
import com.belvovio.comparison.internal.core.office.model.platform.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.core.office.model.platform.system.xml.Annotation;
import com.belvovio.comparison.internal.core.office.model.platform.system.xml.FallbackFactory;

public class CellElement extends XmlElement {
    public static final EnumLookup CELL_TYPES;

    public CellElement(String prefix, String namespaceUri, String localName, FallbackFactory fallback) {
        super(prefix, namespaceUri, localName, fallback);
    }

    static ElementFactory factory() {
        return new CellElement.CellFactory();
    }


    /**
     * Falls back to 1 when there is no t attribute, which is the same value setType removes the
     * attribute for, so an absent t and a stored 1 read back alike.
     */
    public byte getType() {
        return (byte) this.getEnumAttribute(CELL_TYPES, "t", "", 1);
    }


    public void setType(byte value) {
        // A value of 1 is never written: the attribute is removed instead.
        if (value == 1) {
            this.removeAttribute("t", "");
        } else if (value != 1) {
            this.setEnumAttribute(CELL_TYPES, "t", "", value);
        }

    }


    /**
     * Returns null when the cell has no v child in its namespace.
     */
    public Object getValue() {
        XmlElement e = this.findChild("v", this.getNamespaceURI());
        return e != null ? e.getInnerText() : null;
    }


    public void setValue(Object value) {
        // A null value is ignored, so any existing v child keeps its old text instead of being
        // removed.
        if (value != null) {
            XmlElement e = this.getOrCreateChild("v", this.getNamespaceURI());
            // Clears the child's prefix, so the v element is written without one.
            e.setPrefix("");
            // The value is turned into text with the default culture from CultureProvider.
            e.setInnerText(BinaryUtil.convertToString(value, CultureProvider.getDefault()));
        }
    }


    public String getRef() {
        return this.getAttribute("r", "");
    }


    public void setRef(String name) {
        this.setAttribute("r", "", name);
    }


    /**
     * Defaults to 0 when there is no s attribute. The int read is widened to long, so a stored -1
     * reads back as -1, not 4294967295.
     */
    public long getStyle() {
        return this.getIntAttribute("s", "", 0);
    }


    public void setStyle(long value) {
        // Keeps only the low 32 bits before the int cast: 4294967295 is stored as -1 and
        // 4294967296 as 0.
        this.setIntAttribute("s", "", (int) (value & 0xffffffffL));
    }

    static {
        CELL_TYPES = new EnumLookup(new String[]{"b", "n", "e", "s", "str", "inlineStr"});
    }

    static class CellFactory implements ElementFactory {
        @Override
        public Annotation createElement(String prefix, String namespaceURI, String name, FallbackFactory fallback) {
            return new CellElement(prefix, namespaceURI, name, fallback);
        }

    }
}
