/*
 * Holds an ordered list of DefinedName2 entries read from 'gd' child elements and writes them back
 * as 'gd' children with prefix 'a'. The reader constructor adds one entry per matching child, in
 * document order. createItem appends a new empty entry to the same list, and writeElement emits
 * all entries in list order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.core.impl.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.core.impl.system.runtime.util.XmlReader;

import java.util.Iterator;

public class GuideList extends OdfElementBase
{
    private ItemList<DefinedName2> items;

    public GuideList(XmlReader reader)
    {
        this.initFields();
        this.parseChildren(reader, new OdfElementBase.ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Only 'gd' (index 0) is accepted; any other child returns false and is left to
                // parseChildren.
                switch(GuideList.attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        DefinedName2 element = new DefinedName2(reader);
                        GuideList.this.items.addItem(element);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public GuideList()
    {
        this.initFields();
    }

    private void initFields()
    {
        this.items = new ItemList<DefinedName2>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // The finally block disposes the iterator when it implements Disposable, even if writing
        // an item throws.
        Iterator iterator = this.items.iterateItems();
        try
        {
            while(iterator.hasNext())
            {
                DefinedName2 item = (DefinedName2) iterator.next();
                item.writeElement("a", writer, "gd");
            }
        }
        finally
        {
            if(TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * The new entry goes to the end of the list, so it is written after all existing entries.
     */
    public final DefinedName2 createItem()
    {
        DefinedName2 definedName = new DefinedName2();
        this.items.addItem(definedName);
        return definedName;
    }

    public final DefinedName2[] getItems()
    {
        return this.items.toArray(new DefinedName2[0]);
    }

    static
    {
        // Index 0 here is the child element name that the read switch recognises.
        attributeNames = new NameIndex("gd");
    }

    private static final NameIndex attributeNames;
}
