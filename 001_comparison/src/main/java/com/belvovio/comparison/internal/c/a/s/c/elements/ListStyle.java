/*
 * Models a list element with an optional style name, an optional continue-numbering flag, at most
 * one header and any number of items. Attributes and child element names share one NameIndex:
 * indices 0 and 1 are attributes, 2 and 3 are children, and the two parse switches rely on that
 * split. writeElement emits the attributes first, then the header, then the items in the order
 * they were read or created. Each child is written under the 'text' prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.core.impl.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.core.impl.system.runtime.util.XmlReader;

import java.util.Iterator;

public class ListStyle extends OdfElementBase
{
    private String styleName;

    /**
     * This is a tri-state value as writeElement reads it: -1 means unset, 1 means true and any
     * other value means false.
     */
    private byte continueNumbering;

    private TextParagraphGroup listHeader;

    private ItemList<TextSequence> listItems;

    public ListStyle(XmlReader reader)
    {
        this.initFields();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch(ListStyle.attributeNames.indexOf(name))
                {
                    case 0:
                        ListStyle.this.styleName = value;
                        return true;
                    case 1:
                        // parseBoolean supplies the byte; initFields sets -1 beforehand, so an
                        // absent attribute stays unset.
                        ListStyle.this.continueNumbering = OdfElementBase.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch(ListStyle.attributeNames.indexOf(reader.getLocalName()))
                {
                    // A second header child met during parsing replaces the first; only
                    // createListHeader refuses duplicates.
                    case 2:
                        ListStyle.this.listHeader = new TextParagraphGroup(reader);
                        break;
                    // Each item is appended, so document order is kept when writing.
                    case 3:
                        TextSequence listItem = new TextSequence(reader);
                        ListStyle.this.listItems.addItem(listItem);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ListStyle()
    {
        this.initFields();
    }

    private void initFields()
    {
        // -1 is the unset marker that writeElement checks before it emits continue-numbering.
        this.continueNumbering = -1;
        this.listItems = new ItemList<TextSequence>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if(this.styleName != null)
        {
            writer.writeAttribute("text:style-name", this.styleName);
        }
        // Continue numbering.
        if(this.continueNumbering != -1)
        {
            // For example, 1 writes 'true' and 0 writes 'false'; -1 never reaches this line.
            writer.writeAttribute("text:continue-numbering", this.continueNumbering == 1 ? "true" : "false");
        }
        // The list header.
        if(this.listHeader != null)
        {
            this.listHeader.writeElement("text", writer, "list-header");
        }
        // The list items.
        Iterator iterator = this.listItems.iterateItems();
        try
        {
            while(iterator.hasNext())
            {
                TextSequence item = (TextSequence) iterator.next();
                item.writeElement("text", writer, "list-item");
            }
        }
        finally
        {
            // The iterator is disposed even if writing an item fails.
            if(TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException when a header already exists, whether it was parsed or
     * created earlier.
     */
    public final TextParagraphGroup createListHeader()
    {
        if(this.listHeader != null)
        {
            throw new DuplicateElementException("Only one <list_header> element can be added.");
        }
        this.listHeader = new TextParagraphGroup();
        return this.listHeader;
    }

    public final TextSequence createListItem()
    {
        TextSequence item = new TextSequence();
        this.listItems.addItem(item);
        return item;
    }

    public final String getStyleName()
    {
        return this.styleName;
    }

    public final void setStyleName(String value)
    {
        this.styleName = value;
    }

    public final TextParagraphGroup getListHeader()
    {
        return this.listHeader;
    }

    public final TextSequence[] getListItems()
    {
        // Returns the items in insertion order as an array of the prototype's type.
        return this.listItems.toArray(new TextSequence[0]);
    }

    static
    {
        // Indices 0 and 1 are attribute names and indices 2 and 3 are child local names; the parse
        // switches depend on these positions.
        attributeNames = new NameIndex("text:style-name", "text:continue-numbering", "list-header", "list-item");
    }

    private static final NameIndex attributeNames;
}
