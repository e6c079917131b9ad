/*
 * Collects every hyperlink child of an element into a list in document order, reporting any other
 * child as unhandled. writeElement writes each entry back as ssml:hyperlink between a start and
 * end tag named by the caller.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class Hyperlinks extends OdfElementBase
{
    private ItemList<Hyperlink4> hyperlinks;
    
    
    private static final NameIndex elementName
 = new NameIndex(
        "hyperlink");
    
    public Hyperlinks(XmlReader reader)
    {
        // Creates the list before parsing so the child handler can add to it.
        initDefaults();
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
                            Hyperlink4 hyperlink4 = new Hyperlink4(reader);
                            // Every hyperlink child is appended, including repeats; nothing is
                            // merged or removed.
                            hyperlinks.addItem(hyperlink4);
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
    
    public Hyperlinks()
    {
        initDefaults();
    }
    
    private void initDefaults()
    {
        hyperlinks = new ItemList<Hyperlink4>();
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        Iterator iterator = hyperlinks.getIterator();
        try
        {
            // An empty list still produces the bare start and end tags.
            while (iterator.hasNext())
            {
                ((Hyperlink4) iterator.next()).writeElement("ssml", writer, "hyperlink");
            }
        }
        finally
        {
            // The iterator is disposed in finally, when Disposable, even if writing a hyperlink
            // throws.
            if (TypeChecks.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        
        writer.writeEndElement();
    }
}
