/*
 * Holds up to four style-name references read from an XML element's attributes and writes them
 * back under an element name that the caller supplies. The reading constructor matches each
 * attribute against CELL_STYLE_ATTRS, stores the four it recognises and discards the element's
 * children. The no-argument constructor leaves every field null, so writeTo then emits a bare
 * element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.xml.XmlReader;

public class CellStyleProps extends ElementBase {
    private String styleName;
    private String paragraphStyleName;
    private String textStyleName;
    private String textParagraphStyleName;
    /**
     * Positions in this index are the case labels in the constructor's switch, so inserting or
     * reordering names here would send values to the wrong field.
     */
    private static final NameIndex CELL_STYLE_ATTRS = new NameIndex(new String[]{"table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name"});

    public CellStyleProps(XmlReader reader) {
        this.parseAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (CellStyleProps.CELL_STYLE_ATTRS.indexOf(attrName)) {
                    case 0:
                        CellStyleProps.this.styleName = attrValue;
                        return true;
                    case 1:
                        CellStyleProps.this.paragraphStyleName = attrValue;
                        return true;
                    case 2:
                        CellStyleProps.this.textStyleName = attrValue;
                        return true;
                    case 3:
                        CellStyleProps.this.textParagraphStyleName = attrValue;
                        return true;
                    default:
                        // Returning false tells parseAttributes that this class did not consume
                        // the attribute.
                        return false;
                }
            }
        });
        // No field keeps nested content and writeTo writes no children, so anything inside the
        // element does not survive a read-then-write round trip.
        this.skipChildren(reader);
    }

    public CellStyleProps() {
    }

    @Override
    public void writeTo(String nsPrefix, XmlWriter writer, String elementName) {
        // Prefix and name come from the caller, so the same object can be emitted under whichever
        // element name its parent uses.
        writer.writeStartElement(nsPrefix, elementName, (String)null);
        // Only attributes that were set are written; absent ones are omitted.
        if (this.styleName != null) {
            writer.writeAttributeString("table:style-name", this.styleName);
        }
        if (this.paragraphStyleName != null) {
            writer.writeAttributeString("table:paragraph-style-name", this.paragraphStyleName);
        }
        if (this.textStyleName != null) {
            writer.writeAttributeString("text:style-name", this.textStyleName);
        }
        if (this.textParagraphStyleName != null) {
            writer.writeAttributeString("text:paragraph-style-name", this.textParagraphStyleName);
        }
        writer.writeEndElement();
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final String getTextStyleName() {
        return this.textStyleName;
    }
}
