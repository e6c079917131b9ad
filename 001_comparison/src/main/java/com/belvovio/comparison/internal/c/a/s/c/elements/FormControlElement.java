/*
 * Reads and writes one element with four optional form attributes and its text. The reading
 * constructor maps form:current-selected, form:selected, form:label and form:value into fields.
 * Then, unless the element is empty, it walks the content, joins the text pieces and skips each
 * child element whole. writeElement writes the attributes back, leaving out the two flags when
 * they are false, and then writes the gathered text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.xml.XmlReader;

public class FormControlElement extends OdfElementBase
{
	private boolean currentSelected;
    
    private boolean selected;
    
	private String label;
    
	private String formValue;
    
	private String textContent;
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("form:current-selected", "form:selected", "form:label", "form:value");
    
    public FormControlElement(final XmlReader reader)
    {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public final boolean handleAttribute(String attrName, String attrValue) 
            {
                {
                    // Both flags go through XmlConvert.parseBoolean, while label and value are
                    // kept as written. Unknown attribute names return false.
                    switch (FormControlElement.ATTRIBUTE_NAMES.indexOf(attrName))
                    {
                        case 0:
                            currentSelected = XmlConvert.parseBoolean(attrValue);
                            return true;
                        case 1:
                            selected = XmlConvert.parseBoolean(attrValue);
                            return true;
                        case 2:
                            label = attrValue;
                            return true;
                        case 3:
                            formValue = attrValue;
                            return true;
                        default:
                            return false;
                    }
                }
            }
        });
        
        // An empty element has no content to walk, so textContent stays null and no text is
        // written later.
        if (reader.isEmptyElement())
        {
            return;
        }
        
        // Collect the text content up to the matching end element, skipping child elements
        String startName = reader.getName();
        boolean isDone = false;
        // When isDone is set, the reader already sits on the node after a skipped child, so the
        // condition uses that node and does not call read; reading here would lose the node. At
        // end of input the condition falls through to read.
        while ((isDone && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getName(), startName)))
        {
            isDone = false;
            if (reader.getNodeType() == 1)
            {
                // The switch has only a default branch, so every child element, whatever its name,
                // is skipped along with its subtree.
                switch (FormControlElement.ATTRIBUTE_NAMES.indexOf(reader.getName()))
                {
                    default:
                        reader.skip();
                        isDone = true;
                        continue;
                }
            }
            
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14)
            {
                continue;
            }
            
            // Several pieces, such as "a", then whitespace, then "b", are joined in order into one
            // string.
            textContent = StringUtil.append(this.textContent, reader.getValue());
        }
    }
    
    public FormControlElement()
    {
        this.initDefaults();
    }
    
    private void initDefaults()
    {
        this.currentSelected = false;
        this.selected = false;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // The flags are written only when true, so a parsed "false" and a missing attribute both
        // come out omitted.
        if (this.currentSelected)
        {
            writer.writeAttribute("form:current-selected", (this.currentSelected ? "true" : "false"));
        }
        
        if (this.selected)
        {
            writer.writeAttribute("form:selected", (this.selected ? "true" : "false"));
        }
        
        if (this.label != null)
        {
            writer.writeAttribute("form:label", this.label);
        }
        
        // form:value is passed even when none was parsed, unlike label, which is skipped when it
        // is null.
        writer.writeAttribute("form:value", this.formValue);
        if (this.textContent != null)
        {
            writer.writeText(this.textContent);
        }
        
        writer.writeEndElement();
    }
}
