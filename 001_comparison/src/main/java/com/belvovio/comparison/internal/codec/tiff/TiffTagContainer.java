/*
 * Stores TIFF tags in a cache keyed by tag id; each entry also records a slot that groups tags.
 * Subclasses write tags through setDataTypes or the typed setRational, setAscii and setShort
 * helpers, and all of them go through TagEntry.addEntry. Tags are read back by slot through
 * getDataTypes, or by id through getDataType and getRational. Because the key is the id, adding a
 * tag whose id is already stored replaces the earlier entry, even when the new slot differs. A
 * slot of -1 means "all slots" when reading and "derive the slot" when writing.
 */
package com.belvovio.comparison.internal.codec.tiff;

import com.belvovio.comparison.internal.codec.engine.imaging.system.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.codec.engine.imaging.system.collections.Cache;
import com.belvovio.comparison.internal.codec.engine.imaging.system.types.TypeUtils;
import com.belvovio.comparison.internal.tiff.TiffTags;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.codec.engine.imaging.fileformats.tiff.TiffDataType;
import com.belvovio.comparison.internal.codec.engine.imaging.fileformats.tiff.TiffRational;
import com.belvovio.comparison.internal.codec.engine.imaging.fileformats.tiff.tifftagtypes.TiffASCIIType;
import com.belvovio.comparison.internal.codec.engine.imaging.fileformats.tiff.tifftagtypes.TiffRationalType;
import com.belvovio.comparison.internal.codec.engine.imaging.fileformats.tiff.tifftagtypes.TiffShortType;

import java.util.Iterator;

/**
 * Provides a base implementation of TIFF tag container.
 */
public class TiffTagContainer
{
    /**
     * Keyed by tag id, with each value keeping its own slot, so any one id belongs to at most one
     * slot at a time.
     */
    private final Cache<TagEntry> entries = new Cache<TagEntry>();

    protected boolean hasEntry(int slot)
    {
        // The lookup uses the cache key, which is a tag id, so the argument is compared against
        // ids.
        return entries.containsKey(slot);
    }

    // A slot of -1 selects the entries of every slot.
    protected TiffDataType[] getDataTypes(int slot)
    {
        // Collects matching tags in the cache's iteration order. An empty cache or an unused slot
        // yields an empty array, never null.
        ItemList<TiffDataType> list = new ItemList<TiffDataType>();
        {
            Iterator<TagEntry> iterator = entries.values().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    TagEntry value = iterator.next();
                    if (slot == -1 || value.getSlot() == slot)
                    {
                        list.addItem(value.getDataType());
                    }
                }
            }
            finally
            {
                // Runs in finally, so a disposable iterator is released even when the loop throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return list.toArray(new TiffDataType[0]);
    }

    // A slot of -1 clears all entries first and derives each entry's slot.
    protected void setDataTypes(int slot, TiffDataType[] values)
    {
        // Clearing first makes a slot of -1 a full replacement. Passing null then leaves the cache
        // empty.
        if (slot == -1)
        {
            entries.clear();
        }
        // With a specific slot, earlier entries of that slot whose ids are absent from values stay
        // in place. A null element throws from addEntry after the elements before it were added.
        if (values != null)
        {
            for (TiffDataType value : values)
            {
                TagEntry.addEntry(entries, value, slot);
            }
        }
    }

    protected TiffRational getRational(int slot)
    {
        TiffRational result = null;
        // The argument is used as the id key. The result is null when the tag is missing, is not
        // rational, or has no values; otherwise it is the first value.
        TiffDataType tag = getDataType(slot);
        if (TypeUtils.is(tag, TiffRationalType.class))
        {
            TiffRationalType typedTag = (TiffRationalType) tag;
            if (typedTag.getValues().length > 0)
            {
                result = typedTag.getValues()[0];
            }
        }
        return result;
    }

    protected void setRational(int id, TiffRational value, int slot)
    {
        // Like setAscii and setShort, this wraps the single value in a new tag of the given id. A
        // slot of -1 lets addEntry derive the slot.
        TiffRationalType tag = new TiffRationalType(id);
        tag.setValues(new TiffRational[] { value });
        TagEntry.addEntry(entries, tag, slot);
    }

    protected void setAscii(int id, String value, int slot)
    {
        TiffASCIIType tag = new TiffASCIIType(id);
        tag.setText(value);
        TagEntry.addEntry(entries, tag, slot);
    }

    protected void setShort(int id, int value, int slot)
    {
        TiffShortType tag = new TiffShortType(id);
        tag.setValues(new int[] { value });
        TagEntry.addEntry(entries, tag, slot);
    }

    protected TiffDataType getDataType(int id)
    {
        TiffDataType result = null;
        // Returns null for an id that was never added.
        if (entries.containsKey(id))
        {
            result = entries.get(id).getDataType();
        }
        return result;
    }

    /**
     * Pairs a tag with the slot it was filed under. Entries are created only by addEntry.
     */
    private static class TagEntry
    {
        private int slot;
        private TiffDataType dataType;

        public TagEntry()
        {
        }

        public int getSlot()
        {
            return slot;
        }

        TiffDataType getDataType()
        {
            return dataType;
        }

        public Object getValue()
        {
            Object result = null;
            // An entry without a tag yields null instead of throwing.
            if (dataType != null)
            {
                result = dataType.getValue();
            }
            return result;
        }

        public static void addEntry(Cache<TagEntry> entries, TiffDataType value, int slot)
        {
            // Checked before getId is called, so a null tag fails with the argument name rather
            // than a NullPointerException.
            if (value == null)
            {
                throw new ArgumentNullException2("value");
            }
            // Determine implicit slot.
            int id = value.getId();
            // The slot is derived in this order: the slot of an entry already stored under this
            // id, then the category TiffTags lists for the id, then 0. For example, an id already
            // stored in slot 2 keeps slot 2 when rewritten with -1.
            if (slot == -1)
            {
                // Lookup by key if key exists.
                if (entries.containsKey(id))
                {
                    slot = entries.get(id).getSlot();
                }
                else if (TiffTags.getTagCategories().containsKey(id))
                {
                    slot = TiffTags.getTagCategories().get(id);
                }
                else
                {
                    slot = 0;
                }
            }
            TagEntry entry = new TagEntry();
            entry.dataType = value;
            entry.slot = slot;
            // Use id as a key.
            entries.put(value.getId(), entry);
        }

        @Override
        public String toString()
        {
            return TypeUtils.as(this.getValue(), String.class);
        }
    }
}
