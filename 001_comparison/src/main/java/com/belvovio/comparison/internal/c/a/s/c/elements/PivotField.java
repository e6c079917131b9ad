/*
 * Holds one pivot field entry: twelve attributes and two optional child lists, read from and
 * written to XML. Both constructors start from initFields, so any attribute absent from the input
 * keeps its default. writeElement writes an attribute only when it differs from that default, so a
 * read-then-write round trip drops attributes that merely restated defaults. A single NameIndex
 * lists attribute names at positions 0 to 11 and child names at 12 and 13, and each handler
 * answers only its own range.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PivotField extends OdfElementBase {
    private int field;
    private int type;
    private boolean dataOnly;
    private boolean labelOnly;
    private boolean grandRow;
    private boolean grandCol;
    private boolean cacheIndex;
    private boolean outline;
    private String offset;
    private boolean collapsedLevelsAreSubtotals;
    private int axis;
    private long fieldPosition;
    private ReferenceList2 references;
    private ExtensionList3 extensionList;
    /**
     * Set in the static block from ViewMode.parse("normal"); initFields and writeElement both
     * compare against it.
     */
    public static final int DEFAULT_TYPE;
    private static final NameIndex NAMES;

    public PivotField() {
        this.initFields();
    }

    /**
     * initFields runs before attributes and children are parsed, so parsed values overwrite the
     * defaults rather than the reverse.
     */
    public PivotField(final XmlReader reader) {
        this.initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (PivotField.NAMES.indexOf(name)) {
                    case 0: {
                        PivotField.this.field = ValueConverter.parseInt(value);
                        return true;
                    }
                    case 1: {
                        // type and axis are stored as integer codes from ViewMode and
                        // AxisTypeConverter, and writeElement turns them back into text with the
                        // matching format calls.
                        PivotField.this.type = ViewMode.parse(value);
                        return true;
                    }
                    case 2: {
                        PivotField.this.dataOnly = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 3: {
                        PivotField.this.labelOnly = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 4: {
                        PivotField.this.grandRow = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 5: {
                        PivotField.this.grandCol = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 6: {
                        PivotField.this.cacheIndex = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 7: {
                        PivotField.this.outline = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 8: {
                        PivotField.this.offset = value;
                        return true;
                    }
                    case 9: {
                        PivotField.this.collapsedLevelsAreSubtotals = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 10: {
                        PivotField.this.axis = AxisTypeConverter.parseAxisType(value);
                        return true;
                    }
                    case 11: {
                        PivotField.this.fieldPosition = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                switch (PivotField.NAMES.indexOf(reader.getLocalName())) {
                    case 12: {
                        PivotField.this.references = new ReferenceList2(reader);
                        return true;
                    }
                    case 13: {
                        PivotField.this.extensionList = new ExtensionList3(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    /**
     * dataOnly and outline start true and every other flag false; field and axis start at 0, type
     * at DEFAULT_TYPE and fieldPosition at 4294967295 (0xFFFFFFFF). Each test in writeElement
     * skips exactly the value given here.
     */
    private void initFields() {
        this.field = 0;
        this.type = PivotField.DEFAULT_TYPE;
        this.dataOnly = true;
        this.labelOnly = false;
        this.grandRow = false;
        this.grandCol = false;
        this.cacheIndex = false;
        this.outline = true;
        this.collapsedLevelsAreSubtotals = false;
        this.axis = 0;
        this.fieldPosition = 4294967295L;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.field != 0) {
            writer.writeAttribute("field", ValueConverter.formatInt(this.field));
        }
        if (this.type != PivotField.DEFAULT_TYPE) {
            writer.writeAttribute("type", ViewMode.format(this.type));
        }
        // dataOnly and outline default to true, so they are written only when false and then
        // always as "0"; the flags that default to false are written only when true and then
        // always as "1".
        if (!this.dataOnly) {
            writer.writeAttribute("dataOnly", this.dataOnly ? "1" : "0");
        }
        if (this.labelOnly) {
            writer.writeAttribute("labelOnly", this.labelOnly ? "1" : "0");
        }
        if (this.grandRow) {
            writer.writeAttribute("grandRow", this.grandRow ? "1" : "0");
        }
        if (this.grandCol) {
            writer.writeAttribute("grandCol", this.grandCol ? "1" : "0");
        }
        if (this.cacheIndex) {
            writer.writeAttribute("cacheIndex", this.cacheIndex ? "1" : "0");
        }
        if (!this.outline) {
            writer.writeAttribute("outline", this.outline ? "1" : "0");
        }
        if (this.offset != null) {
            writer.writeAttribute("offset", this.offset);
        }
        if (this.collapsedLevelsAreSubtotals) {
            writer.writeAttribute("collapsedLevelsAreSubtotals", this.collapsedLevelsAreSubtotals ? "1" : "0");
        }
        if (this.axis != 0) {
            writer.writeAttribute("axis", AxisTypeConverter.formatAxisType(this.axis));
        }
        // Only the low 32 bits are compared, so any value whose low 32 bits are all ones is
        // omitted: a parsed "4294967294" is written back, but "4294967295" is not.
        if ((this.fieldPosition & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("fieldPosition", ValueConverter.formatUnsignedLong(this.fieldPosition));
        }
        // Both child lists are written after all the attributes with prefix "ssml", and a missing
        // list is left out.
        if (this.references != null) {
            this.references.writeElement("ssml", writer, "references");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("ssml", writer, "extLst");
        }
        writer.writeEndElement();
    }

    static {
        // The static block runs at class initialization, before any constructor, so initFields
        // always finds DEFAULT_TYPE already set.
        DEFAULT_TYPE = ViewMode.parse("normal");
        // The switch cases in both handlers use these positions, so inserting a name shifts every
        // later case.
        NAMES = new NameIndex("field", "type", "dataOnly", "labelOnly", "grandRow", "grandCol", "cacheIndex", "outline", "offset", "collapsedLevelsAreSubtotals", "axis", "fieldPosition", "references", "extLst");
    }
}
