/*
 * Holds one index entry template read from XML: an outline level, a style name and an ordered list
 * of child entries such as chapter, page number, text, span, tab stop and link start and end. The
 * reading constructor fills the fields through the base class's attribute and child callbacks.
 * Both callbacks dispatch on positions in one shared NameIndex. writeElement walks the same list
 * in stored order and writes each child with the "text" prefix, so children come out in the order
 * they were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class IndexTemplate extends OdfElementBase
{
    /**
     * Parsed with parseUnsignedLong; stays 0 when the attribute is missing, and that 0 is then
     * written out.
     */
    private long outlineLevel;
    
    private String styleName;
    
    /**
     * Holds children of mixed types, each wrapped in a NamedObject whose id is the element name.
     * writeElement picks its cast from that id, so each id must stay paired with the value type
     * the reading code gives it.
     */
    private ItemList<NamedObject> entries;
    /**
     * Positions 0 and 1 are attribute names and 2 to 8 are child element names. The switch cases
     * in the constructor and in writeElement depend on this order, so inserting a name shifts
     * every later case.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "text:outline-level", 
        "text:style-name", 
        "index-entry-chapter", 
        "index-entry-page-number", 
        "index-entry-text", 
        "index-entry-span", 
        "index-entry-tab-stop", 
        "index-entry-link-start", 
        "index-entry-link-end");
    
    public IndexTemplate(XmlReader reader)
    {
        // The list must exist before readChildElements runs, because the child handler appends to
        // it.
        this.initEntries();
        this.readAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String val)
            {
                switch(attributeNames.indexOf(name))
                {
                    case 0:
                        IndexTemplate.this.outlineLevel = OdfElementBase.parseUnsignedLong(val);
                        return true;
                    case 1:
                        IndexTemplate.this.styleName = val;
                        return true;
                    // Unknown attributes are handed back to the base class as unhandled.
                    default:
                        return false;
                }
            }
        });
        this.readChildElements(reader, new OdfElementBase.ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Only names at positions 2 to 8 are accepted. Each builds its matching element
                // from the reader and appends it, which keeps document order.
                switch(attributeNames.indexOf(reader.getLocalName()))
                {
                    case 2:
                        DisplayStyle entryChapter = new DisplayStyle(reader);
                        IndexTemplate.this.entries.addItem(new NamedObject("index-entry-chapter", entryChapter));
                        break;
                    case 3:
                        TextStyleNameElement entryPageNumber = new TextStyleNameElement(reader);
                        IndexTemplate.this.entries.addItem(new NamedObject("index-entry-page-number", entryPageNumber));
                        break;
                    case 4:
                        TextStyleControl entryText = new TextStyleControl(reader);
                        IndexTemplate.this.entries.addItem(new NamedObject("index-entry-text", entryText));
                        break;
                    case 5:
                        StyledSpan entrySpan = new StyledSpan(reader);
                        IndexTemplate.this.entries.addItem(new NamedObject("index-entry-span", entrySpan));
                        break;
                    case 6:
                        TabStop entryTabStop = new TabStop(reader);
                        IndexTemplate.this.entries.addItem(new NamedObject("index-entry-tab-stop", entryTabStop));
                        break;
                    case 7:
                        StyleNameElement entryLinkStart = new StyleNameElement(reader);
                        IndexTemplate.this.entries.addItem(new NamedObject("index-entry-link-start", entryLinkStart));
                        break;
                    case 8:
                        TextStyleName entryLinkEnd = new TextStyleName(reader);
                        IndexTemplate.this.entries.addItem(new NamedObject("index-entry-link-end", entryLinkEnd));
                        break;
                    // Any other child name is reported back as unhandled and nothing is appended.
                    default:
                        return false;
                }
                return true;
            }
        });
    }
    
    /**
     * Leaves outlineLevel at 0, styleName null and the entry list empty.
     */
    public IndexTemplate()
    {
        this.initEntries();
    }
    
    private void initEntries()
    {
        this.entries = new ItemList<NamedObject>();
    }
    
    /**
     * Children are written with prefix "text" and their id as the third argument, so in those
     * calls the third argument carries the element name, for example index-entry-tab-stop.
     */
    @Override
    public void writeElement(String ownerPrefix, XmlWriter writer, String xmlns)
    {
        writer.writeStartElement(ownerPrefix, xmlns, (String)null);
        // Both attributes are written unconditionally, so a template read without an outline level
        // comes out with 0.
        writer.writeAttributeString("text:outline-level", XmlConvert.toXmlString(this.outlineLevel));
        writer.writeAttributeString("text:style-name", this.styleName);
        Iterator iterator = this.entries.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject entry = (NamedObject)iterator.next();
                // An entry whose id is not at positions 2 to 8 matches no case and is skipped
                // without output.
                switch(attributeNames.indexOf(entry.getId()))
                {
                    case 2:
                        ((DisplayStyle)entry.getValue()).writeElement("text", writer, entry.getId());
                        break;
                    case 3:
                        ((TextStyleNameElement)entry.getValue()).writeElement("text", writer, entry.getId());
                        break;
                    case 4:
                        ((TextStyleControl)entry.getValue()).writeElement("text", writer, entry.getId());
                        break;
                    case 5:
                        ((StyledSpan)entry.getValue()).writeElement("text", writer, entry.getId());
                        break;
                    case 6:
                        ((TabStop)entry.getValue()).writeElement("text", writer, entry.getId());
                        break;
                    case 7:
                        ((StyleNameElement)entry.getValue()).writeElement("text", writer, entry.getId());
                        break;
                    case 8:
                        ((TextStyleName)entry.getValue()).writeElement("text", writer, entry.getId());
                        break;
                }
            }
        }
        finally
        {
            // Runs in finally so a Disposable iterator is released even if a child write throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
