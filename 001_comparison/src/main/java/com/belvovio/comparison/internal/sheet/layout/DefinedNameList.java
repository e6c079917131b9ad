/*
 * Keeps a BaseList of DefinedName items. add appends through ContinuationWriter, lookups go by
 * index or by name, and copyFrom appends a new copy of each name from another list after the names
 * already present, so the existing names stay.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.model.platform.lang.StringComparer;
import com.belvovio.comparison.internal.sheet.layout.model.platform.lang.collections.ContinuationWriter;
import java.util.Iterator;

/**
 * A list of defined names.
 */
public class DefinedNameList extends com.belvovio.comparison.internal.sheet.layout.BaseList
{
    //~--- constructors ---------------------------------------------------------

    DefinedNameList()
    {
    }

    //~--- methods --------------------------------------------------------------

    void add(DefinedName name)
    {
        ContinuationWriter.add(items, name);
    }

    //~--- get methods ----------------------------------------------------------

    public DefinedName definedNameAt(int i)
    {
        return (DefinedName)items.get(i);
    }

    //~--- get methods ----------------------------------------------------------

    public DefinedName findDefinedName(String name)
    {
        // Scans in iteration order and returns the first name that StringComparer.areEqual
        // matches, so with duplicate names the earliest wins; when nothing matches the result is
        // null.
        for (Iterator n = this.iterator(); n.hasNext();)
        {
            DefinedName curName = (DefinedName)(n.next());
            if (StringComparer.areEqual(curName.getName(), name))
                return curName;
        }

        return null;
    }

    //~--- methods --------------------------------------------------------------

    void copyFrom(DefinedNameList names, CopyOptions options)
    {
        for (Iterator n = names.iterator(); n.hasNext();)
        {
            DefinedName name = (DefinedName)(n.next());
            DefinedName newName = new DefinedName();
            newName.copyFrom(name, options);
            add(newName);
        }
    }

    /**
     * Overridden so that generic BaseList access returns the typed DefinedName.
     */
    @Override
    public Object get(int i)
    {
        return definedNameAt(i);
    }
}
