/*
 * Maps keyword strings to integer codes through their positions in keywordIndex. Each to… method
 * covers its own range of positions and returns its own default for text outside that range. Two
 * helpers do a linear search that returns the first LayoutItem or LayoutNode with a matching id.
 * groupByKey buckets a reader's values by group key and then by date. collectMatches flattens
 * those buckets into a RevisionMap. The remaining helpers compare text against decoded strings,
 * parse an integer with a zero fallback, or strip a control-character sequence.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.collections.OrderedMap;
import com.belvovio.comparison.internal.layout5.runtime.lang.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.lang.StringSwitchMap;
import com.belvovio.comparison.internal.layout5.runtime.system.CharUtils;
import com.belvovio.comparison.internal.layout5.runtime.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.system.IntFormatter;
import com.belvovio.comparison.internal.layout5.runtime.system.Measure;
import com.belvovio.comparison.internal.layout5.runtime.system.StringDefaults;

import java.util.Iterator;

class ValueMapper
{
    // Keywords matched by the switch statements below; each case is a position in this list
    private static final StringSwitchMap keywordIndex = new StringSwitchMap(StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}),
            StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}));

    /**
     * Case-sensitive exact match; a null value gives false.
     */
    static boolean isKeyword(String value)
    {
        return StringDecoder2.decode(new byte[] {}).equals(value);
    }

    static BooleanPair toFlag(String value)
    {
        // Returns BooleanPair(true) only on an exact match with the decoded string, otherwise
        // BooleanPair(false).
        return (StringDecoder2.decode(new byte[] {}).equals(value)) ? new BooleanPair(true) : new BooleanPair(false);
    }

    static int parseIntOrZero(String value)
    {
        int result = 0;
        final int[] parsed = new int[] { 0 };
        int parsedValue;
        if (IntFormatter.tryParse(value, parsed))
        {
            // When tryParse fails, result stays 0 whatever it left in parsed[0].
            result = parsed[0];
        }
        parsedValue = parsed[0];
        return result;
    }

    static BooleanPair isNotAnyKeyword(String value)
    {
        // Despite the name, this returns true when value equals either decoded string and false
        // otherwise.
        if (!StringDecoder2.decode(new byte[] {}).equals(value) && !StringDecoder2.decode(new byte[] {}).equals(value))
        {
            return new BooleanPair(false);
        }
        return new BooleanPair(true);
    }

    static int toBorderWidth(String value)
    {
        // Positions 34 to 38 map to 0, 200, 400, 600 and 800 in steps of 200. Any other text gives
        // 400, the same as position 36, so callers cannot tell an unknown value from that keyword.
        switch (keywordIndex.indexOf(value))
        {
            case 35:
                return 200;
            case 34:
                return 0;
            case 36:
                return 400;
            case 37:
                return 600;
            case 38:
                return 800;
            default:
                return 400;
        }
    }

    static int toAlignment(String value)
    {
        // The codes do not follow position order: 46→1, 47→3, 48→0, 49→2, and anything else gives
        // -1.
        switch (keywordIndex.indexOf(value))
        {
            case 46:
                return 1;
            case 48:
                return 0;
            case 49:
                return 2;
            case 47:
                return 3;
            default:
                return -1;
        }
    }

    static int toCellStyle(String value)
    {
        // Positions 0 to 19 mostly keep their own number, but 3→4, 4→5, 5→8, 6→9, 7→6, 8→7 and
        // 9→3, and 17 and 18 swap. Unknown text gives 20, one above the largest mapped code.
        switch (keywordIndex.indexOf(value))
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 5;
            case 5:
                return 8;
            case 6:
                return 9;
            case 7:
                return 6;
            case 8:
                return 7;
            case 3:
                return 4;
            case 9:
                return 3;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            case 18:
                return 17;
            case 17:
                return 18;
            case 19:
                return 19;
            default:
                return 20;
        }
    }

    static int toDirection(String value)
    {
        // Positions 43, 44 and 45 map to 1, 0 and 2; anything else gives -1.
        switch (keywordIndex.indexOf(value))
        {
            case 43:
                return 1;
            case 44:
                return 0;
            case 45:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Returns the first item whose getId equals code, or null if none does.
     */
    static LayoutItem findByCode(int code, NodeSequence<LayoutItem> items)
    {
        LayoutItem item;
        LayoutItem found = null;
        Iterator iterator = items.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                item = (LayoutItem)iterator.next();
                if (item.getId() == code)
                {
                    found = item;
                    break;
                }
            }
        }
        finally
        {
            // Runs on break, normal end or exception, disposing the iterator only when it is a
            // CloseableIterator; the same pattern guards the other loops here.
            if (Iterables.isInstance(iterator, CloseableIterator.class))
            {
                ((CloseableIterator)iterator).dispose();
            }
        }
        return found;
    }

    static int toFontStyle(String value)
    {
        // Positions 20 to 31 map to their position minus 20, so 0 to 11 (e.g. 25→5); anything else
        // gives -1.
        switch (keywordIndex.indexOf(value))
        {
            case 20:
                return 0;
            case 21:
                return 1;
            case 22:
                return 2;
            case 23:
                return 3;
            case 24:
                return 4;
            case 25:
                return 5;
            case 26:
                return 6;
            case 27:
                return 7;
            case 28:
                return 8;
            case 29:
                return 9;
            case 30:
                return 10;
            case 31:
                return 11;
            default:
                return -1;
        }
    }

    static int toLineStyle(String value)
    {
        // Positions 50 to 53 map to 0 to 3. Unknown text falls back to 2, the same code as
        // position 52.
        switch (keywordIndex.indexOf(value))
        {
            case 50:
                return 0;
            case 51:
                return 1;
            case 52:
                return 2;
            case 53:
                return 3;
            default:
                return 2;
        }
    }

    static int toEnumKind(String value)
    {
        // Positions 39 to 42 map to 1, 3, 2 and 4, so code 0 never occurs. Anything else gives -1.
        switch (keywordIndex.indexOf(value))
        {
            case 39:
                return 1;
            case 42:
                return 4;
            case 40:
                return 3;
            case 41:
                return 2;
            default:
                return -1;
        }
    }

    static RevisionMap collectMatches(CacheMap<Integer, OrderedMap<DateTime, ValueWrapper>> groups, PropertyBag properties)
    {
        // The map is seeded with properties and then receives each group's date-ordered values in
        // the order the groups are iterated; with no groups, addRevisions is never called.
        RevisionMap revisions = new RevisionMap(properties);
        Iterator iterator = groups.getValues().getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                OrderedMap<DateTime, ValueWrapper> entry = (OrderedMap<DateTime, ValueWrapper>)iterator.next();
                revisions.addRevisions(entry.getValues());
            }
        }
        finally
        {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
            {
                ((CloseableIterator)iterator).dispose();
            }
        }
        return revisions;
    }

    static int toBoolCode(String value)
    {
        // Three-state result: position 32 gives 1, position 33 gives 0, and any other text gives
        // 2.
        switch (keywordIndex.indexOf(value))
        {
            case 33:
                return 0;
            case 32:
                return 1;
            default:
                return 2;
        }
    }

    static LayoutNode findByIdentifier(int identifier, Iterable<LayoutNode> nodes)
    {
        LayoutNode node;
        LayoutNode found = null;
        Iterator<LayoutNode> iterator = nodes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                node = iterator.next();
                // Compares the intValue of the attribute named by TypeTags.integerTag0 and returns
                // the first matching node, or null.
                if (node.getAttribute(TypeTags.integerTag0.getName()).intValue() == identifier)
                {
                    found = node;
                    break;
                }
            }
        }
        finally
        {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
            {
                ((CloseableIterator)iterator).dispose();
            }
        }
        return found;
    }

    /**
     * Works in two passes: it first gathers values from startIndex onward, then buckets them by
     * group key and date. A startIndex at or past getCount yields an empty map.
     */
    static CacheMap<Integer, OrderedMap<DateTime, ValueWrapper>> groupByKey(int startIndex, StringValueReader reader)
    {
        ItemCollection values;
        int index;
        CacheMap groups;
        values = new ItemCollection();

        for (index = startIndex; index < reader.getCount(); ++index)
        {
            // Rows with null or empty text are skipped, so their color values never reach the
            // groups.
            if (!EmptyValues.isNullOrEmpty(reader.getTextAt(index)))
            {
                values.addItem(reader.getColorAt(index).getValue());
            }
        }

        // Raw types are used here; callers rely on every value being an OrderedMap keyed by
        // DateTime holding ValueWrapper entries.
        groups = new CacheMap();
        if (values.size() > 0)
        {
            Iterator iterator = values.getEnumerator();
            try
            {
                while (iterator.hasNext())
                {
                    Measure measure = Iterables.cast(iterator.next(), Measure.class);
                    ValueWrapper wrapper = new ValueWrapper(measure.getValue());
                    if (!groups.containsKey(wrapper.getGroupKey()))
                    {
                        groups.set_Item(wrapper.getGroupKey(), new OrderedMap());
                    }
                    // Only the first wrapper for each (key, date) pair is kept. For example, three
                    // values sharing a key with dates D1, D1, D2 leave two entries, where D1 holds
                    // the first of the pair.
                    if (!((OrderedMap)groups.get_Item(wrapper.getGroupKey())).containsKey(wrapper.getDate().toDateTime()))
                    {
                        ((OrderedMap)groups.get_Item(wrapper.getGroupKey())).addItem(wrapper.getDate().toDateTime(), wrapper);
                    }
                }
            }
            finally
            {
                if (Iterables.isInstance(iterator, CloseableIterator.class))
                {
                    ((CloseableIterator)iterator).dispose();
                }
            }

        }
        return groups;
    }

    static String sanitize(String value)
    {
        return EmptyValues.replace(value, EmptyValues.concat(new Object[]
        { Character.valueOf('\u007f'), CharUtils.toText('\u007f') }),
                StringDefaults.getEmpty());
    }
}
