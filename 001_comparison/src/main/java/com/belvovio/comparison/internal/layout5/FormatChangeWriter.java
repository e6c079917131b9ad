/*
 * Decodes format-change properties from binary sheet records into a comparison element, as a
 * specialised sheet format writer. The overridden hooks writeContent, writeBody and writeTrailer
 * receive a quad of byte slices and return at once unless the bottom-left slice is longer than 263
 * bytes and objectTag4's left flag is false. writeContent decodes dozens of typed fields from the
 * bottom-left slice, writeBody decodes flag bits from the bottom-right slice, and writeTrailer
 * drives row, number-format, style and visibility output through the callback reader. Most field
 * offsets come from the TableEntryBuilder installed in the constructor.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

final class FormatChangeWriter extends SheetFormatWriter {
    public FormatChangeWriter(DocumentContext documentContext) {
        super(documentContext);
        // getExtraState() supplies the offsets for nearly every decoder below, so the builder is
        // installed straight after the base constructor.
        setExtraState(new TableEntryBuilder());
    }

    @Override
    protected PageNodeCollector createLayoutHelper() {
        return new IndexedLookup(getDataSource(), 1);
    }

    /**
     * Reads two optional records located through extra-state keys. When the first is found, its
     * first two bytes give integerTag89; a found record shorter than two bytes falls back to the
     * data source's default code. When the second is found, its first two bytes give integerTag88.
     * Masking with 65535 keeps each result in 0..65535, so a raw -1 becomes 65535.
     */
    private void writeFontProperties(ComparisonElement table, Reader<ByteSlice> firstSource) {
        ByteSlice slice = new ByteSlice();
        ByteSlice[] sliceRef = {slice};
        boolean found = firstSource.readInto(getExtraState().getPrimaryInt(188744802), sliceRef);
        // readInto hands its result back through the holder array, so that result is copied into
        // the local slice before it is read.
        sliceRef[0].copyInto(slice);
        if (found) {
            if (slice.size() >= 2) {
                table.setValue(TypeTags.integerTag89.copy(), BinaryValueConverter.readUShort(slice.copy(), 0) & 65535);
            } else {
                table.setValue(TypeTags.integerTag89.copy(), getDataSource().getValue(TypeCodes.defaultCode.copy()));
            }
        }

        // The holder is pointed back at the local slice so the second read does not start from
        // whatever slice the first read left in it.
        sliceRef[0] = slice;
        boolean lengthValid = firstSource.readInto(getExtraState().getPrimaryInt(188744799), sliceRef)
                && (sliceRef[0].size() >= 0);
        sliceRef[0].copyInto(slice);
        if (lengthValid) {
            table.setValue(TypeTags.integerTag88.copy(), BinaryValueConverter.readUShort(slice.copy(), 0) & 65535);
        }
    }

    @Override
    protected void writeRowBlock(ComparisonElement tableGrid, Reader<ByteSlice> settingsSource, ByteSlice info) {
        ComparisonNode cell = buildCellRecord(tableGrid, info.copy(), settingsSource);
        if (cell != null) {
            tableGrid.getLayout().add(cell);
        }

        writeLevelProperties(tableGrid, settingsSource);
        finalizeRecords(tableGrid);
    }

    @Override
    protected void writeContent(ComparisonElement tableProps, QuadPoints byteArrays) {
        // Only records longer than 263 bytes carry these properties.
        if ((byteArrays.getBottomLeft().size() <= 263) || tableProps.getValue(TypeTags.objectTag4.copy()).getLeft()) {
            return;
        }

        writeStyleProperties(tableProps, byteArrays.getBottomLeft().copy());
        writeIndent(tableProps, byteArrays.getBottomLeft().copy());
        writeMargins(tableProps, byteArrays.getBottomLeft().copy());
    }

    /**
     * Each field is read at an offset from getPrimaryInt, except the flag word, which uses
     * getSecondaryInt(0), and is stored under its tag, with a fresh copy of data passed to every
     * reader. Currency fields become decimals, date-times become Date values, minute counts become
     * magnitudes wrapped by numberFrom, and hundredfold doubles are divided by 100 before scaling.
     */
    private void writeStyleProperties(ComparisonElement props, ByteSlice data) {
        int primaryValue = getExtraState().getPrimaryInt(188743687);
        props.setValue(TypeTags.decimalTag57.copy(), BinaryValueConverter.readCurrency(data.copy(), primaryValue).toDecimal());
        int magnitude = BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(data.copy(), getExtraState().getPrimaryInt(188743708))).toMagnitude();
        props.setValue(TypeTags.listTag56.copy(), getDataSource().numberFrom(magnitude).copy());
        props.setValue(TypeTags.dateTag55.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743722)).toDate());
        props.setValue(TypeTags.dateTag54.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743721)).toDate());
        // The stored value is a hundredfold one: a raw 1250.0 gives 12.5, which scaleToLong then
        // takes with 14 before it is converted to a magnitude.
        double fractional = BinaryValueConverter.readDouble(data.copy(), getExtraState().getPrimaryInt(188743682)) / 100.0;
        int magnitude2 = BinaryValueConverter.fromDecimal(com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables.scaleToLong(fractional, 14)).toMagnitude();
        props.setValue(TypeTags.listTag59.copy(), getDataSource().numberFromScaled(magnitude2).copy());
        int handleId = BinaryValueConverter.readInt(data.copy(), getExtraState().getPrimaryInt(188744082));
        props.setValue(TypeTags.mapTag72.copy(), getHandleAt(handleId));
        props.setValue(TypeTags.dateTag73.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743698)).toDate());
        int encodedValue = BinaryValueConverter.readUShort(data.copy(), getExtraState().getPrimaryInt(188743697)) & 65535;
        // -1 is the fallback passed to the lookup for codes the primary map lacks.
        props.setValue(TypeTags.integerTag71.copy(), CodeLookup.lookup(getPrimaryMap(), Integer.valueOf(encodedValue), -1));
        props.setValue(TypeTags.decimalTag52.copy(), BinaryValueConverter.readCurrency(data.copy(), getExtraState().getPrimaryInt(188743685)).toDecimal());
        props.setValue(TypeTags.dateTag5.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743773)).toDate());
        props.setValue(TypeTags.dateTag74.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188744117)).toDate());
        // One flag word feeds two properties: bit 32 sets objectTag24, and the whole code selects
        // the byte passed to numberWithFormat, with -1 when the byte lookup has no entry. E.g.
        // code 33 has bit 32 set.
        int code = BinaryValueConverter.readUShort(data.copy(), getExtraState().getSecondaryInt(0)) & 65535;
        BooleanPair pair = new BooleanPair((code & 32) != 0);
        props.setValue(TypeTags.objectTag24.copy(), pair.copy());
        byte isRightAligned = CodeLookup.lookup(getByteLookup(), Integer.valueOf(code), (byte) -1);
        int magnitude3 = BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(data.copy(), getExtraState().getPrimaryInt(188743709))).toMagnitude();
        FormattedNumber formattedNumber = getDataSource().numberWithFormat(magnitude3, isRightAligned).copy();
        props.setValue(TypeTags.listTag14.copy(), formattedNumber.copy());
        props.setValue(TypeTags.objectTag24.copy(), pair.copy());
        props.setValue(TypeTags.dateTag37.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743718)).toDate());
        props.setValue(TypeTags.dateTag36.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743717)).toDate());
        props.setValue(TypeTags.dateTag13.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743716)).toDate());
        double percent = BinaryValueConverter.readDouble(data.copy(), getExtraState().getPrimaryInt(188743688)) / 100.0;
        props.setValue(TypeTags.doubleTag48.copy(), percent);
        // The index is resolved by IndexMapping2 straight from the slice at the looked-up offset.
        int index = IndexMapping2.lookupIndex(data.copy(), getExtraState().getPrimaryInt(188743880));
        props.setValue(TypeTags.integerTag49.copy(), index);
        props.setValue(TypeTags.dateTag39.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743720)).toDate());
        props.setValue(TypeTags.dateTag38.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743719)).toDate());
        writeBorderStyles(props, data.copy());
        int latitude = BinaryValueConverter.readUShort(data.copy(), getExtraState().getPrimaryInt(188743765)) & 65535;
        props.setValue(TypeTags.integerTag10.copy(), latitude);
        int longitude = BinaryValueConverter.readUShort(data.copy(), getExtraState().getPrimaryInt(188743712)) & 65535;
        props.setValue(TypeTags.integerTag50.copy(), longitude);
        int pageNumber = BinaryValueConverter.readUShort(data.copy(), getExtraState().getPrimaryInt(188743713)) & 65535;
        props.setValue(TypeTags.integerTag51.copy(), pageNumber);
        int rowIndex = BinaryValueConverter.readUShort(data.copy(), getExtraState().getPrimaryInt(188743705)) & 65535;
        props.setValue(TypeTags.integerTag11.copy(), rowIndex);
        double pct2 = BinaryValueConverter.readDouble(data.copy(), getExtraState().getPrimaryInt(188743680)) / 100.0;
        int magnitude4 = BinaryValueConverter.fromDecimal(com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables.scaleToLong(pct2, 14)).toMagnitude();
        props.setValue(TypeTags.listTag16.copy(), getDataSource().numberFromScaled(magnitude4).copy());
        props.setValue(TypeTags.decimalTag64.copy(), BinaryValueConverter.readCurrency(data.copy(), getExtraState().getPrimaryInt(188743690)).toDecimal());
        int magnitude5 = BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(data.copy(), getExtraState().getPrimaryInt(188743711))).toMagnitude();
        props.setValue(TypeTags.listTag63.copy(), getDataSource().numberFrom(magnitude5).copy());
        double pct3 = BinaryValueConverter.readDouble(data.copy(), getExtraState().getPrimaryInt(188743684)) / 100.0;
        int magnitude6 = BinaryValueConverter.fromDecimal(com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables.scaleToLong(pct3, 14)).toMagnitude();
        props.setValue(TypeTags.listTag65.copy(), getDataSource().numberFromScaled(magnitude6).copy());
        props.setValue(TypeTags.dateTag18.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743779)).toDate());
        props.setValue(TypeTags.dateTag12.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743715)).toDate());
        props.setValue(TypeTags.dateTag17.copy(), BinaryValueConverter.readDateTime(data.copy(), getExtraState().getPrimaryInt(188743780)).toDate());
        // Like integerTag71, this code is mapped through a lookup with -1 as the fallback, here
        // the secondary map.
        int code2 = BinaryValueConverter.readUShort(data.copy(), getExtraState().getPrimaryInt(188743808)) & 65535;
        props.setValue(TypeTags.integerTag3.copy(), CodeLookup.lookup(getSecondaryMap(), Integer.valueOf(code2), -1));
    }

    @Override
    protected void writeBody(ComparisonElement props, QuadPoints blockData) {
        if ((blockData.getBottomLeft().size() <= 263) || props.getValue(TypeTags.objectTag4.copy()).getLeft()) {
            return;
        }

        writeFlagProperties(props, blockData.getBottomRight().copy());
    }

    /**
     * Three flags come from matchesPrimary checks through the extra state, and the rest are bit
     * tests on bytes 8 to 13, so the slice must hold at least 14 bytes. Masking with 255 makes
     * each byte unsigned before the test. E.g. byte 10 equal to 138 (128+8+2) sets printHeadings,
     * underline and wrapText.
     */
    private void writeFlagProperties(ComparisonElement props, ByteSlice data) {
        boolean isRightAligned = getExtraState().matchesPrimary(188743699, data.copy());
        props.setValue(TypeTags.objectTag26.copy(), new BooleanPair(isRightAligned));

        boolean initialPrint = getExtraState().matchesPrimary(188743751, data.copy());
        props.setValue(TypeTags.booleanTag29.copy(), initialPrint);

        // The remaining flags are single bits of fixed bytes in the record.
        boolean addLineBreak = ((data.byteAt(11) & 255) & 16) != 0;
        props.setValue(TypeTags.objectTag20.copy(), new BooleanPair(addLineBreak));

        // This flag is inverted: it is true when bit 2 of byte 12 is clear, and unlike the others
        // its pair is built with a second argument of true.
        boolean keepWithNext = ((data.byteAt(12) & 255) & 2) == 0;
        props.setValue(TypeTags.objectTag99.copy(), new BooleanPair(keepWithNext, true));

        boolean printHeadings = ((data.byteAt(10) & 255) & 128) != 0;
        props.setValue(TypeTags.objectTag84.copy(), new BooleanPair(printHeadings));

        boolean wrapText = ((data.byteAt(10) & 255) & 2) != 0;
        props.setValue(TypeTags.objectTag83.copy(), new BooleanPair(wrapText));

        boolean autoFitColumns = ((data.byteAt(13) & 255) & 4) != 0;
        props.setValue(TypeTags.objectTag75.copy(), new BooleanPair(autoFitColumns));

        boolean autoFitRows = ((data.byteAt(13) & 255) & 2) != 0;
        props.setValue(TypeTags.objectTag76.copy(), new BooleanPair(autoFitRows));

        boolean enableSelectUnlocked = ((data.byteAt(8) & 255) & 32) != 0;
        props.setValue(TypeTags.objectTag25.copy(), new BooleanPair(enableSelectUnlocked));

        boolean underline = ((data.byteAt(10) & 255) & 8) != 0;
        props.setValue(TypeTags.objectTag85.copy(), new BooleanPair(underline));

        boolean mergeFormat = getExtraState().matchesPrimary(188743926, data.copy());
        props.setValue(TypeTags.objectTag28.copy(), new BooleanPair(mergeFormat));
    }

    /**
     * Does nothing when the header offset is 0 or the reader has no record at that offset.
     * Otherwise the record is wrapped in a RecordIndex, cells named 1 through 10 are written, and
     * then the font properties are written, all reading views of the same index.
     */
    private void writeLevelProperties(ComparisonElement props, Reader<ByteSlice> recordSources) {
        ByteSlice slice = new ByteSlice();
        {
            ByteSlice[] sliceRef = {slice};
            // Offset 0 is tested first, so readInto is never called for it.
            if ((getSettings().getHeader().getOffset() == 0) || !recordSources.readInto(getSettings().getHeader().getOffset(), sliceRef)) {
                return;
            }
            slice = sliceRef[0];
        }

        RecordIndex recordIndex = new RecordIndex(slice.copy());
        for (int i = 0; i < 10; i++) {
            int name = i + 1;

            writeCellAt(props, name, recordIndex.asView());
        }

        writeFontProperties(props, recordIndex.asView());
    }

    @Override
    void writeNumberFormats(ComparisonElement target, Reader<ByteSlice> pages) {
        CharCodeMap pageMap = getDataSource().getLayoutContext().getSpanResolver().getResolver();
        {
            Iterator<Integer> formatId = CodeTables.getIds().iterator();
            try {
                while (formatId.hasNext()) {
                    int iId = com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables.cast(formatId.next(), int.class);

                    int mappedId = pageMap.getValue(iId);
                    ByteSlice[] buffer = new ByteSlice[1];
                    buffer[0] = new ByteSlice();
                    if (!pages.readInto(mappedId, buffer)) {
                        continue;
                    }

                    ChangeInfo2 changeInfo = new ChangeInfo2();
                    changeInfo.setDocumentName(com.belvovio.comparison.internal.c.a.t.b.Defaults.IntFormatter.format(
                            ((Integer) CodeTables.getIdPairs().get_Item(Integer.valueOf(iId))).intValue()));
                    changeInfo.setIndex(BinaryValueConverter.readInt(buffer[0].copy(), 0));
                    target.getDocument().addChange(changeInfo);
                }
            } finally {
                // The iterator is closed in finally, and only when it is a CloseableIterator, so
                // an exception inside the loop still reaches the close.
                if (com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables.isInstanceOf(formatId, com.belvovio.comparison.internal.c.a.t.b.Defaults.CloseableIterator.class)) {
                    ((com.belvovio.comparison.internal.c.a.t.b.Defaults.CloseableIterator) formatId).close();
                }
            }
        }
    }

    @Override
    protected void writeTrailer(ComparisonElement props, QuadPoints blockData) {
        // A null callback is also rejected here, because every step below reads through it. The
        // order is row block, number formats, style set, then visibility; the bottom-left slice is
        // the row info and the bottom-right slice feeds visibility.
        if ((blockData.getBottomLeft().size() <= 263) || props.getValue(TypeTags.objectTag4.copy()).getLeft() || (blockData.getCallback() == null)) {
            return;
        }

        writeRowBlock(props, blockData.getCallback(), blockData.getBottomLeft().copy());
        writeNumberFormats(props, blockData.getCallback());
        writeStyleSet(props, blockData.getCallback());
        writeVisibility(props, blockData.getBottomRight().copy(), blockData.getCallback());
    }
}
