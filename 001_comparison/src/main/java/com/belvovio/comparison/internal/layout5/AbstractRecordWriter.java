package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.IntegerMap;

abstract class AbstractRecordWriter extends GlyphMapBase<LayoutNode, Byte> {
    /**
     * Constructor
     * <param name="sources">Source blocks by key</param>
     */
    protected AbstractRecordWriter(IntegerMap<Integer, ByteSlice> sources) {
        setEntryCount(1336);
        setKeys(new int[]{131092, 50331668});
        setTablesByKey(sources);
        setEntries(new LinkSpec[getEntryCount()]);
    }

    /// <summary>
    /// Writes index, id and level of a record into the container and applies its entries;
    /// empty tags and tags of length 8 or 16 are skipped
    /// </summary>
    protected final void writeRecord(int index, LayoutNode container, Reader<ByteSlice> view, ByteSlice tag, ByteSlice data) {
        if (!tag.hasData() || tag.getLength() == 16 || tag.getLength() == 8) {
            return;
        }

        container.setValue(TypeTags.integerTag0.getKey(), Integer.valueOf(index));

        container.setValue(TypeTags.integerTag1.getKey(), BinaryValueConverter.toInt32(tag.getTopLeft(), 4));

        container.setLevel(BinaryValueConverter.toInt32(tag.getTopLeft(), 36));

        // write values
        super.applyEntries(container, view, tag.getTopLeft(), data.getTopLeft());
    }

    /**
     * Writes entries
     * <param name="index">Section index</param>
     * <param name="entry">Target node</param>
     * <param name="document">Document instance</param>
     * <param name="calendars">Calendars list</param>
     */
    public abstract void writeEntry(int index, LayoutNode entry, QuadPoints blocks, Document2 document, IntegerMap<Integer, CalendarRule> calendars, ShapeIndexMaps level);
}
