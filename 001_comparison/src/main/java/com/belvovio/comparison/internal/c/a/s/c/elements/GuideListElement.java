/*
 * Holds an ordered list of OrientedPosition guides for a guide-list element, reading them from XML
 * and writing them back under the same element name. Parsing appends one OrientedPosition for each
 * child named guide, in document order. Code can add further guides with addGuide. writeElement
 * emits every guide, in list order, as a p:guide child. initList runs in both constructors, so the
 * list is ready before parsing or adding.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.slides.format.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.XmlReader;

import java.util.Iterator;

/**
 * The definition of a list of guide positions.
 */
public class GuideListElement extends OdfElementBase
{
    /**
     * Non-null after construction; list order is the order guides are written.
     */
    private ItemList<OrientedPosition> guides;
    
    private static final NameIndex childNames = new NameIndex("guide");
    
    public GuideListElement(final XmlReader reader)
    {
        initList();
        
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(final XmlReader childReader)
            {
                // Index 0 is the only recognised name (guide); other children return false and are
                // left unhandled by this handler.
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 0: { OrientedPosition guide = new OrientedPosition(reader); guides.addItem(guide); } return true;
                    default: return false;
                }
            }
        });
    }
    
    public GuideListElement()
    {
        initList();
    }
    
    private void initList()
    {
        guides = new ItemList<OrientedPosition>();
    }
    
    /**
     * Writes this element as XML.
     * 
     * @param prefix The namespace prefix to use.
     * @param writer The XML writer to receive the content.
     * @param name   The local name of the element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Whatever happens while writing, the finally block disposes the iterator if it implements
        // Disposable.
        Iterator<OrientedPosition> iter = guides.getIterator();
        try
        {
            while (iter.hasNext())
            {
                iter.next().writeElement("p", writer, "guide");
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iter, Disposable.class))
            {
                ((Disposable) iter).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Stores the caller's own object, with no null or duplicate check here, so later changes to it
     * show up in output.
     */
    public final void addGuide(OrientedPosition guide)
    {
        guides.addItem(guide);
    }
    
    public final OrientedPosition[] getGuides()
    {
        // The zero-length array only gives toArray the element type to use.
        return guides.toArray(new OrientedPosition[0]);
    }
}
