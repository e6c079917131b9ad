/*
 * Keeps a BaseList of CustomProperty items. copyFrom appends a new copy of each property from
 * another list after those already present, passing the copy options to each property's copyFrom,
 * and get returns the typed item at an index.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.model.platform.lang.collections.ContinuationWriter;
import java.util.Iterator;

public class PropertyList extends com.belvovio.comparison.internal.sheet.layout.BaseList
{
    PropertyList()
    {
    }

    //~--- methods --------------------------------------------------------------

    void add(CustomProperty prop)
    {
        ContinuationWriter.add(items, prop);
    }

    //~--- get methods ----------------------------------------------------------

    public CustomProperty propertyAt(int i)
    {
        return (CustomProperty)items.get(i);
    }

    //~--- methods --------------------------------------------------------------

    void copyFrom(PropertyList properties, CopyOptions options)
    {
        for (Iterator p = properties.iterator(); p.hasNext();)
        {
            CustomProperty prop = (CustomProperty)(p.next());
            // New objects keep the two lists from sharing property instances.
            CustomProperty newProp = new CustomProperty();
            newProp.copyFrom(prop, options);
            add(newProp);
        }
    }

    @Override
    public Object get(int i)
    {
        return propertyAt(i);
    }
}
