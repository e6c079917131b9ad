/*
 * Holds one parameter as a name/value pair read from the anim:name and anim:value attributes, and
 * writes that pair back as one element with no children. Reading keeps only those two attributes,
 * and any nested element is skipped whole.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.thirdparty.office.odf.base.util.NameIndex;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.ElementBase;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.StringUtil;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.xml.XmlWriter;

public class AnimParamElement extends FormElementBase
{
    private String name;
    private String value;
    
    /**
     * Used for two lookups: attributes, where index 0 is the name and 1 is the value, and child
     * element names, which have no case of their own.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("anim:name", "anim:value" );
    
    @Override
    protected void readContent( XmlReader reader )
    {
        String startName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        
        // Read child nodes until the end node (type 15) of the start element
        boolean isReadNode = false;
        // After skipNode the reader already sits on the next node, so isReadNode makes the loop
        // test that node instead of calling read() again. The loop ends at the end node whose name
        // matches the start element.
        while ((isReadNode && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.isSameName(reader.getName(), startName)))
        {
            isReadNode = false;
            if (reader.getNodeType() == 1)
            {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
                {
                // Every child element lands here and is skipped whole.
                default:
                    reader.skipNode();
                    isReadNode = true;
                    continue;
                }
            }
        }
    }
    
    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // A bare xmlns namespace declaration is not looked up.
            if ("xmlns".equals(reader.getAttributeQName()))
                continue;
        
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
            {
            case 0:
                name = reader.getAttributeValue();
                break;
            case 1:
                value = reader.getAttributeValue();
                break;
            }
        }
        // Runs once the attribute walk is over, before readContent checks isEmptyElement.
        reader.finishAttributes();
    }
    
    public AnimParamElement( XmlReader reader )
    {
        readElement(reader);
    }
    
    public AnimParamElement()
    {
        init();
    }
    
    @Override
    protected void resetDefaults()
    {
    }
    
    @Override
    protected void initChildren()
    {
    }
    
    @Override
    protected void initLinks()
    {
    }

    public abstract static class ElementFactory extends ElementBase
    {
    }
    
    
    public abstract static class ElementHandler extends ElementBase
    {
    }
    
    @Override
    public void write( String prefix, XmlWriter writer, String elementName )
    {
        writer.writeStartElement(prefix, elementName, null);

        // Both attributes go to the writer without a null check, unlike the optional attributes of
        // the other elements, so a field that was never set reaches the writer as null.
        writer.writeAttribute("anim:name", name);
        writer.writeAttribute("anim:value", value);
        
        writer.writeEndElement();
    }
}
