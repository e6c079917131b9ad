/*
 * Keeps an ordered list of ExternalReference2 items read from "smartTagType" children, or leaves
 * it empty when built with the default constructor. writeElement writes each item back as an
 * "ssml:smartTagType" element between the requested start and end tags. Nothing in this class adds
 * items after construction, so a default-constructed instance writes an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class SmartTags extends OdfElementBase
{
    private ItemList<ExternalReference2> smartTags;

    public SmartTags(final XmlReader reader)
    {
        // The list is created before parsing because the handler appends to it as each child is
        // read.
        initSmartTags();

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader elementReader)
            {
                // Only the name at position 0 is recognised. Each occurrence appends a new entry,
                // which keeps document order, and any other child returns false.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        ExternalReference2 externalReference = new ExternalReference2(reader);
                        smartTags.addItem(externalReference);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SmartTags()
    {
        initSmartTags();
    }

    private void initSmartTags()
    {
        smartTags = new ItemList<ExternalReference2>();
    }

    /**
     * @param prefix
     *            Namespace prefix
     * @param writer
     *            Odf file writer
     * @param localName
     *            Local XML element name
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // Items are written in list order. The finally block disposes the iterator when it is
        // Disposable, also if a write throws.
        Iterator<ExternalReference2> enumerator = smartTags.getEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                ExternalReference2 externalReference = enumerator.next();
                externalReference.writeElement("ssml", writer, "smartTagType");
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * The single entry makes "smartTagType" index 0, the only case the reader's switch accepts.
     */
    private static final NameIndex attributeNames = new NameIndex("smartTagType");
}
