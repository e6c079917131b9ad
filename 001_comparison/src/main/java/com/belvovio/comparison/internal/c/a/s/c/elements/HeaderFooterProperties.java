/*
 * Wraps at most one header-footer-properties child. The reading constructor builds a
 * FrameProperties from it and reports any other child as unhandled, and writeElement writes it
 * back under the style prefix inside the caller-named element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class HeaderFooterProperties extends OdfElementBase
{
    /**
     * Null when the child was absent; a repeated child replaces the earlier one.
     */
    private FrameProperties headerFooterProperties;
    
    
    private static final NameIndex elementName
 = new NameIndex(
        "header-footer-properties");
    
    public HeaderFooterProperties(XmlReader reader)
    {
        parseChildren(
            reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(XmlReader childReader)
                {
                    switch (elementName.indexOf(reader.readName()))
                    {
                        case 0:
                        {
                            headerFooterProperties = new FrameProperties(reader);
                            return true;
                        }
                        
                        default:
                        {
                            return false;
                        }
                        
                    }
                }
            });
    }
    
    public HeaderFooterProperties()
    {
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (headerFooterProperties != null)
        {
            // Written with the "style" prefix whatever prefix it had when read; omitted entirely
            // when null.
            headerFooterProperties.writeElement("style", writer, "header-footer-properties");
        }
        
        writer.writeEndElement();
    }
}
