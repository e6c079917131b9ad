/*
 * Decodes binary record slices into tagged values on a LayoutNode. writeTrailer handles full
 * records: when the bottom-left slice holds at least 206 bytes and the node's objectTag4 left flag
 * is false, it runs writeLayout, writeNumberFormats, writeStyleSet and writeVisibility on the same
 * callback reader, then finalizeRecords. writeContent and writeBody use the same guard to decode
 * fixed-offset cell properties and bit flags, and writeContent also handles a 16-byte flagged
 * form. Keyed reads use tryRead with a one-element array as the out slot, and several keys and
 * offsets come from the extra state's primary mapping.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.conversions.Operators;
import com.belvovio.comparison.internal.layout5.base.system.Disposable;
import com.belvovio.comparison.internal.layout5.base.system.IntFormatter;

import java.util.Iterator;

final class StyleRecordWriter2 extends SheetFormatWriter {
    public StyleRecordWriter2(DocumentContext context) {
        super(context);
        // The public constructor creates a new RecordWriter2; the package-private one lets a
        // caller supply its own.
        this.setRecordWriter(new RecordWriter2());
    }

	StyleRecordWriter2(DocumentContext context, RecordWriter2 writer) {
        super(context);
        this.setRecordWriter(writer);
    }

    @Override
    protected BaseLayoutHelper createLayoutHelper() {
        return new IndexedLookup(this.getDataSource(), 1);
    }

    /**
     * Reads two keyed 16-bit values. A found slice of at least 2 bytes yields its unsigned first
     * value. For the first key, a shorter found slice falls back to the data source's default
     * integer, and a missing key leaves integerTag89 unchanged. For the second key, a short or
     * missing slice leaves integerTag88 unchanged.
     */
    private void writeFontProperties(LayoutNode pair0, Reader<ByteSlice> reader0) {
        ByteSlice slice = new ByteSlice();
        int key = this.getExtraState().getPrimaryInt(188744802);
        ByteSlice[] ref0 = {slice};
        // tryRead reports success and writes the found slice into ref0[0], which is then copied
        // back to slice.
        boolean condition = reader0.tryRead(key, ref0);
        slice = ref0[0];
        if (condition) {
            if (slice.size() >= 2) {
                ByteSlice item = slice.copy();
                // Masking with 0xFFFF keeps the value in 0 to 65535, so a -1 read becomes 65535.
                int val = BinaryValueConverter.readUShort(item, 0) & 0xFFFF;
                pair0.setValue(TypeTags.integerTag89.getKey(), Integer.valueOf(val));
            } else {
                pair0.setValue(TypeTags.integerTag89.getKey(), (Integer) this.getDataSource().getProperty(TypeCodes.defaultInteger.getKey()));
            }
        }

        key = this.getExtraState().getPrimaryInt(188744799);
        ref0[0] = slice;
        condition = reader0.tryRead(key, ref0);
        slice = ref0[0];
        if (condition && slice.size() >= 2) {
            condition = true;
        } else {
            condition = false;
        }

        if (condition) {
            ByteSlice item = slice.copy();
            int val = BinaryValueConverter.readUShort(item, 0) & 0xFFFF;
            pair0.setValue(TypeTags.integerTag88.getKey(), Integer.valueOf(val));
        }
    }

    @Override
    protected void writeLayout(LayoutNode pair0, Reader<ByteSlice> reader0, ByteSlice item0) {
        // A null cell record adds nothing to the layout; the remaining steps still run.
        LoadFormatInfo loadFormat0 = this.buildCellRecord(pair0, item0.copy(), reader0);
        if (loadFormat0 != null) {
            pair0.getLayout().add(loadFormat0);
        }

        ByteSlice slice = reader0.get(this.getSettings().getKeys().getExtensionKey()).copy();
        // The style and font passes run only when the extension key is non-zero and its slice has
        // content. Each pass reads from its own view of the same RecordIndex.
        boolean firstRun = this.getSettings().getKeys().getExtensionKey() != 0;
        if (firstRun && slice.isNonEmpty()) {
            RecordIndex buf = new RecordIndex(slice.copy());
            Reader<ByteSlice> readers = buf.asView();
            this.writeAllStyles(pair0, readers);
            Reader<ByteSlice> viewer = buf.asView();
            this.writeFontProperties(pair0, viewer);
        }

        // finalizeRecords runs whether or not the extension passes did.
        this.finalizeRecords(pair0);
    }

    @Override
    protected void writeContent(LayoutNode pair0, QuadPoints trailer0) {
        // Full records of at least 206 bytes with the objectTag4 left flag false get every cell
        // property. Flagged records of exactly 16 bytes only set the scale from the double at
        // offset 8. Any other shape is left alone.
        if (trailer0.getBottomLeft().size() >= 206 && !pair0.getValue(TypeTags.objectTag4.getKey()).getLeft()) {
            this.writeCellProps(pair0, trailer0.getBottomLeft().copy());
        } else if (pair0.getValue(TypeTags.objectTag4.getKey()).getLeft() && trailer0.getBottomLeft().size() == 16) {
            pair0.setScale(BinaryValueConverter.readDouble(trailer0.getBottomLeft().copy(), 8));
        }

    }

    /**
     * Reads fixed offsets of a record of at least 206 bytes, except one int whose offset comes
     * from the extra state. Dates go through readDateTime. Durations are minute counts turned into
     * ticks for durationFromTicks. Work values are doubles divided by 100, so 250.0 becomes 2.5
     * before workFromTicks. 16-bit codes are looked up in the primary or secondary map, giving -1
     * when missing.
     */
    private void writeCellProps(LayoutNode pair1, ByteSlice segment0) {
        pair1.setValue(TypeTags.decimalTag57.getKey(), BinaryValueConverter.readCurrency(segment0.copy(), 166).copy());
        pair1.setValue(TypeTags.listTag56.getKey(), this.getDataSource().durationFromTicks(BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(segment0.copy(), 48)).getTicks()).copy());
        pair1.setValue(TypeTags.dateTag55.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 76).toDate());
        pair1.setValue(TypeTags.dateTag54.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 72).toDate());
        pair1.setValue(TypeTags.listTag59.getKey(), this.getDataSource().workFromTicks(BinaryValueConverter.fromValue(Operators.convert(Double.valueOf(BinaryValueConverter.readDouble(segment0.copy(), 134) / 100.0D), 14)).getTicks()).copy());
        int key = this.getExtraState().getPrimaryInt(188744082);
        int uint0 = BinaryValueConverter.readInt(segment0.copy(), key);
        // The int read at the mapped offset is passed to getHandleAt to fetch the stored value.
        pair1.setValue(TypeTags.mapTag72.getKey(), this.getHandleAt(uint0));
        pair1.setValue(TypeTags.dateTag73.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 80).toDate());
        pair1.setValue(TypeTags.integerTag71.getKey(), Integer.valueOf(CodeLookup.lookup(this.getPrimaryMap(), Integer.valueOf(BinaryValueConverter.readUShort(segment0.copy(), 56) & 0xFFFF), -1)));
        pair1.setValue(TypeTags.decimalTag52.getKey(), BinaryValueConverter.readCurrency(segment0.copy(), 150).copy());
        pair1.setValue(TypeTags.dateTag5.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 98).toDate());
        pair1.setValue(TypeTags.dateTag74.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 122).toDate());
        // The 16-bit value at offset 46 is used twice. Masked, it keys the byte lookup whose
        // result, or -1 when the key is missing, goes with the duration at offset 42. Its bit 0x20
        // sets objectTag24. For 0x25 the key is 37 and the flag is true.
        int itemCode = BinaryValueConverter.readUShort(segment0.copy(), 46);
        byte num = CodeLookup.lookupByte(this.getByteLookup(), Integer.valueOf(itemCode & 0xFFFF), (byte) -1);
        FormattedNumber formattedNumber0 = this.getDataSource().durationFromSpan(BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(segment0.copy(), 42)), num);
        pair1.setValue(TypeTags.listTag14.getKey(), formattedNumber0.copy());
        boolean bool0 = (itemCode & 32) != 0;
        BooleanPair pair0 = new BooleanPair(bool0);
        pair1.setValue(TypeTags.objectTag24.getKey(), (Object) pair0.copy());
        pair1.setValue(TypeTags.dateTag37.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 8).toDate());
        pair1.setValue(TypeTags.dateTag36.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 106).toDate());
        pair1.setValue(TypeTags.dateTag13.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 68).toDate());
        pair1.setValue(TypeTags.doubleTag48.getKey(), Double.valueOf(BinaryValueConverter.readDouble(segment0.copy(), 158) / 100.0D));
        pair1.setValue(TypeTags.integerTag49.getKey(), Integer.valueOf(IndexMapping2.lookupIndex(segment0.copy(), 96)));
        pair1.setValue(TypeTags.dateTag39.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 110).toDate());
        pair1.setValue(TypeTags.dateTag38.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 12).toDate());
        writeFontColor(pair1, segment0.copy());
        pair1.setValue(TypeTags.integerTag10.getKey(), Integer.valueOf(BinaryValueConverter.readUShort(segment0.copy(), 55) & 0xFFFF));
        pair1.setValue(TypeTags.integerTag50.getKey(), Integer.valueOf(BinaryValueConverter.readUShort(segment0.copy(), 90) & 0xFFFF));
        pair1.setValue(TypeTags.integerTag51.getKey(), Integer.valueOf(BinaryValueConverter.readUShort(segment0.copy(), 92) & 0xFFFF));
        pair1.setValue(TypeTags.integerTag11.getKey(), Integer.valueOf(BinaryValueConverter.readUShort(segment0.copy(), 88) & 0xFFFF));
        pair1.setValue(TypeTags.decimalTag64.getKey(), BinaryValueConverter.readCurrency(segment0.copy(), 114).copy());
        pair1.setValue(TypeTags.listTag16.getKey(), this.getDataSource().workFromTicks(BinaryValueConverter.fromValue(Operators.convert(Double.valueOf(BinaryValueConverter.readDouble(segment0.copy(), 126) / 100.0D), 14)).getTicks()).copy());
        pair1.setValue(TypeTags.listTag63.getKey(), this.getDataSource().durationFromTicks(BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(segment0.copy(), 52)).getTicks()).copy());
        pair1.setValue(TypeTags.listTag65.getKey(), this.getDataSource().workFromTicks(BinaryValueConverter.fromValue(Operators.convert(Double.valueOf(BinaryValueConverter.readDouble(segment0.copy(), 142) / 100.0D), 14)).getTicks()).copy());
        pair1.setValue(TypeTags.dateTag18.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 20).toDate());
        pair1.setValue(TypeTags.dateTag12.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 64).toDate());
        pair1.setValue(TypeTags.dateTag17.getKey(), BinaryValueConverter.readDateTime(segment0.copy(), 16).toDate());
        pair1.setValue(TypeTags.integerTag3.getKey(), Integer.valueOf(CodeLookup.lookup(this.getSecondaryMap(), Integer.valueOf(BinaryValueConverter.readUShort(segment0.copy(), 94) & 0xFFFF), -1)));
        this.writeMargins(pair1, segment0.copy());
        pair1.setLevel(BinaryValueConverter.readInt(segment0.copy(), 36));
    }

    @Override
    protected void writeBody(LayoutNode pair0, QuadPoints trailer0) {
        // Uses the same size and flag guard as writeContent, but reads the bits from the
        // bottom-right slice.
        if (trailer0.getBottomLeft().size() >= 206 && !pair0.getValue(TypeTags.objectTag4.getKey()).getLeft()) {
            this.writeBoolFlags(pair0, trailer0.getBottomRight().copy());
        }

    }

    /**
     * Most flags are one bit of a byte in the slice, masked with 255 first so the signed byte is
     * treated as 0 to 255. Three flags come from the extra state's primary matches instead. For
     * byte 10 equal to 0x8A, objectTag84, objectTag85 and objectTag83 are all true.
     */
    private void writeBoolFlags(LayoutNode pair0, ByteSlice segment0) {
        BooleanPair pair1 = new BooleanPair(this.getExtraState().matchesPrimary(188743699, segment0.copy()));
        pair0.setValue(TypeTags.objectTag26.getKey(), (Object) pair1);
        pair0.setValue(TypeTags.booleanTag29.getKey(), Boolean.valueOf(this.getExtraState().matchesPrimary(188743751, segment0.copy())));
        boolean bool0 = (segment0.byteAt(8) & 255 & 32) != 0;
        pair1 = new BooleanPair(bool0);
        pair0.setValue(TypeTags.objectTag25.getKey(), (Object) pair1);
        bool0 = (segment0.byteAt(10) & 255 & 128) != 0;
        pair1 = new BooleanPair(bool0);
        pair0.setValue(TypeTags.objectTag84.getKey(), (Object) pair1);
        bool0 = (segment0.byteAt(10) & 255 & 2) != 0;
        pair1 = new BooleanPair(bool0);
        pair0.setValue(TypeTags.objectTag83.getKey(), (Object) pair1);
        bool0 = (segment0.byteAt(11) & 255 & 16) != 0;
        pair1 = new BooleanPair(bool0);
        pair0.setValue(TypeTags.objectTag20.getKey(), (Object) pair1);
        // This flag is inverted: it is true when bit 0x02 of byte 12 is clear, and its pair is
        // built with the extra true argument.
        bool0 = (segment0.byteAt(12) & 255 & 2) == 0;
        pair1 = new BooleanPair(bool0, true);
        pair0.setValue(TypeTags.objectTag99.getKey(), (Object) pair1);
        bool0 = (segment0.byteAt(13) & 255 & 4) != 0;
        pair1 = new BooleanPair(bool0);
        pair0.setValue(TypeTags.objectTag75.getKey(), (Object) pair1);
        bool0 = (segment0.byteAt(13) & 255 & 2) != 0;
        pair1 = new BooleanPair(bool0);
        pair0.setValue(TypeTags.objectTag76.getKey(), (Object) pair1);
        bool0 = (segment0.byteAt(10) & 255 & 8) != 0;
        pair1 = new BooleanPair(bool0);
        pair0.setValue(TypeTags.objectTag85.getKey(), (Object) pair1);
        boolean bool1 = this.getExtraState().matchesPrimary(188743926, segment0.copy());
        pair1 = new BooleanPair(bool1);
        pair0.setValue(TypeTags.objectTag28.getKey(), (Object) pair1);
    }

    private void writeAllStyles(LayoutNode pair0, Reader<ByteSlice> reader0) {
        // Writes cells at indices 1 through 10, not 0 through 9.
        for (int i = 0; i < 10; i++) {
            this.writeCellAt(pair0, i + 1, reader0);
        }

    }

    @Override
    void writeNumberFormats(LayoutNode pair0, Reader<ByteSlice> reader0) {
        AbstractCharCodeMap longIntMap = this.getDataSource().getContext().getTables().getIdMap();

        Iterator it = CodeTables.getIds().getIterator();

        try {
            while (true) {
                if (!it.hasNext()) {
                    break;
                }

                Object serial0 = it.next();
                int key = Operators.unbox(serial0, int.class).intValue();
                int searchKey = longIntMap.getValue(key);
                ByteSlice slice = new ByteSlice();
                boolean condition0;
                ByteSlice[] ref0 = {slice};
                condition0 = reader0.tryRead(searchKey, ref0);
                slice = ref0[0];
                // condition0 ends up meaning skip, so the change info is built only when it is
                // false.
                if (condition0 && slice.size() >= 22) {
                    condition0 = false;
                } else {
                    condition0 = true;
                }

                if (!condition0) {
                    ChangeInfo2 changeInfo0 = new ChangeInfo2();
                    String str0 = IntFormatter.format(((Integer) CodeTables
                            .getIdPairs().get_Item(Integer.valueOf(key))).intValue());
                    changeInfo0.setDocumentName(str0);
                    int index0 = BinaryValueConverter.readInt(slice.copy(), 0);
                    changeInfo0.setIndex(index0);
                    pair0.getDocument().add(changeInfo0);
                }
            }
        } finally {
            if (Operators.is(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }

        }

    }

    @Override
    protected void writeStyleSet(LayoutNode pair0, Reader<ByteSlice> reader0) {
        // The base class writes first; this override then adds the name.
        super.writeStyleSet(pair0, reader0);
        ByteSlice slice = new ByteSlice();
        ByteSlice[] ref0 = {slice};
        boolean condition;
        condition = !reader0.tryRead(this.getSettings().getKeys().getNameKey(), ref0);
        ref0[0].copyInto(slice);
        if (!condition) {
            String str0;
            // A 4-byte slice holding -1 stores a null name, and anything else is read as a
            // null-terminated string. A missing key leaves stringTag8 unchanged.
            if (slice.size() == 4 && BinaryValueConverter.readInt(slice.copy(), 0) == -1) {
                str0 = null;
            } else {
                str0 = BinaryValueConverter.readNullTerminatedString(slice.copy());
            }

            pair0.setValue(TypeTags.stringTag8.getKey(), str0);
        }

    }

    @Override
    protected void writeTrailer(LayoutNode pair1, QuadPoints trailer0) {

        // Only full records are processed, and all passes share the callback reader.
        // finalizeRecords runs once inside writeLayout and again after writeVisibility.
        if (trailer0.getBottomLeft().size() >= 206 && !pair1.getValue(TypeTags.objectTag4.getKey()).getLeft()) {
            this.writeLayout(pair1, trailer0.getCallback(),
                    trailer0.getBottomLeft().copy());
            this.writeNumberFormats(pair1, trailer0.getCallback());
            this.writeStyleSet(pair1, trailer0.getCallback());
            this.writeVisibility(pair1, trailer0.getBottomRight().copy(),
                    trailer0.getCallback());
            this.finalizeRecords(pair1);
            return;
        }

    }

}
