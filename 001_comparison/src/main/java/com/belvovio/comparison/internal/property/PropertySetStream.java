/*
 * Parses a property set stream: a fixed header, one or two sections, and the typed values those
 * sections index. readPropertySet reads the header fields in order. For each section it then reads
 * the flags, count and index entries, has PropertyTable.readHeader find the code page, and seeks
 * to each entry's offset to decode a value through readPropertyValue. That method uses
 * PropertyFactory for typed values and DictionaryPropertyValue for key 0. The reader must start at
 * the beginning of the stream, since every later position is computed from offsets read out of the
 * stream.
 */
package com.belvovio.comparison.internal.property;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.propertymodel.IDictionaryPropertyValue;
import com.belvovio.comparison.internal.propertymodel.IProperty;
import com.belvovio.comparison.internal.propertymodel.IPropertyValue;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;

/**
 * Represents PropertySet stream
 */
public class PropertySetStream {

    private GlobalIdFactory firstFormatId = new GlobalIdFactory();
    private GlobalIdFactory secondFormatId = new GlobalIdFactory();
    private GlobalIdFactory dictFormatId = new GlobalIdFactory();


    private int versionMajor;
    private int versionMinor;
    private long size;
    private long layoutFlags;
    /**
     * Main and dictionary offsets are unsigned 32-bit values kept in longs; each section's entry
     * offsets are added to them to reach the values.
     */
    private long mainOffset;
    private long dictOffset;
    private PropertyTable primarySection;
    private PropertyTable secondarySection;

    public final void setVersionMajor(int value) {
        this.versionMajor = value;
    }

    public final void setVersionMinor(int value) {
        this.versionMinor = value;
    }

    public final void setSize(long value) {
        this.size = value;
    }

    public final void setFirstFormatId(GlobalIdFactory value) {
        this.firstFormatId = value.copy();
    }

    public final long getLayoutFlags() {
        return this.layoutFlags;
    }

    public final void setLayoutFlags(long value) {
        this.layoutFlags = value;
    }

    public final GlobalIdFactory getSecondFormatId() {
        return this.secondFormatId.copy();
    }

    public final void setSecondFormatId(GlobalIdFactory value) {
        this.secondFormatId = value.copy();
    }

    public final long getMainOffset() {
        return this.mainOffset;
    }

    public final void setMainOffset(long value) {
        this.mainOffset = value;
    }

    public final void setDictFormatId(GlobalIdFactory value) {
        this.dictFormatId = value.copy();
    }

    public final long getDictOffset() {
        return this.dictOffset;
    }

    public final void setDictOffset(long value) {
        this.dictOffset = value;
    }

    public final PropertyTable getPrimarySection() {
        return this.primarySection;
    }

    public final void setPrimarySection(PropertyTable value) {
        this.primarySection = value;
    }

    public final PropertyTable getSecondarySection() {
        return this.secondarySection;
    }

    public final void setSecondarySection(PropertyTable value) {
        this.secondarySection = value;
    }

    /**
     * The header is read strictly in order: two 16-bit versions, a 32-bit size, a 16-byte id,
     * 32-bit layout flags, a second 16-byte id and the main offset, 48 bytes in all. When the
     * layout flags equal 2, a further id and offset bring the header to 68 bytes. The primary
     * section's flags and count are read straight after, from the current position.
     */
    public final void readPropertySet(ByteStreamReader reader) {
        // Read the header
        this.setVersionMajor((int) (long) reader.readUInt16());
        this.setVersionMinor((int) (long) reader.readUInt16());
        this.setSize(reader.readUInt32());
        this.setFirstFormatId(new GlobalIdFactory(reader.readBytes(16)));
        this.setLayoutFlags(reader.readUInt32());
        // Read the stream ids & offsets
        this.setSecondFormatId(new GlobalIdFactory(reader.readBytes(16)));
        this.setMainOffset(reader.readUInt32());

        // Only the exact value 2 enables the dictionary parts. Any other value, such as 3, skips
        // both the extra header fields and the second section, and the secondary section then
        // stays null.
        if ((this.getLayoutFlags() & 0xFFFFFFFFL) == 2L) {
            this.setDictFormatId(new GlobalIdFactory(reader.readBytes(16)));
            this.setDictOffset(reader.readUInt32());
        }

        // Read primary section
        this.setPrimarySection(new PropertyTable());
        this.getPrimarySection().setFlags(reader.readUInt32());
        this.getPrimarySection().setCount(reader.readUInt32());

        // Entries are read inline as key/offset pairs and the count is treated as unsigned. They
        // must all be in place before readHeader, which searches them for key 1, and the values
        // loop below needs the code page that readHeader finds.
        for (int i = 0; i < (this.getPrimarySection().getCount() & 0xFFFFFFFFL); i++) {
            IndexEntry indexEntry = new IndexEntry();
            indexEntry.setKey(reader.readUInt32());
            indexEntry.setOffset(reader.readUInt32());
            this.getPrimarySection().getEntries().addItem(indexEntry);
        }

        // Read section header
        this.getPrimarySection().readHeader((int) this.getMainOffset(), reader);

        // Read values
        for (int i = 0; i < (this.getPrimarySection().getCount() & 0xFFFFFFFFL); i++) {
            // Each value's position is the section base plus the entry's offset, wrapped to 32
            // bits; for example, base 48 and offset 24 seek to 72. Because every value is reached
            // by a seek, the entries need not follow stream order, and values are added in entry
            // order.
            reader.getBaseStream().seek((this.getMainOffset() & 0xFFFFFFFFL) + (this.getPrimarySection().getEntries().get_Item(i).getOffset() & 0xFFFFFFFFL) & 0xFFFFFFFFL, 0);
            this.getPrimarySection().getValues().addItem(
                    this.readPropertyValue(this.getPrimarySection().getEntries().get_Item(i).getKey(),
                            this.getPrimarySection().getHeader().getCodePage(), reader));
        }

        // Read second section
        if ((this.getLayoutFlags() & 0xFFFFFFFFL) == 2L) {
            //Set position to the second section
            reader.getBaseStream().seek(this.getDictOffset() & 0xFFFFFFFFL, 0);

            // Read second section
            this.setSecondarySection(new PropertyTable());
            // The dictionary offset serves both as the position of the second section and as the
            // base for its entry offsets, the same way the main offset serves the primary section.
            this.getSecondarySection().setFlags(reader.readUInt32());
            this.getSecondarySection().setCount(reader.readUInt32());

            for (int i = 0; i < (this.getSecondarySection().getCount() & 0xFFFFFFFFL); i++) {
                IndexEntry indexEntry = new IndexEntry();
                indexEntry.setKey(reader.readUInt32());
                indexEntry.setOffset(reader.readUInt32());
                this.getSecondarySection().getEntries().addItem(indexEntry);
            }

            // Section header
            this.getSecondarySection().readHeader((int) this.getDictOffset(), reader);

            // Read values
            for (int i = 0; i < (this.getSecondarySection().getCount() & 0xFFFFFFFFL); i++) {
                reader.getBaseStream().seek((this.getDictOffset() & 0xFFFFFFFFL) + (this.getSecondarySection().getEntries().get_Item(i).getOffset() & 0xFFFFFFFFL) & 0xFFFFFFFFL, 0);
                this.getSecondarySection().getValues().addItem(
                        this.readPropertyValue(this.getSecondarySection().getEntries().get_Item(i).getKey(),
                                this.getSecondarySection().getHeader().getCodePage(), reader));
            }
        }
    }

    /**
     * Reads a property value; property id 0 holds the dictionary
     */
    private IProperty readPropertyValue(long propId, int codePage, ByteStreamReader reader) {
        IProperty propertyValue;
        // Key 0 marks the dictionary, which has no type header and is read by
        // DictionaryPropertyValue with the section's code page. Every other key starts with a
        // 16-bit type code and a 16-bit word that is discarded.
        if ((propId & 0xFFFFFFFFL) != 0L) {
            // The property value is present. Identify its type.
            int type = reader.readUInt16() & 0xFFFF;
            reader.readUInt16();
            // Created with padding on, so the read ends on a four-byte boundary counted from just
            // after the four-byte type header.
            IPropertyValue typedValue = PropertyFactory.getInstance().createPropertyValue(type, codePage);
            typedValue.readFrom(reader);
            propertyValue = typedValue;
        } else {
            IDictionaryPropertyValue dictionary = new DictionaryPropertyValue(codePage);
            dictionary.readFrom(reader);
            propertyValue = dictionary;
        }
        return propertyValue;
    }

    /**
     * Represents identifiers and offsets
     */
    private static class IdLists {
        private ItemList<Long> ids;
        private ItemList<Long> offsets;

        public final void setIds(ItemList<Long> value) {
            this.ids = value;
        }

        public final void setOffsets(ItemList<Long> value) {
            this.offsets = value;
        }

        public IdLists() {
            this.setOffsets(new ItemList<Long>());
            this.setIds(new ItemList<Long>());
        }
    }
}
