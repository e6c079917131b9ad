/*
 * Reads and writes a container element whose only recognised children are "customPr" entries, each
 * parsed into a NamedRelationship and kept in document order in an ItemList. writeElement replays
 * that list and writes every entry under the fixed "ssml" prefix, whatever prefix was passed for
 * the container itself.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.shared.base.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class CustomPropertyCollection extends OdfElementBase
{

    private ItemList<NamedRelationship> customProperties;
    private static final NameIndex childNames = new NameIndex("customPr");

    public CustomPropertyCollection(XmlReader reader)
    {
        initFields();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader c)
            {
                // Children are matched by local name; any other child gets false and is left
                // unhandled here.
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        NamedRelationship customPr = new NamedRelationship(reader);
                        customProperties.addItem(customPr);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public CustomPropertyCollection()
    {
        initFields();
    }

    private void initFields()
    {
        // The list starts empty, so a container with no children writes an empty element.
        customProperties = new ItemList<NamedRelationship>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name)
    {
        xmlWriter.writeStartElement(prefix, name, null);
        Iterator<NamedRelationship> iterator = this.customProperties.iterator();
        // The finally block disposes the iterator when it implements Disposable, even if writing
        // an entry throws.
        try {
		while (iterator.hasNext()) 
		{
		    NamedRelationship customPr = iterator.next();
		    customPr.writeElement("ssml", xmlWriter, "customPr");
		}
		} finally {
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
        xmlWriter.writeEndElement();
    }
}
