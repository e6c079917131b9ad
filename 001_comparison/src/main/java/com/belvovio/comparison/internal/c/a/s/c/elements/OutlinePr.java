/*
 * Holds four outline flags. They start at fixed defaults, matching attributes override them when
 * the element is read, and writeElement writes back only the flags that differ from those
 * defaults. Child content of the source element is skipped, so a read followed by a write keeps
 * only these attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shapes.system.array.xml.XmlValueConverter;
import com.belvovio.comparison.internal.core.api.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Summary outline properties.
 */
public class OutlinePr extends OdfElementBase
{
    private boolean applyStyles;
    private boolean summaryBelow;
    private boolean summaryRight;
    private boolean showOutlineSymbols;
    
    private static final NameIndex attributeNames = new NameIndex(
            "applyStyles",
            "summaryBelow",
            "summaryRight",
            "showOutlineSymbols");

    /**
     * Initializes a new instance of the {@link OutlinePr} class with specified property values.
     * 
     * @param reader
     *            Odf file reader
     */
    public OutlinePr(final XmlReader reader)
    {
        // Defaults are set before parsing so that absent attributes keep them: applyStyles is
        // false and the other three are true.
        setDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    case 0:
                        // Each recognised attribute is converted with XmlValueConverter.toBoolean
                        // and overwrites its default. An unknown name returns false and changes
                        // nothing.
                        applyStyles = XmlValueConverter.toBoolean(value);
                        return true;
                    case 1:
                        summaryBelow = XmlValueConverter.toBoolean(value);
                        return true;
                    case 2:
                        summaryRight = XmlValueConverter.toBoolean(value);
                        return true;
                    case 3:
                        showOutlineSymbols = XmlValueConverter.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        
        // Any child content is passed over and nothing from it is stored.
        skipChildren(reader);
    }

    /**
     * Initializes a new instance of the {@link OutlinePr} class.
     */
    public OutlinePr()
    {
        setDefaults();
    }

    /**
     * The tests in writeElement assume exactly these defaults. Changing one value here changes
     * whether that flag's attribute appears in the output.
     */
    private void setDefaults()
    {
        this.applyStyles = false;
        this.summaryBelow = true;
        this.summaryRight = true;
        this.showOutlineSymbols = true;
    }

    /**
     * @param prefix
     *            Namespace prefix
     * @param writer
     *            Odf file writer
     * @param localName
     *            Local XML element name
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // Each test checks for the opposite of the default: applyStyles is written only when true,
        // the other three only when false. The ternary therefore yields "1" for applyStyles and
        // "0" for the others. For example, summaryBelow = false writes summaryBelow="0", while
        // summaryBelow = true writes nothing.
        writer.writeStartElement(prefix, localName, null);

        // add only modified properties
        if (this.applyStyles)
            writer.writeAttributeString("applyStyles", this.applyStyles ? "1" : "0");
        if (!this.summaryBelow)
            writer.writeAttributeString("summaryBelow", this.summaryBelow ? "1" : "0");
        if (!this.summaryRight)
            writer.writeAttributeString("summaryRight", this.summaryRight ? "1" : "0");
        if (!this.showOutlineSymbols)
            writer.writeAttributeString("showOutlineSymbols", this.showOutlineSymbols ? "1" : "0");

        writer.writeEndElement();
    }
}
