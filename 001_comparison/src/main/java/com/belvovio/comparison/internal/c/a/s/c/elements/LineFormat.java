/*
 * Reads and writes a line-format element with three optional attributes, type, width and shadow,
 * each held as an int. Parsing first resets all three to 0, then converts each recognised
 * attribute through its own converter. Writing emits only the non-zero ones, so 0 doubles as the
 * marker for an absent attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.Convert;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.XmlReader;

public class LineFormat extends OdfElementBase
{
    /**
     * Style index produced by BorderStyle.toStyleIndex and turned back into text with toStyleName
     * on write.
     */
    private int type;
    private int width;
    private int shadow;
    
    private static final NameIndex childNames = new NameIndex("type", "width", "shadow");
    
    public LineFormat(final XmlReader reader)
    {
        // Defaults are set before parsing so that any attribute missing from the input stays 0.
        initDefaults();
        
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (childNames.indexOf(name))
                {
                    case 0: type = BorderStyle.toStyleIndex(value); return true;
                    case 1: width = Convert.parseInt(value); return true;
                    case 2: shadow = BooleanKeywords.parseKeyword(value); return true;
                }
                // Attribute names outside type, width and shadow are reported as unhandled.
                return false;
            }
        });
        skipChildren(reader);
    }
    
    public LineFormat()
    {
        initDefaults();
    }
    
    private void initDefaults()
    {
        type = 0;
        width = 0;
        shadow = 0;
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
        writer.writeStartElement(prefix, name, null);
        // Example: width="0" parses to 0 and is then left out of the output. An input whose type
        // maps to index 0 likewise loses its type attribute.
        if (type != 0)
            writer.writeAttributeString("type", BorderStyle.toStyleName(type));
        if (width != 0)
            writer.writeAttributeString("width", Convert.formatInt(width));
        if (shadow != 0)
            writer.writeAttributeString("shadow", BooleanKeywords.formatKeyword(shadow));
        writer.writeEndElement();
    }
}
