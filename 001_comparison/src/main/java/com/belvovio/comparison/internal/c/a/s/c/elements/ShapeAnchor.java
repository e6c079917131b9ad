/*
 * Reads and writes an element with four enumerated attributes, type, side, anchorx and anchory,
 * each stored as an int code. Each code is converted from text by its own lookup class when
 * reading, and back to text by the same class when writing. Child content is skipped on reading. A
 * code of 0 means unset, and that attribute is omitted on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.core.presentation.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class ShapeAnchor extends OdfElementBase {
    
    private int type;
    
    private int side;
    
    private int anchorX;
    
    private int anchorY;
    private static final NameIndex attributeKeys = new NameIndex("type", "side", "anchorx", "anchory");
    
    public ShapeAnchor(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public final boolean handleAttribute(final String attributeName, final String value) {
                switch (ShapeAnchor.attributeKeys.lookup(attributeName)) {
                    case 0: {
                        ShapeAnchor.this.type = WrapTypeValues.parse(value);
                        return true;
                    }
                    case 1: {
                        ShapeAnchor.this.side = SideMode.parse(value);
                        return true;
                    }
                    case 2: {
                        // anchorx is converted by AnchorTypes, while anchory uses RelativeTo, so
                        // the two axes accept different word sets.
                        ShapeAnchor.this.anchorX = AnchorTypes.parseAnchorType(value);
                        return true;
                    }
                    case 3: {
                        ShapeAnchor.this.anchorY = RelativeTo.parse(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Skipping children moves the reader past any nested content, since this element keeps
        // none of it.
        this.skipChildren(reader);
    }
    
    public ShapeAnchor() {
        this.initDefaults();
    }
    
    /**
     * Resetting all four codes to 0 keeps every attribute that was absent from the input
     * unwritten.
     */
    private void initDefaults() {
        this.type = 0;
        this.side = 0;
        this.anchorX = 0;
        this.anchorY = 0;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Each attribute is written only when its code is nonzero, so an element read with none of
        // them is written back as an empty element.
        if (this.type != 0) {
            xmlWriter.writeAttribute("type", WrapTypeValues.format(this.type));
        }
        if (this.side != 0) {
            xmlWriter.writeAttribute("side", SideMode.format(this.side));
        }
        if (this.anchorX != 0) {
            xmlWriter.writeAttribute("anchorx", AnchorTypes.formatAnchorType(this.anchorX));
        }
        if (this.anchorY != 0) {
            xmlWriter.writeAttribute("anchory", RelativeTo.format(this.anchorY));
        }
        xmlWriter.writeEndElement();
    }
    
}
