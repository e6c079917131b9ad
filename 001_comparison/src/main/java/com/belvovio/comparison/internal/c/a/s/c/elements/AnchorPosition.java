/*
 * Holds an anchor position. MarginTypeMap turns the relativeFrom attribute into an int code. One
 * child, either align text or a posOffset integer, is kept as a NamedObject whose id records which
 * kind it is. writeElement always writes relativeFrom, then uses the stored id to write that child
 * back under the "wp" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.CssUtils;

public final class AnchorPosition extends ElementBase {
    /**
     * Code 0 is the starting value, and writeElement formats it even when no relativeFrom
     * attribute was read.
     */
    private int relativeFrom = 0;
    private NamedObject positionOffset;
    private static final NameIndex attributeNames = new NameIndex("relativeFrom", "align", "posOffset");

    public AnchorPosition(final XmlReader reader) {
        this();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                switch (AnchorPosition.attributeNames.indexOf(localName)) {
                    case 0:
                        AnchorPosition.this.relativeFrom = MarginTypeMap.parseMarginType(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader element) {
                // Child names are looked up in the same table as the attribute, but only positions
                // 1 and 2 are handled. A child named relativeFrom returns false like any unknown
                // one.
                switch (AnchorPosition.attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        // The alignment text is stored as read, with the id "align".
                        reader.advance();
                        AnchorPosition.this.positionOffset = new NamedObject("align", reader.readString());
                        break;
                    case 2:
                        reader.advance();
                        // The text is parsed with CssUtils.parseInteger, so the stored value is a
                        // number that writeElement reads back through TypeChecks.castTo. If both
                        // align and posOffset children appear, the later one replaces the earlier.
                        AnchorPosition.this.positionOffset = new NamedObject("posOffset", CssUtils.parseInteger(reader.readString()));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public AnchorPosition() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttributeString("relativeFrom", MarginTypeMap.formatMarginType(this.relativeFrom));
        if (this.positionOffset != null) {
            // The stored id picks the output form: "align" text is written unchanged, while
            // "posOffset" is formatted with ValueConverter.intToString.
            switch (AnchorPosition.attributeNames.indexOf(this.positionOffset.getId())) {
                case 1:
                    writeText("wp", writer, "align", (String) this.positionOffset.getValue(), false);
                    break;
                case 2:
                    writeText("wp", writer, "posOffset", ValueConverter.intToString(TypeChecks.castTo(this.positionOffset.getValue(), Integer.TYPE).intValue()), false);
                    break;
            }
        }
        writer.writeEndElement();
    }
}
