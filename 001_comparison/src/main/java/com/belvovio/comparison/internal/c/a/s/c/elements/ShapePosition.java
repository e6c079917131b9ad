/*
 * Models a shape position given relative to a reference, set by the relativeFrom attribute, plus
 * either an alignment word or an integer offset child. The reading constructor turns relativeFrom
 * into a code through MarginTypeMapper. It then reads an align or posOffset child into one shared
 * NamedObject whose id records which kind it is, and writeElement uses that id to choose the child
 * to write back. The two kinds share one field, so a later child replaces an earlier one and only
 * the last survives.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.IntegerHelper;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlConvert;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

public final class ShapePosition extends OdfElementBase {
    // ----------------------------------------
    // Private constants
    // ----------------------------------------
    private static final NameIndex ATTRIBUTES;

    // ----------------------------------------
    // Static initializer
    // ----------------------------------------
    static {
        // Attribute and child element names
        ATTRIBUTES = new NameIndex(
                "relativeFrom",
                "align",
                "posOffset"
        );
    }

    // ----------------------------------------
    // Private variables
    // ----------------------------------------
    private int relativeFrom = 0;
    /**
     * The id must be "align" with a String value or "posOffset" with an Integer value, matching
     * the casts in writeElement.
     */
    private NamedObject positionOffset;

    // ----------------------------------------
    // Constructors
    // ----------------------------------------
    public ShapePosition(final XmlReader reader) {
        // Delegates to the no-argument constructor first; the field initializer has already set
        // relativeFrom to 0.
        this();
        this.parseAttributes(
                reader,
                new OdfElementBase.AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(final String name, final String value) {
                        // Only relativeFrom is read as an attribute; "align" and "posOffset" in
                        // the same table are reached only as children.
                        switch (ShapePosition.ATTRIBUTES.indexOf(name)) {
                            case 0:
                                ShapePosition.this.relativeFrom = MarginTypeMapper.parseMarginType(value);
                                break;
                            default:
                                return false;
                        }

                        return true;
                    }
                }
        );

        this.parseChildren(
                reader,
                new OdfElementBase.ElementHandler() {
                    @Override
                    public boolean handleElement(final XmlReader child) {
                        switch (ShapePosition.ATTRIBUTES.indexOf(reader.getLocalName())) {
                            case 1:
                                // Moves onto the text node and stores the alignment text, tagged
                                // "align" so that writeElement can recognize it.
                                reader.read();
                                ShapePosition.this.positionOffset = new NamedObject("align", reader.getValue());
                                break;
                            case 2:
                                reader.read();
                                // Moves onto the text node and parses it as an integer, so text
                                // "-25" gives an offset of -25.
                                ShapePosition.this.positionOffset = new NamedObject("posOffset", IntegerHelper.parse(reader.getValue()));
                                break;
                            default:
                                return false;
                        }

                        return true;
                    }
                }
        );
    }

    public ShapePosition() {
    }

    // ----------------------------------------
    // Public methods
    // ----------------------------------------
    @Override
    public void writeElement(final String name, final XmlWriter writer, final String defaultNs) {
        writer.writeStartElement(name, defaultNs, (String)null);
        // relativeFrom is written on every call, even while it is still 0, after MarginTypeMapper
        // turns the code back into its name.
        writer.writeAttributeString("relativeFrom", MarginTypeMapper.formatMarginType(this.relativeFrom));

        if (this.positionOffset != null) {
            // The offset's id is looked up in the same table. Id "align" (index 1) is written as
            // text inside a wp:align child; id "posOffset" (index 2) is formatted as integer text
            // inside a wp:posOffset child.
            switch (ShapePosition.ATTRIBUTES.indexOf(this.positionOffset.getId())) {
                case 1:
                    this.writeText("wp", writer, "align", (String)this.positionOffset.getValue(), false);
                    break;
                case 2:
                    // The stored value is unboxed to int before being formatted as text; an id
                    // that matches neither case writes no child.
                    this.writeText("wp", writer, "posOffset", XmlConvert.formatInt(TypeChecks.unbox(this.positionOffset.getValue(), Integer.TYPE).intValue()), false);
            }
        }

        writer.writeEndElement();
    }
}
