/*
 * Exposes a form field's list array, taken from getArray, as a collection of DictItem views with
 * 1-based indices. getCount is the array size, or 0 when no array exists. getItem wraps whatever
 * index it receives in a new DictItem, which reads position index - 1, and findByName searches the
 * array for an entry whose name matches.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

class DictItemCollection extends DictItemContainer
{
    @Override
    public int getCount()
    {
        ArrayObject dictItems = getArray();
        if (dictItems != null)
        {
            return dictItems.size();
        }
        return 0;
    }

    @Override
    public DictItemBase getItem(int index)
    {
        return new DictItem(dict, index, container);
    }

    @Override
    public DictItemBase findByName(String name)
    {
        if (getArray() != null)
        {
            // The position counter starts at 1 to match DictItem. Null entries still advance it,
            // so later matches keep their place.
            int index = 1;
            for (PdfObject item : getArray())
            {
                if (item == null)
                {
                    index += 1;
                    continue;
                }
                if ((item.isName()) && (StringFormatter.areEqual(item.asName().getValue(), name)))
                {
                    return new DictItem(dict, index, container);
                } else
                {
                    // An array entry matches when it has one element equal to name, or two
                    // elements of which either equals name; arrays of other lengths never match.
                    // For example, for [/A [/x /B]] and name B, the result is the item at index 2.
                    if (item.isArray())
                    {
                        if (item.asArray().size() == 1)
                        {
                            if (((item.asArray().get(0) != null) &&
                                    (StringFormatter.areEqual(item.asArray().get(0).asName().getValue(), name))))
                            {
                                return new DictItem(dict, index, container);
                            }
                        } else
                        {
                            if (item.asArray().size() == 2)
                            {
                                if ((((item.asArray().get(0) != null) &&
                                        (StringFormatter.areEqual(item.asArray().get(0).asName().getValue(), name))) ||
                                        (((item.asArray().get(1) != null) &&
                                                (StringFormatter.areEqual(item.asArray().get(1).asName().getValue(), name))))))
                                {
                                    return new DictItem(dict, index, container);
                                }
                            }
                        }
                    }
                }
                index++;
            }
        }

        // Returns null when there is no array or nothing matches.
        return null;
    }

    DictItemCollection(ArtifactFactory artifact, FormField container)
    {
        super(artifact, container);
    }
}
