/*
 * Represents one entry of a list stored in a form field's dictionary, addressed by a 1-based
 * index. getValue reads the entry from the array that DictItemContainer.findArray locates in the
 * dictionary. isPresent checks whether the matching zero-based index appears among the numbers of
 * the dictionary's "I" array.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

class DictItem extends DictItemBase
{
    @Override
    public String getName()
    {
        return super.getName();
    }

    @Override
    public String getValue()
    {
        // index is 1-based. A nested array is a pair whose second element is the value, or holds
        // the value alone; a plain name is the value itself. Returns null when there is no array.
        ArrayObject values = DictItemContainer.findArray(dict);
        if (values != null)
        {
            if (values.get(index - 1).isArray())
            {
                ArrayObject pair = values.get(index - 1).asArray();
                return pair.get(pair.size() == 1 ? 0 : 1).asName().getValue();
            } else
            {
                return values.get(index - 1).asName().getValue();
            }
        }
        return null;
    }

    @Override
    public boolean isPresent()
    {
        if (((dict.containsKey("I")) && (dict.getItem("I").isArray())))
        {

            // Scans the "I" numbers as if they were ascending: non-numbers are skipped, and the
            // scan stops at the first number at or above index. For index 3 it looks for 2, so [0,
            // 2] gives true, while [0, 4] stops at 4 and gives false.
            for (PdfObject i : dict.getItem("I").asArray())
            {
                if (!i.isNumber())
                {
                    continue;
                }
                if (i.asNumber().intValue() == (index - 1))
                {
                    return true;
                } else
                {
                    if (i.asNumber().intValue() >= index)
                    {
                        break;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getIndex()
    {
        return index;
    }

    DictItem(ArtifactFactory document, int index, FormField entity)
    {
        super(document, index, entity);
    }
}
