/*
 * Holds an optional placeholder child and an ordered list of attr children, read from an XmlReader
 * or built empty. writeTo always emits the placeholder before the attr entries, whatever order
 * they appeared in, and uses the "w" prefix for both. The list is created by both constructors,
 * while the placeholder stays null until one is read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.document.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.document.util.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Container for a placeholder element and attr elements.
 */
public class TextBodyPlaceholders extends OdfElementBase
{

    /**
     * At most one placeholder is kept; a later placeholder child overwrites an earlier one.
     */
    private WidthValue placeholderShape;
    /**
     * Unlike the placeholder, attr children accumulate in document order, duplicates included.
     */
    private ItemList<NameValueElement2> attributeItems;

    private static final NameIndex CHILD_NAMES = new NameIndex(
            "placeholder",
            "attr");

    private void initLists()
    {
        this.attributeItems = new ItemList<NameValueElement2>();
    }

    public TextBodyPlaceholders(final XmlReader reader)
    {
        initLists();
        // Position 0 in CHILD_NAMES selects the single placeholder and position 1 adds an attr
        // entry.
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        placeholderShape = new WidthValue(reader);
                        break;
                    case 1:
                        NameValueElement2 nameValue;
                        nameValue = new NameValueElement2(reader);
                        attributeItems.addItem(nameValue);
                        break;
                    // Unrecognised children return false and are not stored.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public TextBodyPlaceholders()
    {
        initLists();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name)
    {
        // The start tag carries no namespace, so the prefix passed in must already be declared by
        // an outer element.
        writer.writeStartElement(prefix, name, null);
        // A missing placeholder is simply skipped; the attr entries are still written.
        if (this.placeholderShape != null)
        {
            this.placeholderShape.writeTo("w", writer, "placeholder");
        }
        // An empty list adds nothing, leaving only the placeholder, if any, inside the element.
        Iterator<NameValueElement2> enumerator__1 = this.attributeItems.getEnumerator();
        try
        {
            while (enumerator__1.hasNext())
            {
                NameValueElement2 next = enumerator__1.next();
                next.writeTo("w", writer, "attr");
            }
        }
        finally
        {
            // Disposes the iterator only when it implements Disposable, in finally so it also runs
            // when a write throws.
            if (TypeChecks.isInstance(enumerator__1, Disposable.class))
            {
                ((Disposable) enumerator__1).dispose();
            }
        }
        // The end tag closes the element opened above, after the placeholder and all attr entries.
        writer.writeEndElement();
    }

}
