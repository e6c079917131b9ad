/*
 * Holds an xlink reference: an href and a type parsed through SimpleType. Reading stores both and
 * skips the children. Writing always emits href, and emits xlink:type only when it differs from
 * SIMPLE, the parsed form of "simple", which is also the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.xml.XmlReader;

public class XLinkElement extends OdfElementBase
{
	private String href;
    
    private int type;
    
    /**
     * Computed once at class load from SimpleType, so the default and the omit check in
     * writeElement use the same number.
     */
    public static final int SIMPLE = SimpleType.parseSimple("simple");
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("xlink:href", "xlink:type");
    
    public XLinkElement(final XmlReader reader)
    {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public final boolean handleAttribute(String attrName, String attrValue)
            {
                switch (XLinkElement.ATTRIBUTE_NAMES.indexOf(attrName))
                {
                    case 0:
						href = attrValue;
                        return true;
                    case 1:
                        type = SimpleType.parseSimple(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        
        this.skipChildren(reader);
    }
    
    public XLinkElement()
    {
        this.initDefaults();
    }
    
    private void initDefaults()
    {
        this.type = SIMPLE;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // href is written even if it was never set, in which case it is null.
        writer.writeAttribute("xlink:href", this.href);
        // A parsed xlink:type="simple" equals SIMPLE, so it is dropped on write, just as if it had
        // been absent.
        if (this.type != SIMPLE)
        {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(this.type));
        }
        
        writer.writeEndElement();
    }
}
