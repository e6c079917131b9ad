/*
 * Reads and writes an element that holds a cell reference attribute "r" and a list of
 * SmartTagProperties children. The reading constructor first creates the list, then fills the
 * reference from the attributes and appends one SmartTagProperties for each child named
 * "cellSmartTag". writeElement emits the reference and then each stored entry in list order.
 * Because both constructors call initFields first, the list exists before parsing adds to it or
 * writing walks it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.vendor.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.vendor.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

public class CellSmartTags extends OdfElementBase
{
    private String reference;
    private ItemList<SmartTagProperties> smartTags;
    /**
     * One index serves both passes. Position 0 matches the attribute "r" and position 1 matches
     * the child name "cellSmartTag", so reordering the names would change the case numbers in both
     * handlers.
     */
    private static final NameIndex names = new NameIndex("r", "cellSmartTag");

    public CellSmartTags(XmlReader reader)
    {
        initFields();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (names.parseSimple(name))
                {
                    case 0:
                        reference = value;
                        return true;
                    default:
                        // Returning false reports the attribute as not handled here.
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch (names.parseSimple(reader.getLocalName()))
                {
                    case 1:
                        SmartTagProperties smartTagProperties = new SmartTagProperties(reader);
                        // Children are appended in the order they are read, and writeElement keeps
                        // that order.
                        smartTags.addItem(smartTagProperties);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CellSmartTags()
    {
        initFields();
    }

    private void initFields()
    {
        smartTags = new ItemList<SmartTagProperties>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // The reference is written with no null check, so an instance built with the no-argument
        // constructor passes null to the writer.
        writer.writeAttribute("r", reference);
        Iterator<SmartTagProperties> iterator = smartTags.createIterator();
        try
        {
            // Each entry is written under prefix "ssml" and name "cellSmartTag", whatever prefix
            // this element itself was given.
            while (iterator.hasNext())
                iterator.next().writeElement("ssml", writer, "cellSmartTag");
        }
        finally
        {
            // The iterator is disposed only when it implements Disposable. Because this runs in
            // finally, it also happens when writing a child throws.
            if (TypeChecks.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        writer.writeEndElement();
    }
}
