package com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.exif;

import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.formats.tiff.CompositeDocumentLoader;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.formats.tiff.TiffRational;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.formats.tiff.tagtypes.TiffRationalType;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.formats.tiff.tagtypes.TiffShortType;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.system.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.system.Disposable;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.util.TypeUtils;

import java.util.Iterator;

/**
 * Holds TIFF tags keyed by tag id alone, each tagged with the subfile (section) it belongs to, so
 * one id can sit in only one section at a time.
 */
public class TiffTagStore {
    /**
     * Pairs a stored tag with its section number.
     */
    private static class Entry
    {
        /**  
         Subfile the tag belongs to.
        */      
        private int section;
        public final int getSection()
        {
            return this.section;
        }
        private void setSection(int value)
        {
            this.section = value;
        }

        private CompositeDocumentLoader item;

        /** 
         Gets CompositeDocumentLoader.
        
        */        
        public final CompositeDocumentLoader getItem()
        {
            return this.item;
        }
        private void setItem(CompositeDocumentLoader value)
        {
            this.item = value;
        }

        public final Object getValue()
        {
            Object result = null;
            if (this.getItem() != null)
                result = this.getItem().getValue();

            return result;
        }

        @Override
        public String toString()
        {
            return TypeUtils.castAs(this.getValue(), String.class);
        }

        /** 
         Method adds entry to store
        
         @param entries TIFF tag map.
         @param compositeDocumentLoader CompositeDocumentLoader.
         @param section Subfile identifier, or -1 to pick it automatically.
        */
        public static void addEntry(ItemMap<Integer, Entry> entries, CompositeDocumentLoader compositeDocumentLoader,
                                    int section)
        {
            if (compositeDocumentLoader == null)
            {
                throw new ArgumentNullException("value");
            }

            int key = compositeDocumentLoader.getId();

            // -1 takes the section of an existing entry, else the tag's default section, else 0
            if (section == -1)
            {
                // An existing entry wins first, so re-setting a tag with -1 keeps its current
                // section instead of falling back to the default.
                if (entries.containsKey(key))
                    section = entries.get_Item(key).getSection();
                else if (TagSections.defaultSections.containsKey(key))
                    section = TagSections.defaultSections.get_Item(key).intValue();
                else
                    section = 0;
            }

            Entry stored = new Entry();
            stored.setItem(compositeDocumentLoader);
            stored.setSection(section);

            // Stores under the same id used for the lookup above, so a later add for that id takes
            // the place of the earlier entry, whatever its section.
            entries.set_Item(compositeDocumentLoader.getId(), stored);
        }
    }

    private final ItemMap<Integer, Entry> entries = new ItemMap<Integer, Entry>();

    /** 
     Determines whether TIFF tag exists.
     @param tagId The TIFF tag id.
     @return True if TIFF tag exists, False otherwise.
    */
    protected boolean exists(int tagId)
    {
        return this.entries.containsKey(tagId);
    }

    /** 
     Gets all tag values from one subfile.
     @param section The subfile identifier, or -1 for all subfiles.
     @return Array of TIFF tag values.
    */
    protected CompositeDocumentLoader[] getValues(int section)
    {
        ElementList<CompositeDocumentLoader> entries = new ElementList<CompositeDocumentLoader>();
        // Iterates the map's values directly; the enumerator is disposed in the finally block
        // whether or not the loop throws.
        Iterator enumerator = this.entries.getValueCollection().getEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                Entry entry = (Entry) enumerator.next();
                // Section -1 matches every entry, so getValues(-1) returns the whole store.
                if (section == -1 || entry.getSection() == section)
                    entries.addItem(entry.getItem());
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                ((Disposable)enumerator).dispose();
        }

        return (CompositeDocumentLoader[]) entries.toArray(new CompositeDocumentLoader[0]);
    }

    /** 
     Sets all values, corresponding to one subfile.
     @param section Subfile identifier; -1 clears the store first.
     @param entries Array of TIFF tag values.
    */
    protected void setEntries(int section, CompositeDocumentLoader[] entries)
    {
        // With -1 the store is emptied first, so in the adds below no existing entry can be found
        // and each tag takes its default section, or 0.
        if (section == -1)
            this.entries.clear();

        // A null array only clears (for -1) or leaves the store unchanged.
        if (entries != null)
        {
            for (CompositeDocumentLoader entry : entries)
                Entry.addEntry(this.entries, entry, section);
        }
    }

    /** 
     Gets TIFF rational value.
     @param tag The TIFF tag id.
     @return TIFF rational value.
    */
    protected TiffRational getTiffRationalValue(int tag)
    {
        TiffRational result = null;

        CompositeDocumentLoader item = this.getEntry(tag);

        // Null when the tag is absent, holds another field type, or has no rationals; only the
        // first rational is returned.
        if (TypeUtils.isInstanceOf(item, TiffRationalType.class))
        {
            TiffRationalType rational = ((TiffRationalType)item);
            if (rational.getRationals().length > 0)
                result = rational.getRationals()[0];
        }

        return result;
    }

    protected void setTiffRationalValue(int tag, TiffRational value, int section)
    {
        // Replaces any previous field for this tag with a single-value rational field.
        TiffRationalType field = new TiffRationalType(tag);
        field.setRationals(new TiffRational[] { value });
        Entry.addEntry(this.entries, field, section);
    }

    /** 
     Gets TIFF short value.
     @param key The TIFF tag id.
     @param defaultValue Default value.
     @return Short TIFF value.
    */
    protected int getTiffShortValue(int key, int defaultValue)
    {
        int result = defaultValue;

        CompositeDocumentLoader item = this.getEntry(key);

        // Falls back to defaultValue when the tag is absent, is not a short field or is empty.
        if (TypeUtils.isInstanceOf(item, TiffShortType.class))
        {
            TiffShortType short_ = ((TiffShortType)item);
            if (short_.getValues().length > 0)
                result = short_.getValues()[0];
        }

        return result;
    }

    protected void setTiffShortValue(int key, int value, int section)
    {
        TiffShortType field = new TiffShortType(key);
        field.setValues(new int[] { value });
        Entry.addEntry(this.entries, field, section);
    }    

    /** 
     Gets one TIFF tag value.
     @param tag The TIFF tag id.
     @return TIFF tag value if tag exists, null otherwise.
    */
    protected CompositeDocumentLoader getEntry(int tag)
    {
        CompositeDocumentLoader result = null;

        if (this.entries.containsKey(tag))
            result = this.entries.get_Item(tag).getItem();

        return result;
    }
}
