package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.XmlReader;

/**
 * The non-visual group properties of the content part.
 */
public class NonVisualPropsGroup extends OdfElementBase
{
    private NonVisualDrawingProps cNvPr;
    private ContentPartProperties cNvContentPartPr;
    private PictureElement nvPr;
    
    /**
     * A name's position in this table is its case number in the parsing switch.
     */
    private static final NameIndex childNames = new NameIndex("cNvPr", "cNvContentPartPr", "nvPr");
    
    /**
     * A repeated child replaces the earlier one; unknown children are reported back to the parser
     * as unhandled.
     */
    public NonVisualPropsGroup(final XmlReader reader)
    {
        cNvPr = new NonVisualDrawingProps();
        nvPr = new PictureElement();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(final XmlReader childReader)
            {
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 0: cNvPr = new NonVisualDrawingProps(reader); break;
                    case 1: cNvContentPartPr = new ContentPartProperties(reader); break;
                    case 2: nvPr = new PictureElement(reader); break;
                    default: return false;
                }
                return true;
            }
        });
    }
    
    /**
     * cNvPr and nvPr are created here because writeElement writes them without a null check.
     * cNvContentPartPr is optional and stays null until set.
     */
    public NonVisualPropsGroup()
    {
        cNvPr = new NonVisualDrawingProps();
        nvPr = new PictureElement();
    }
    
    /**
     * Writes this element as XML.
     * 
     * @param prefix The namespace prefix to use.
     * @param writer The XML writer to receive the content.
     * @param name   The local name of the element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // Children are always written in the order cNvPr, cNvContentPartPr, nvPr, each with the
        // p14 prefix whatever prefix this element uses.
        writer.writeStartElement(prefix, name, null);
        cNvPr.writeElement("p14", writer, "cNvPr");
        if (cNvContentPartPr != null)
            cNvContentPartPr.writeElement("p14", writer, "cNvContentPartPr");
        nvPr.writeElement("p14", writer, "nvPr");
        writer.writeEndElement();
    }
    
    /**
     * Passing null drops the optional child from the output.
     */
    public final void setCNvContentPartPr(ContentPartProperties value)
    {
        cNvContentPartPr = value;
    }
    
    /**
     * Gets non-visual drawing object properties.
     */
    public final NonVisualDrawingProps getCNvPr() { return cNvPr; }
    
    /**
     * Gets properties of the content part element.
     */
    public final ContentPartProperties getCNvContentPartPr() { return cNvContentPartPr; }
    
    /**
     * Gets application non-visual properties.
     */
    public final PictureElement getNvPr() { return nvPr; }
}
