/*
 * Models a table cell with two span counts, two merge flags and three optional child elements,
 * read from an XmlReader or built through setters and add methods. Reading first sets the spans to
 * 1 and the flags to false, then overwrites them from attributes, then parses the children.
 * writeElement omits every attribute still at its default, so explicit defaults in the input are
 * not reproduced. Attribute names and child names share one NameIndex, with cases 0 to 3 used for
 * attributes and 4 to 6 for children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.core.format.shared.system.lang.xml.XmlReader;

public class TableCellProperties extends OdfElementBase {

    private int rowSpan;
    private int gridSpan;
    private boolean hMerge;
    private boolean vMerge;
    private TextProperties2 txBody;
    private TableCellProperties2 tcPr;
    private ExtensionList4 extLst;
    /**
     * Each handler handles only its own range, so an attribute named txBody, for instance, falls
     * to default and is not stored.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("rowSpan", "gridSpan", "hMerge", "vMerge", "txBody", "tcPr", "extLst");

    public TableCellProperties(final XmlReader reader) {
        // Must run before parseAttributes: calling it afterwards would overwrite the parsed spans
        // and flags with the defaults.
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                switch (TableCellProperties.ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        // Example: rowSpan="3" stores 3 and is written back as "3"; rowSpan="1"
                        // stores 1 and is omitted on write.
                        TableCellProperties.this.rowSpan = XmlConvert.parseInt(attributeValue);
                        return true;
                    case 1:
                        TableCellProperties.this.gridSpan = XmlConvert.parseInt(attributeValue);
                        return true;
                    case 2:
                        TableCellProperties.this.hMerge = XmlConvert.parseBoolean(attributeValue);
                        return true;
                    case 3:
                        TableCellProperties.this.vMerge = XmlConvert.parseBoolean(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are read after the attributes of the start tag. A repeated child overwrites the
        // earlier one.
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (TableCellProperties.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 4:
                        TableCellProperties.this.txBody = new TextProperties2(reader);
                        break;
                    case 5:
                        TableCellProperties.this.tcPr = new TableCellProperties2(reader);
                        break;
                    case 6:
                        TableCellProperties.this.extLst = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public TableCellProperties() {
        // Gives a new cell the same defaults the reading constructor starts from, so a freshly
        // built cell writes no attributes.
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.rowSpan = 1;
        this.gridSpan = 1;
        this.hMerge = false;
        this.vMerge = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Each attribute is compared with its default, not checked for whether it appeared in the
        // input.
        if (this.rowSpan != 1) {
            writer.writeAttribute("rowSpan", XmlConvert.intToString(this.rowSpan));
        }
        if (this.gridSpan != 1) {
            writer.writeAttribute("gridSpan", XmlConvert.intToString(this.gridSpan));
        }
        if (this.hMerge) {
            // Inside this branch hMerge is true, so the value written is always "1"; the same
            // holds for vMerge below.
            writer.writeAttribute("hMerge", this.hMerge ? "1" : "0");
        }
        if (this.vMerge) {
            writer.writeAttribute("vMerge", this.vMerge ? "1" : "0");
        }
        // Child elements use the fixed "a" prefix and go out in the order txBody, tcPr, extLst.
        if (this.txBody != null) {
            this.txBody.writeElement("a", writer, "txBody");
        }
        if (this.tcPr != null) {
            this.tcPr.writeElement("a", writer, "tcPr");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates, stores and returns an empty child; a second call, or a call after parsing already
     * filled the field, throws DuplicateElementException.
     */
    public final TextProperties2 addTxBody() {
        if (this.txBody != null) {
            throw new DuplicateElementException("Only one <txBody> element can be added.");
        } else {
            this.txBody = new TextProperties2();
            return this.txBody;
        }
    }

    public final TableCellProperties2 addTcPr() {
        if (this.tcPr != null) {
            throw new DuplicateElementException("Only one <tcPr> element can be added.");
        } else {
            this.tcPr = new TableCellProperties2();
            return this.tcPr;
        }
    }

    /**
     * Casts to ExtensionList4; any other ChildContainerElement type throws ClassCastException, and
     * null drops the child.
     */
    public final void setExtLst(ChildContainerElement value) {
        this.extLst = ((ExtensionList4) value);
    }

    public final int getRowSpan() {
        return this.rowSpan;
    }

    /**
     * No range check: a zero or negative span is stored and, being different from 1, is written
     * out.
     */
    public final void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public final int getGridSpan() {
        return this.gridSpan;
    }

    public final void setGridSpan(int gridSpan) {
        this.gridSpan = gridSpan;
    }

    public final void setHMerge(boolean value) {
        this.hMerge = value;
    }

    public final void setVMerge(boolean value) {
        this.vMerge = value;
    }

    public final TextProperties2 getTxBody() {
        return this.txBody;
    }

    public final TableCellProperties2 getTcPr() {
        return this.tcPr;
    }

    public final ChildContainerElement getExtLst() {
        return this.extLst;
    }
}
