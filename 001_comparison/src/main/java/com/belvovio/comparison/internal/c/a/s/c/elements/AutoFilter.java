/*
 * Reads and writes an auto filter element: a reference range attribute, a list of filter columns,
 * an optional sort state and an optional extension list. The reader constructor fills the fields
 * by looking up attribute and child names in one shared name index. writeElement emits the fields
 * back in a fixed order. Both constructors create the column list first, so it is never null when
 * parsing or writing, while the other fields stay null until set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.platform.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.platform.shared.system.array.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// Auto filter element: reference range, filter columns, sort state and extension list.
/// </summary>
public class AutoFilter
    extends OdfElementBase
{
    /// <summary>
    /// Gets reference to range autofilter is being evaluated for.
    /// </summary>
    private String ref;

    /// <summary>
    /// Gets list of AutoFilter columns.
    /// </summary>
    private ItemList<FilterColumn> filterColumns;

    /// <summary>
    /// Gets the sort state.
    /// </summary>
    private SortState sortState;

    /// <summary>
    /// Gets the extension list.
    /// </summary>
    private ExtensionList3 extList;

    // names of AutoFilter attributes and children

    private static final NameIndex childNames = new NameIndex(
            "ref", 
            "filterColumn", 
            "sortState", 
            "extLst"
                    );

    /// <summary>
    /// Initializes a new instance of the <see cref="AutoFilter">AutoFilter</see> class.
    /// </summary>
    /// <param name="reader">The reader.</param>
    public AutoFilter(XmlReader reader)
    {
        // The column list must exist before parsing because each filterColumn child is appended to
        // it.
        initLists();

        parseAttributes(reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String attrName, String attrValue)
                {
                    // Attributes and children share one name index, and only index 0 is accepted
                    // here, so a child name such as filterColumn used as an attribute still
                    // returns false.
                    switch (childNames.indexOf(attrName))
                    {
                    case 0:
                        // ref
                    {
                        AutoFilter.this.ref = attrValue;
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                    }
                }
            });

        parseChildren(reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(XmlReader childReader)
                {
                    switch (childNames.indexOf(reader.getLocalName()))
                    {
                    case 1:
                        // filterColumn
                    {
                        FilterColumn filterColumn = new FilterColumn(reader);
                        // Each filterColumn is appended, so repeated columns are kept in document
                        // order.
                        AutoFilter.this.filterColumns.addItem(filterColumn);
                        break;
                    }

                    case 2:
                        // sortState
                    {
                        // A second sortState replaces the first, so only the last one read is
                        // kept; extLst behaves the same way.
                        AutoFilter.this.sortState = new SortState(reader);
                        break;
                    }

                    case 3:
                        // extLst
                    {
                        AutoFilter.this.extList = new ExtensionList3(reader);
                        break;
                    }

                    default:
                    {
                        // Unrecognised child names report false, leaving the element unhandled by
                        // this handler.
                        return false;
                    }
                    }

                    return true;
                }
            });
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="AutoFilter"/> class.
    /// </summary>
    public AutoFilter()
    {
        // Without a reader only the list is created, so ref, sortState and extList stay null and
        // writeElement leaves them out.
        initLists();
    }

    /// <summary>
    /// Initializes the lists.
    /// </summary>
    private void initLists()
    {
        filterColumns = new ItemList<FilterColumn>();
    }

    @Override
    public void writeElement(String tagName, XmlWriter writer, String packageName)
    {
        writer.writeStartElement(tagName, packageName, null);
        // A null ref is left out rather than written as an empty attribute.
        if (ref != null)
        {
            writer.writeAttribute("ref", ref);
        }

        // Children are written as columns, then sort state, then extension list, matching the name
        // index order whatever order they were read in.
        Iterator iterator = filterColumns.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((FilterColumn) iterator.next()).writeElement("ssml", writer, "filterColumn");
            }
        }
        finally
        {
            // This runs even when writing a column throws, and disposes the iterator only when it
            // implements Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        if (sortState != null)
        {
            sortState.writeElement("ssml", writer, "sortState");
        }

        if (extList != null)
        {
            extList.writeElement("ssml", writer, "extLst");
        }

        // Closes the element opened at the start, after all children have been written.
        writer.writeEndElement();
    }
}
