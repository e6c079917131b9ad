/*
 * Holds seven named descriptor values in a dictionary and writes them as a descriptor block.
 * getSize adds a 22-byte fixed prefix to each entry's data size and pads the total. writeContent
 * emits the record header, the same prefix, the entry count and then the entries. The seven
 * defaults are created on construction, and the typed accessors cast the stored values back to
 * their default types. addEntry can add extra entries or replace a default by key name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.properties2.BooleanProperty;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.imaging.BinaryStream;

import java.util.Arrays;
import java.util.Iterator;

/**
 * <summary>
 * Adjustment settings record class.
 * </summary>
 */
public class AdjustmentSettings extends ByteRecord {
    private Dictionary2<String, DescriptorValue> entries;
    /**
     * Sets the write order: writeContent emits these keys first, in this order, then any extra
     * entries. initEntries relies on the first four being integer descriptors and the last three
     * boolean ones.
     */
    private String[] keyNames = {"Vrsn", "Brgh", "Cntr", "means", "Lab ", "useLegacy", "Auto"};

    public AdjustmentSettings() {
        this.entries = new Dictionary2<String, DescriptorValue>(7);
        // Must run before setMeans and setVersion, because those look up their entries by key and
        // get_Item would have nothing to return for them.
        this.initEntries();
        this.setMeans(127);
        this.setVersion(1);
    }

    @Override
    public int getId() {
        return 1130841444;
    }

    public final void setVersion(int value) {
        ((IntDescriptor) this.entries.get_Item("Vrsn")).setValue(value);
    }

    public final int getBrightness() {
        // The cast assumes the default type, so if addEntry replaced this key with a value of
        // another type the cast fails.
        return ((IntDescriptor) this.entries.get_Item("Brgh")).getValue();
    }

    public final int getContrast() {
        return ((IntDescriptor) this.entries.get_Item("Cntr")).getValue();
    }

    public final void setMeans(int value) {
        ((IntDescriptor) this.entries.get_Item("means")).setValue(value);
    }

    public final boolean isUseLegacy() {
        return ((BooleanProperty) this.entries.get_Item("useLegacy")).getValue();
    }

    @Override
    public int getSize() {
        //version + null + class id + descriptor count
        int size = 4 + 6 + 8 + 4;

        if (entries != null) {
            Iterator iterator = entries.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    DescriptorValue descriptorValue = (DescriptorValue) iterator.next();
                    if (descriptorValue != null) {
                        size += descriptorValue.getDataSize();
                    }
                }
            } finally {
                if (iterator instanceof Disposable) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Example: 22 prefix bytes plus entries of 10 and 12 data bytes give 44, which paddedSize
        // then rounds as ResourceUtil defines.
        return ResourceUtil.paddedSize(size);
    }

    @Override
    public void writeContent(BinaryStream stream, int flags) {
        writeHeader(stream);
        // The position just after the header is handed to writeBlockSize, so the block size is
        // measured from here once all content is written.
        long dataStart = stream.getPosition();
        stream.write(ByteConverter.toBytes(16));
        //name: null
        StringCodec.writeCString(stream, "\0");
        ClassId cls = new ClassId("null");
        cls.write(stream);
        // The count is the dictionary size, while the entries themselves are written by walking
        // keyNames and then any other entries.
        stream.write(ByteConverter.toBytes(this.entries.size()));
        for (String keyName : this.keyNames) {
            this.entries.get_Item(keyName).write(stream);
        }
        Iterator iterator = this.entries.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                DescriptorValue descriptorValue = (DescriptorValue) iterator.next();
                // Skips entries already written in the keyNames pass, so a default replaced
                // through addEntry is written once, in its fixed slot.
                if (!Arrays.asList(this.keyNames).contains(descriptorValue.getKeyName().asString())) {
                    descriptorValue.write(stream);
                }
            }
        } finally {
            if (iterator instanceof Disposable) {
                ((Disposable) iterator).dispose();
            }
        }

        ResourceUtil.writeBlockSize(stream, dataStart);
    }

    public final void addEntry(DescriptorValue entry) {
        // Keys the entry by its own key name, so a name matching a default overwrites it and any
        // other name becomes an extra entry.
        this.entries.set_Item(entry.getKeyName().asString(), entry);
    }

    // adds entries with default values
    private void initEntries() {
        for (int i = 0; i < 4; i++) {
            String key = this.keyNames[i];
            this.entries.addItem(key, new IntDescriptor(new ClassId(key)));
        }
        for (int i = 4; i < 7; i++) {
            String key = this.keyNames[i];
            this.entries.addItem(key, new BooleanProperty(new ClassId(key)));
        }
    }

}
