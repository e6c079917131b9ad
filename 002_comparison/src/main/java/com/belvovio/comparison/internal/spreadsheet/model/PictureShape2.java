/*
 * Models a picture shape made of non-visual properties, a blip fill, shape properties and an
 * optional style reference, plus the macro and fPublished attributes. readContent builds an object
 * for each recognized child element and readAttributes fills the two attributes. write reproduces
 * them in the fixed order nvPicPr, blipFill, spPr, and then style only if one is present. A style
 * can also be added through the factory returned by getParagraphProvider, which routes to
 * createStyle and so allows at most one.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.lib.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.InvalidElementException;

public class PictureShape2 extends TextBodyBase {

    @Override
    protected void readContent(XmlReader reader)
    {
        final String elementName = (reader.getLocalName());
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean readNextElement = false;
        while (((readNextElement && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 && StringUtil.areEqual((reader.getLocalName()), elementName)))
        {
            readNextElement = false;
            if (reader.getNodeType() == 1)
            {
                // PIC_CHILDREN holds both child and attribute names, and only positions 0 to 3 are
                // children, so a child element named macro or fPublished falls to the skip branch.
                switch (PIC_CHILDREN.indexOf((reader.getLocalName())))
                {
                    case 0: nonVisualProps = new PictureNonVisualProps(reader); break;
                    case 1: blipFill = new BlipFill(reader); break;
                    case 2: shapeProperties = new ShapeProperties2(reader); break;
                    case 3: style = new StyleReference(reader); break;
                    default: reader.skip(); readNextElement = true; break;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix())) continue;
            // Attributes use positions 4 and 5 of the same index, so an attribute named like a
            // child element matches no case and is ignored.
            switch (PIC_CHILDREN.indexOf(getAttributeName(reader)))
            {
                case 4: macro = (reader.getValue()); break;
                case 5: fPublished = (ValueConverter.parseBoolean(reader.getValue())); break;
            }
        }
    
        reader.moveToElement();
    }

    public PictureShape2(XmlReader reader) {
        this.readElement(reader);
    }

    public PictureShape2() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // An empty macro is the default that write checks for, so macro is written only when it is
        // non-empty.
        macro = "";
        fPublished = false;
    }

    @Override
    protected void initChildren() {
        // Callers add a style through this factory rather than through the field; it delegates to
        // createStyle, so the one-style rule holds.
        styleAccessor = new StyleReference.Factory() {
            @Override
            public StyleReference create() {
                return createStyle();
            }
        };

        styleDefault = new StyleReference.Handler() {};
    }

    @Override
    protected void initLinks() {
        // Creates the three required children so write can call them without null checks; style
        // stays null because it is optional.
        nonVisualProps = new PictureNonVisualProps();
        blipFill = new BlipFill();
        shapeProperties = new ShapeProperties2();
    }

    @Override
    public void write(String nsPrefix, XmlWriter writer, String name) {   
        writer.writeStartElement(nsPrefix, name, null);
        if (!"".equals(macro)) writer.writeAttribute("macro", macro);
        // fPublished is emitted only when true, so the written value is always "1".
        if (fPublished) writer.writeAttribute("fPublished", fPublished ? "1" : "0");    
        nonVisualProps.write("cdr", writer, "nvPicPr");
        blipFill.write("cdr", writer, "blipFill");
        shapeProperties.write("cdr", writer, "spPr");
        if (style != null) style.write("cdr", writer, "style");
        writer.writeEndElement();
    }

    @Override
    public StyleReference.Factory getParagraphProvider() {
        return styleAccessor;
    }

    private StyleReference createStyle() {
        // A style read from XML also counts, so calling create after a style element has been
        // parsed throws.
        if (style != null)
            throw new InvalidElementException("Only one <style> element can be added.");
        style = new StyleReference();
        return style;
    }
    
    @Override
    public PictureNonVisualBase getFontFactory() {
        return nonVisualProps;
    }

    @Override
    public BlipFill getBlipFill() {
        return blipFill;
    }

    @Override
    public ShapeProperties2 getFontProperties() {
        return shapeProperties;
    }

    @Override
    public StyleReference getParagraphFactory() {
        return style;
    }

    private String macro;
    private boolean fPublished;

    private PictureNonVisualProps nonVisualProps;
    private BlipFill blipFill;
    private ShapeProperties2 shapeProperties;
    private StyleReference style;

    // Factories and holders.
    private StyleReference.Factory styleAccessor;
    private StyleReference.Handler styleDefault;    

    private static final NameIndex PIC_CHILDREN = new NameIndex("nvPicPr", "blipFill", "spPr", "style", "macro", "fPublished");
}
