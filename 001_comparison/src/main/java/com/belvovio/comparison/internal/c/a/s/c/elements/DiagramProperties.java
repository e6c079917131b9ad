/*
 * Maps one diagram-properties XML element to plain fields and back again. The constructor reads
 * the element's attributes into ints and a string. Some values go through lookup tables
 * (ViewModeMapping, BooleanTokens2) and others through ValueConverter integer parsing. A single
 * child named relationtable is read into a VmlExtension. A shared NameIndex is used for both
 * attribute names and the child's local name. writeElement writes the same element back, but only
 * for fields that differ from zero or null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DiagramProperties extends OdfElementBase {
    private int extension;
    private int dgmStyle;
    private int autoFormat;
    private int reverse;
    private int autoLayout;
    private int dgmScaleX;
    private int dgmScaleY;
    private int dgmFontSize;
    private String constrainBounds;
    private int dgmBaseTextScale;
    private VmlExtension relationTable;
    /**
     * Positions 0–9 are attribute names and position 10 is the relationtable child's local name.
     * The switch cases in the constructor rely on these positions, so reordering the list changes
     * which field each name fills.
     */
    private static final NameIndex attributeIndex = new NameIndex("v:ext", "dgmstyle", "autoformat", "reverse", "autolayout", "dgmscalex", "dgmscaley", "dgmfontsize", "constrainbounds", "dgmbasetextscale", "relationtable");

    public DiagramProperties(XmlReader xmlReader) {
        initDefaults();
        final XmlReader reader = xmlReader;
        // The handler returns true for the ten known attribute names and false for any other name,
        // so unknown attributes are not claimed here.
        parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (DiagramProperties.attributeIndex.indexOf(name)) {
                    case 0:
                        // The field stores ViewModeMapping's index for the value, not the text.
                        // writeElement treats index 0 as unset, so a value that maps to 0 is not
                        // written back.
                        DiagramProperties.this.extension = ViewModeMapping.indexOfName(value);
                        return true;
                    case 1:
                        DiagramProperties.this.dgmStyle = ValueConverter.parseInt(value);
                        return true;
                    case 2:
                        // autoformat, reverse and autolayout are stored as BooleanTokens2 indexes.
                        // As with the other ints, 0 means the attribute is omitted on write.
                        DiagramProperties.this.autoFormat = BooleanTokens2.indexOf(value);
                        return true;
                    case 3:
                        DiagramProperties.this.reverse = BooleanTokens2.indexOf(value);
                        return true;
                    case 4:
                        DiagramProperties.this.autoLayout = BooleanTokens2.indexOf(value);
                        return true;
                    case 5:
                        DiagramProperties.this.dgmScaleX = ValueConverter.parseInt(value);
                        return true;
                    case 6:
                        DiagramProperties.this.dgmScaleY = ValueConverter.parseInt(value);
                        return true;
                    case 7:
                        DiagramProperties.this.dgmFontSize = ValueConverter.parseInt(value);
                        return true;
                    case 8:
                        // constrainbounds is kept as the raw string; null is what marks it absent.
                        DiagramProperties.this.constrainBounds = value;
                        return true;
                    case 9:
                        DiagramProperties.this.dgmBaseTextScale = ValueConverter.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child elements are matched against the same NameIndex by local name. Only index 10
        // (relationtable) is taken, and every other child is left to parseChildren.
        parseChildren(xmlReader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader xmlReader) {
                switch (DiagramProperties.attributeIndex.indexOf(reader.getLocalName())) {
                    case 10:
                        // Building the VmlExtension from the reader reads that child's content
                        // from the same reader.
                        DiagramProperties.this.relationTable = new VmlExtension(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public DiagramProperties() {
        initDefaults();
    }

    /**
     * Sets the nine numeric fields to 0, which is the value writeElement tests to decide that an
     * attribute is absent. constrainBounds and relationTable stay null.
     */
    private void initDefaults() {
        this.extension = 0;
        this.dgmStyle = 0;
        this.autoFormat = 0;
        this.reverse = 0;
        this.autoLayout = 0;
        this.dgmScaleX = 0;
        this.dgmScaleY = 0;
        this.dgmFontSize = 0;
        this.dgmBaseTextScale = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.extension != 0) {
            xmlWriter.writeAttributeString("v:ext", ViewModeMapping.nameOf(this.extension));
        }
        if (this.dgmStyle != 0) {
            xmlWriter.writeAttributeString("dgmstyle", ValueConverter.formatInt(this.dgmStyle));
        }
        if (this.autoFormat != 0) {
            xmlWriter.writeAttributeString("autoformat", BooleanTokens2.toToken(this.autoFormat));
        }
        if (this.reverse != 0) {
            xmlWriter.writeAttributeString("reverse", BooleanTokens2.toToken(this.reverse));
        }
        if (this.autoLayout != 0) {
            xmlWriter.writeAttributeString("autolayout", BooleanTokens2.toToken(this.autoLayout));
        }
        if (this.dgmScaleX != 0) {
            xmlWriter.writeAttributeString("dgmscalex", ValueConverter.formatInt(this.dgmScaleX));
        }
        if (this.dgmScaleY != 0) {
            xmlWriter.writeAttributeString("dgmscaley", ValueConverter.formatInt(this.dgmScaleY));
        }
        if (this.dgmFontSize != 0) {
            xmlWriter.writeAttributeString("dgmfontsize", ValueConverter.formatInt(this.dgmFontSize));
        }
        if (this.constrainBounds != null) {
            xmlWriter.writeAttributeString("constrainbounds", this.constrainBounds);
        }
        if (this.dgmBaseTextScale != 0) {
            xmlWriter.writeAttributeString("dgmbasetextscale", ValueConverter.formatInt(this.dgmBaseTextScale));
        }
        if (this.relationTable != null) {
            // The child is always written with the fixed prefix "o", whatever prefix was passed in
            // for this element.
            this.relationTable.writeElement("o", xmlWriter, "relationtable");
        }
        xmlWriter.writeEndElement();
    }

    public final void setRelationTable(VmlExtension vmlExtension) {
        this.relationTable = vmlExtension;
    }

    /**
     * Takes a ViewModeMapping index; 0 suppresses the v:ext attribute on write.
     */
    public final void setExtension(int value) {
        this.extension = value;
    }

    public final void setDgmStyle(int value) {
        this.dgmStyle = value;
    }

    public final int getReverse() {
        return this.reverse;
    }

    public final void setDgmScaleX(int value) {
        this.dgmScaleX = value;
    }

    public final void setDgmScaleY(int value) {
        this.dgmScaleY = value;
    }

    public final void setDgmFontSize(int value) {
        this.dgmFontSize = value;
    }

    public final void setConstrainBounds(String value) {
        this.constrainBounds = value;
    }

    public final VmlExtension getRelationTable() {
        return this.relationTable;
    }
}
