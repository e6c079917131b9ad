/*
 * Holds an ordered list of content-validation child elements. The list is filled from an XmlReader
 * or left empty, and writeTo emits each entry in the order it was added, wrapped in the given
 * element name. Both constructors create the list first, so it is never null when writeTo runs.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.document.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.document.util.collections.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Container for table:content-validation elements.
 */
public class ContentValidationList extends OdfElementBase
{

    /**
     * Keeps document order; duplicates are all kept.
     */
    private ItemList<ContentValidation> contentValidations;

    private static final NameIndex CHILD_NAMES = new NameIndex(
            "content-validation");

    /**
     * Called by both constructors so that writeTo can iterate without a null check.
     */
    private void initLists()
    {
        this.contentValidations = new ItemList<ContentValidation>();
    }

    public ContentValidationList(final XmlReader reader)
    {
        initLists();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Any child other than content-validation is reported as not handled by returning
                // false.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        ContentValidation contentValidation;
                        contentValidation = new ContentValidation(reader);
                        contentValidations.addItem(contentValidation);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ContentValidationList()
    {
        initLists();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // An empty list still writes the start and end tags with nothing between them.
        Iterator<ContentValidation> enumerator__1 = this.contentValidations.getEnumerator();
        try
        {
            while (enumerator__1.hasNext())
            {
                ContentValidation next = enumerator__1.next();
                // Every entry is written with the "table" prefix, whatever prefix this element
                // itself uses.
                next.write("table", writer, "content-validation");
            }
        }
        finally
        {
            // The iterator is disposed only when it implements Disposable, and the finally block
            // makes that happen even if writing an entry throws.
            if (TypeChecks.isInstance(enumerator__1, Disposable.class))
            {
                ((Disposable) enumerator__1).dispose();
            }
        }
        writer.writeEndElement();
    }

}
