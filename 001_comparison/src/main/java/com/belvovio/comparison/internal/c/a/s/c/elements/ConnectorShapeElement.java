/*
 * Reads and writes a connector-shape element with the "cdr" prefix, holding a macro string, a
 * published flag and three children. The reader constructor fills fields from attributes and child
 * elements. The no-argument constructor creates the two children that writeTo always writes, while
 * the style child stays absent until getStyleSheet creates it. The getters overriding ShapeBase
 * hand out the child objects themselves, so changes made through them show up in the next writeTo.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlConvertUtil;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class ConnectorShapeElement extends ShapeBase
{
    private String macro;
    private boolean published;
    private ConnectorShape nvCxnSpPr;
    private ShapeProperties5 spPr;
    private ShapeStyle3 style;
    /**
     * Positions 0 and 1 are attribute names and positions 2 to 4 are child local names, and the
     * case numbers in both handlers depend on this order.
     */
    private static final NameIndex ATTRIBUTE_NAMES;

    public ConnectorShapeElement(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String value) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        ConnectorShapeElement.this.macro = value;
                        return true;
                    }
                    case 1: {
                        ConnectorShapeElement.this.published = XmlConvertUtil.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 2: {
                        ConnectorShapeElement.this.nvCxnSpPr = new ConnectorShape(reader);
                        break;
                    }
                    case 3: {
                        ConnectorShapeElement.this.spPr = new ShapeProperties5(reader);
                        break;
                    }
                    case 4: {
                        ConnectorShapeElement.this.style = new ShapeStyle3(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public ConnectorShapeElement() {
        this.initDefaults();
        this.nvCxnSpPr = new ConnectorShape();
        this.spPr = new ShapeProperties5();
    }

    private void initDefaults() {
        // false is the default, so writeTo emits fPublished only when the flag is true.
        this.published = false;
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.macro != null) {
            writer.writeAttributeString("macro", this.macro);
        }
        if (this.published) {
            // The flag is true inside this branch, so the value written is always "1".
            writer.writeAttributeString("fPublished", this.published ? "1" : "0");
        }
        // These two children are written without a null check, so they must exist, and the
        // no-argument constructor creates them.
        this.nvCxnSpPr.writeTo("cdr", writer, "nvCxnSpPr");
        this.spPr.writeTo("cdr", writer, "spPr");
        if (this.style != null) {
            this.style.writeTo("cdr", writer, "style");
        }
        writer.writeEndElement();
    }

    @Override
    public ShapeStyle3 getStyleSheet() {
        // Only one style may exist. The first call creates and stores it, and a second call throws
        // DuplicateElementException, including when the style came from the input.
        if (this.style != null) {
            throw new DuplicateElementException("Only one <style> element can be added.");
        }
        return this.style = new ShapeStyle3();
    }

    @Override
    public ExtendedElement2 getFillFormat() {
        return this.nvCxnSpPr;
    }

    @Override
    public ShapeProperties5 getGeometry() {
        return this.spPr;
    }

    /**
     * Returns the style child as it is, which is null when none was read or created.
     */
    @Override
    public ShapeStyle3 getTextFrame() {
        return this.style;
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("macro", "fPublished", "nvCxnSpPr", "spPr", "style");
    }
}
