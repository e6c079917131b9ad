package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.platform.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.platform.shared.system.array.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// Element holding a result, a default value and a list of entries.
/// </summary>
public class ResultSet
    extends OdfElementBase
{
    /// <summary>
    /// Gets the result.
    /// </summary>
    private WValueElement3 result;

    /// <summary>
    /// Gets default value for the result set.
    /// </summary>
    private WValueElement3 defaultValue;

    /// <summary>
    /// Gets list of entries.
    /// </summary>
    private ItemList<WidthValue> listEntries;

    // names of ResultSet attributes and children

    private static final NameIndex childNames = new NameIndex(
            "result", 
            "default", 
            "listEntry"
                    );

    /// <summary>
    /// Initializes a new instance of the <see cref="ResultSet">ResultSet</see> class.
    /// </summary>
    /// <param name="reader">The reader.</param>
    public ResultSet(XmlReader reader)
    {
        // The list must exist before parsing, because each listEntry child is added to it.
        initLists();
        parseChildren(reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(XmlReader childReader)
                {
                    switch (childNames.indexOf(reader.getLocalName()))
                    {
                    case 0:
                        // result
                    {
                        // A repeated result or default replaces the earlier one, while listEntry
                        // children accumulate in document order.
                        ResultSet.this.result = new WValueElement3(reader);
                        break;
                    }

                    case 1:
                        // default
                    {
                        ResultSet.this.defaultValue = new WValueElement3(reader);
                        break;
                    }

                    case 2:
                        // listEntry
                    {
                        WidthValue entry = new WidthValue(reader);
                        ResultSet.this.listEntries.addItem(entry);
                        break;
                    }

                    default:
                    {
                        // Children with any other name are reported as unhandled.
                        return false;
                    }
                    }

                    return true;
                }
            });
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ResultSet"/> class.
    /// </summary>
    public ResultSet()
    {
        initLists();
    }

    /// <summary>
    /// Initializes the lists.
    /// </summary>
    private void initLists()
    {
        listEntries = new ItemList<WidthValue>();
    }

    @Override
    public void writeElement(String tagName, XmlWriter writer, String packageName)
    {
        writer.writeStartElement(tagName, packageName, null);
        // The output order is fixed: result, default, then the entries, whatever order they were
        // read in.
        if (result != null)
        {
            result.writeElement("w", writer, "result");
        }

        if (defaultValue != null)
        {
            defaultValue.writeElement("w", writer, "default");
        }

        Iterator iterator = listEntries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((WidthValue) iterator.next()).writeElement("w", writer, "listEntry");
            }
        }
        finally
        {
            // Runs even when writing an entry throws, so a disposable iterator is always released.
            if (TypeChecks.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
