package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.io.XmlReader;

import java.util.Iterator;

/**
 * Holds a list of "ds" child elements.
 */
public class ExtensionList extends OdfElementBase
{
    /**
     * Items are kept in document order, and writeElement emits them in that order.
     */
    private ItemList<PieOffset> items;
    
    private static final NameIndex names = new NameIndex("ds");
    
    /**
     * The constructor used to create an instance for writing.
     */
    public ExtensionList()
    {
        initItems();
    }
    
    /**
     * The constructor used to parse XML into a new instance.
     */
    public ExtensionList(final XmlReader reader)
    {
        initItems();
        
        parseChildren
        (
            reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(final XmlReader child)
                {
                    // Only ds children are collected. Others return false and are left to
                    // parseChildren.
                    switch (names.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            PieOffset offset = new PieOffset(reader);
                            items.addItem(offset);
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
            }
        );
    }
    
    private void initItems()
    {
        items = new ItemList<PieOffset>();
    }
    
    /**
     * Saves this instance into the writer stream, taking the current settings into account.
     * @param writer The writer stream to use.
     * @param tagName A tag name.
     * @param prefix A prefix to use.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);
        
        Iterator<PieOffset> iterator = items.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                // Every item is written as a:ds, whatever prefix this list was given.
                PieOffset item = iterator.next();
                (item).writeElement("a", writer, "ds");
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        
        writer.writeEndElement();
    }

    /**
     * Appends an empty item at the end of the list and returns it for the caller to fill in.
     */
    public final PieOffset createItem()
    {
        PieOffset item = new PieOffset();
        items.addItem(item);
        return item;
    }
    
    /**
     * The array holds the items in list order.
     */
    public final PieOffset[] getItems()
    {
        return items.toArray(new PieOffset[0]);
    }
}
