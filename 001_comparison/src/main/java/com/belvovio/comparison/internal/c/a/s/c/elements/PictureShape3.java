/*
 * Models a picture shape with two attributes, macro and fPublished, and four children, read from
 * an XmlReader or started from defaults, and writes it back with the "cdr" prefix. One name table
 * serves both parsing passes: indexes 0 and 1 are matched against attribute names, and 2 to 5
 * against child element names. writeElement always writes nvPicPr, blipFill and spPr. The optional
 * style child is added once through getTextProps.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueParser;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PictureShape3 extends FormatBase {

    private String macro;
    private boolean published;
    private PictureShape nvPicPr;
    private BlipFillElement blipFill;
    private ShapeProperties5 spPr;
    private ShapeStyle3 style;
    private static final NameIndex childNames = new NameIndex("macro", "fPublished", "nvPicPr", "blipFill", "spPr", "style");

    public PictureShape3(XmlReader reader) {
        // Defaults are set before parsing, so an absent macro reads as the empty string and an
        // absent fPublished as false, both of which writeElement treats as nothing to write.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String s) {
                switch (childNames.indexOf(localName)) {
                case 0:
                    macro = s;
                    return true;
                case 1:
                    published = ValueParser.parseBoolean(s);
                    return true;
                default:
                    return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (childNames.indexOf(reader.getLocalName())) {
                case 2:
                    nvPicPr = new PictureShape(reader);
                    break;
                case 3:
                    blipFill = new BlipFillElement(reader);
                    break;
                case 4:
                    spPr = new ShapeProperties5(reader);
                    break;
                case 5:
                    style = new ShapeStyle3(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * style is left null here, and only the three children that writeElement writes
     * unconditionally are created.
     */
    public PictureShape3() {
        initDefaults();
        nvPicPr = new PictureShape();
        blipFill = new BlipFillElement();
        spPr = new ShapeProperties5();
    }

    private void initDefaults() {
        macro = "";
        published = false;
    }

    @Override
    public void writeElement(String namespacePrefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        // An empty macro, which is the default, is left out rather than written as an empty
        // attribute.
        if (!("".equals(macro)))
            writer.writeAttribute("macro", macro);
        // Only a true value is written, and always as "1"; false is the default and is left out.
        if (published)
            writer.writeAttribute("fPublished", published ? "1" : "0");
        nvPicPr.writeElement("cdr", writer, "nvPicPr");
        blipFill.writeElement("cdr", writer, "blipFill");
        spPr.writeElement("cdr", writer, "spPr");
        if (style != null)
            style.writeElement("cdr", writer, "style");
        writer.writeEndElement();
    }

    /**
     * Creates the style child on the first call and returns it. A second call, or a call after
     * style was parsed, throws DuplicateElementException.
     */
    @Override
    public ShapeStyle3 getTextProps() {
        if (style != null)
            throw new DuplicateElementException("Only one <style> element can be added.");
        style = new ShapeStyle3();
        return style;
    }

    @Override
    public ShapeFillBase getFill() {
        return nvPicPr;
    }

    @Override
    public BlipFillElement getLine() {
        return blipFill;
    }

    /**
     * Returns the existing spPr without creating a new one.
     */
    @Override
    public ShapeProperties5 addSpPr() {
        return spPr;
    }

    @Override
    public ShapeStyle3 getEffects() {
        return style;
    }
}
