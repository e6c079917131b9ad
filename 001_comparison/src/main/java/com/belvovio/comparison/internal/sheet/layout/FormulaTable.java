package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.model.platform.lang.StringComparer;
import com.belvovio.comparison.internal.sheet.layout.model.platform.lang.collections.ContinuationWriter;
import java.util.Iterator;

// Styles of the workbook together with the custom number formats they use.
public class FormulaTable extends com.belvovio.comparison.internal.sheet.layout.BaseList
{
    /**
     * Collection whose worksheets updateReferences walks and into which findOrAdd copies styles
     * from other collections.
     */
    private SheetCollection owner;

    FormulaTable(SheetCollection owner)
    {
        this.owner = owner;
        this.entries = new java.util.ArrayList();
    }

    // Normalizes the number format of every style
    void refreshAll()
    {
        // normalizeEntry never adds or removes styles, so the count stays fixed during the loop.
        for (int i = 0; i < getCount(); i++)
            normalizeEntry(itemAt(i));
    }

    // Gives a custom number format of the style its own id above 176
    void normalizeEntry(CellStyle x)
    {
        // Only styles with flag 16384 set are handled; all others are left untouched.
        if (!x.hasFlag(16384))
            return;

        int fmtID = x.getNumberFormatId();
        String fmtStr = x.getNumberFormat();
        // toBiff returns -1 for ids outside reverseMap or mapped to -1. Only those styles get a
        // custom id below; a style whose id maps to 0 or more keeps its id.
        int biffId = toBiff(fmtID);

        if (biffId < 0 && StringComparer.isNullOrEmpty(fmtStr))
        {
            // Built-in ids below 59 get their format string filled in
            if (fmtID >= 0 && fmtID < 59)
            {
                FormatSettings settings = x.getOwner().getDocument().getSettings().getFormatSettings();
                String builtIn = NumberFormats.toFormatString
                        (
                                settings.getBuiltinFormat(fmtID),
                                settings,
                                false);
                fmtStr = builtIn;
                x.setNumberFormat(builtIn,
                        false);
            }

            // Without a format string the style has no number format
            if (StringComparer.isNullOrEmpty(fmtStr))
            {
                // Once the flag is cleared, later passes skip this style.
                x.clearFlag(16384);
                return;
            }
        }

        if (biffId < 0)
        {
            // Reuse the id of an equal format seen before
            for (int i = 0; i < entries.size(); i++)
            {
                FormatEntry ie2 = (FormatEntry)entries.get(i);
                if (StringComparer.areEqual(fmtStr, ie2.getFormat()))
                {
                    x.setNumberFormatId(ie2.getId());
                    return;
                }
            }

            // Ids are raised to at least 176 and incremented before use. The first custom format
            // gets 177 and the next new one 178.
            if (nextId < 176)
                nextId = 176;
            ++nextId;

            FormatEntry ie = new FormatEntry();
            ie.set
                    (
                            fmtStr,
                            nextId
                    );
            entries.add
                    (
                            ie
                    );

            x.setNumberFormatId
                    (
                            nextId
                    );
            return;
        }
    }

    // Replace the style of every cell by its index in this list
    void updateReferences()
    {
        // findOrAddIndex only appends to the list, so indexes already written to cells stay valid
        // while the walk continues.
        for (Iterator i = owner.iterator(); i.hasNext();)
        {
            Worksheet s = (Worksheet) i.next();
            if (!s.hasCells())
                continue;

            for (Iterator j = s.rows.iterator();
                 j.hasNext(); )
            {
                Row row = (Row) j.next();
                for (int k = 0; k < row.getCount(); k++)
                {
                    Cell c = row.cellAt
                            (
                                    k
                            );

                    CellStyle xf0 = c.style;
                    // Cells without a style keep their current style index.
                    if (xf0 != null)
                    {
                        int id = findOrAddIndex
                                (
                                        xf0
                                );
                        c.setStyleIndex
                                (
                                        id
                                );
                    }
                }  // Each cell in the row
            }  // Each row in the sheet
        }  // Each worksheet
    }

    int findOrAddIndex(CellStyle xf)
    {
        return findOrAdd
                (
                        xf,
                        owner
                );
    }

    // Returns the index of an equal style; if there is none, a copy owned by col is added
    int findOrAdd(CellStyle xf, SheetCollection col)
    {
        boolean isLocal = true;
        CellStyle xf2 = null;

        // A style owned by another collection is copied into col first, so the comparison and the
        // added item both belong to col.
        if (xf.getOwner()
                != col)
        {
            isLocal = false;
            xf2 = new CellStyle
                    (
                            col
                    );
            xf2.copyFrom
                    (
                            xf,
                            null
                    );
            xf = xf2;
        }

        // Searches newest first. The hash check is a cheap filter before isSameAs.
        for (int i = items.size() - 1; i >= 0; i--)
        {
            CellStyle other = (CellStyle) items.get
                    (
                            i
                    );
            if (xf == other || xf.hash == other.hash && xf.isSameAs(other) )
                return i;
        }

        // A style of this collection is copied before it is added
        if (isLocal)
        {
            // The list gets a new instance rather than the caller's style object.
            xf2 = new CellStyle
                    (
                            col
                    );
            xf2.copyFrom
                    (
                            xf,
                            null
                    );
            xf = xf2;
        }

        ContinuationWriter.add(items, xf);

        // The index of the style just appended.
        return items.size() - 1;
    }

    int append(CellStyle xf)
    {
        ContinuationWriter.add(items, xf);
        return getCount() - 1;
    }

    public CellStyle itemAt(int i)
    {
        return (CellStyle) items.get(i);
    }

    @Override
    public java.lang.Object get(int i)
    {
        return itemAt(i);
    }


    //~--- fields ---------------------------------------------------------------

    java.util.ArrayList entries;
    int nextId = 176;

    /**
     * Indexes 0 to 35. A zero entry means no mapping, so toStandard returns the id unchanged.
     */
    static int forwardMap[] =
            {
                    0, 1, 2, 3, 4, 37, 38,
                    39, 40, 5, 6, 7, 8,
                    9, 10, 11, 48, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
                    22, 45, 47, 49, 46, 42, 41, 44, 43,
            };

    // Maps an id through forwardMap; ids without an entry map to themselves
    static int toStandard(int biffId)
    {
        if (biffId < 0 || biffId >= forwardMap.length)
            return biffId;

        // For example, toStandard(5) is 37, toStandard(0) is 0, and toStandard(40) is 40 because
        // 40 is out of range.
        if (forwardMap[biffId] != 0)
            return forwardMap[biffId];
        else
            return biffId;
    }

    /**
     * Indexes 0 to 49, where -1 means no mapping. For example, toBiff(37) is 5, toBiff(30) is -1
     * and toBiff(50) is -1.
     */
    static int reverseMap[] =
            {
                    0, 1, 2, 3, 4, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20,
                    21, 22, 23, 24, 25, 26, 27,
                    -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                    5, 6, 7, 8, 33, 32, 35, 34, 28, 31, 29, 16, 30
            };

    // Maps a number format id through reverseMap, -1 when it has no entry
    static int toBiff(int oxmlId)
    {
        if (oxmlId < 0 || oxmlId >= reverseMap.length)
            return -1;

        return reverseMap[oxmlId];
    }
}
