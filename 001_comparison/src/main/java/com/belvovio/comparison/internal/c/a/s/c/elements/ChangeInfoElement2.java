/*
 * Wraps a single change-info child. The reading constructor replaces the default CoreProperties2
 * with one parsed from a child named change-info. writeElement puts that child inside the caller's
 * element name, always with the office prefix and the change-info name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.xml.XmlReader;

public class ChangeInfoElement2 extends OdfElementBase
{
	private CoreProperties2 changeInfo;
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("change-info");
    
    public ChangeInfoElement2(final XmlReader reader)
    {
        this.changeInfo = new CoreProperties2();
        // The handler returns true only for a child named change-info and false for any other
        // name. If the name occurs several times, each one replaces the last, so only the final
        // one is kept.
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public final boolean handleElement(XmlReader childReader)
            {
                switch (ChangeInfoElement2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        changeInfo = new CoreProperties2(reader);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }
    
    public ChangeInfoElement2()
    {
        this.changeInfo = new CoreProperties2();
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        this.changeInfo.writeElement("office", writer, "change-info");
        writer.writeEndElement();
    }
}
