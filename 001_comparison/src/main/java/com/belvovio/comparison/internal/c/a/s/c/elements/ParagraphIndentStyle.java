/*
 * Models a style element with a relative width and four fo: spacing attributes. The reading
 * constructor copies matching attributes by full prefixed name and then skips any children. write
 * always emits rel-width, but each spacing value only when it differs from "0cm". Spacing left at
 * the defaults from initDefaults therefore never reaches the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ParagraphIndentStyle extends OdfElementBase {
    /**
     * Unlike the four spacing fields it has no default, and write passes it to writeAttribute
     * without a null check.
     */
    private String relWidth;
    private String startIndent;
    private String endIndent;
    private String spaceBefore;
    private String spaceAfter;

    public ParagraphIndentStyle(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ParagraphIndentStyle.childNames.indexOf(name)) {
                    case 0:
                        ParagraphIndentStyle.this.relWidth = value;
                        return true;
                    case 1:
                        ParagraphIndentStyle.this.startIndent = value;
                        return true;
                    case 2:
                        ParagraphIndentStyle.this.endIndent = value;
                        return true;
                    case 3:
                        ParagraphIndentStyle.this.spaceBefore = value;
                        return true;
                    case 4:
                        ParagraphIndentStyle.this.spaceAfter = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are consumed so the reader moves past this element, even though nothing from
        // them is kept.
        this.skipChildren(reader);
    }

    public ParagraphIndentStyle() {
        this.initDefaults();
    }

    /**
     * These defaults equal the comparison value in write, so an attribute never read is omitted on
     * output; likewise fo:space-before="0cm" read from input is dropped when written back.
     */
    private void initDefaults() {
        this.startIndent = "0cm";
        this.endIndent = "0cm";
        this.spaceBefore = "0cm";
        this.spaceAfter = "0cm";
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("style:rel-width", this.relWidth);
        // The test is a plain string comparison: "0in" or "0.0cm" differ from "0cm" and are
        // written.
        if (!"0cm".equals(this.startIndent)) {
            writer.writeAttribute("fo:start-indent", this.startIndent);
        }

        if (!"0cm".equals(this.endIndent)) {
            writer.writeAttribute("fo:end-indent", this.endIndent);
        }

        if (!"0cm".equals(this.spaceBefore)) {
            writer.writeAttribute("fo:space-before", this.spaceBefore);
        }

        if (!"0cm".equals(this.spaceAfter)) {
            writer.writeAttribute("fo:space-after", this.spaceAfter);
        }

        writer.writeEndElement();
    }

    private static final NameIndex childNames = new NameIndex("style:rel-width", "fo:start-indent", "fo:end-indent", "fo:space-before", "fo:space-after");
}
