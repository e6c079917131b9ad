/*
 * Decodes a record's binary sections into properties on a ComparisonElement, with one overridden
 * write hook per section of the QuadPoints stream. Most byte offsets and bit masks come from the
 * CodeTable6 installed as extra state, looked up by numeric key; a few offsets are fixed. Every
 * read takes a fresh copy of its slice, so no read moves another's position. readFlagValues sets
 * SECONDARY_FIELD_12 from the bottom-right block. writeContent and writeTrailer test that flag
 * together with the bottom-left size, so they see whatever value an earlier writeBody stored on
 * the same element.
 */
package com.belvovio.comparison.internal.layout5;

class ObjectPropertiesHandler extends SheetFormatWriter
{
    /**
     * Every getPrimaryInt, getSecondaryInt, matchesPrimary and matchesSecondary call below reads
     * from this CodeTable6, so it is installed before any hook can run.
     */
    public ObjectPropertiesHandler(final DocumentContext renderer) {
        super(renderer);
        this.setExtraState(new CodeTable6());
    }

    @Override
    protected void writeOptional(final ComparisonElement properties, final QuadPoints stream) {
        if (!stream.getTopLeft().isNonEmpty()) {
            return;
        }
        if (stream.getTopLeft().size() >= 16) {
            properties.setProperty(TypeTags.TIMESTAMP.getKey(), com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.orEmpty(BinaryValueConverter.readSystemTime(stream.getTopLeft().copy(), 0).format(StringDecoder.decode(new byte[] { -79 }))));
        }
        // Scale needs a top-left block of at least 24 bytes that is not all zero, and a
        // bottom-left block whose size is anything but exactly 16; its offset comes from secondary
        // entry 24.
        if (stream.getBottomLeft().size() != 16 && stream.getTopLeft().size() >= 24 && !CollectionHelper.isAllZero(stream.getTopLeft().copy())) {
            properties.setScale(BinaryValueConverter.readDouble(stream.getTopLeft().copy(), this.getExtraState().getSecondaryInt(24)));
        }
    }
    
    @Override
    protected void writeContent(final ComparisonElement properties, final QuadPoints stream) {
        if (stream.getBottomLeft().size() >= 206 && !properties.getProperty(TypeTags.SECONDARY_FIELD_12.getKey()).isEnabled()) {
            this.readProperties(properties, stream.getBottomLeft().copy());
        }
        else if (properties.getProperty(TypeTags.SECONDARY_FIELD_12.getKey()).isEnabled() && stream.getBottomLeft().size() < 206) {
            properties.setScale(BinaryValueConverter.readDouble(stream.getBottomLeft().copy(), 8));
        }
    }

    /**
     * Each field is read from its own copy of data, at the offset the code table maps to that
     * field's numeric key, so the order of these lines does not change any offset. The four money
     * and percentage fields are read only when data is longer than 263 bytes; every other field is
     * read whatever the size.
     */
    protected void readProperties(final ComparisonElement properties, final ByteSlice data) {
        if (data.size() > 263) {
            properties.setProperty(TypeTags.FIELD_188743685.getKey(), BinaryValueConverter.readCurrency(data.copy(), this.getExtraState().getPrimaryInt(188743685)).toDouble());
            // The stored double is divided by 100, so a raw 2500.0 becomes 25.0.
            properties.setProperty(TypeTags.FIELD_188743688.getKey(), BinaryValueConverter.readDouble(data.copy(), this.getExtraState().getPrimaryInt(188743688)) / 100.0);
            properties.setProperty(TypeTags.FIELD_188743687.getKey(), BinaryValueConverter.readCurrency(data.copy(), this.getExtraState().getPrimaryInt(188743687)).toDouble());
            properties.setProperty(TypeTags.FIELD_188743690.getKey(), BinaryValueConverter.readCurrency(data.copy(), this.getExtraState().getPrimaryInt(188743690)).toDouble());
            // Tests the value just stored, after the division, because NaN divided by 100 is still
            // NaN; it is replaced by 0.0.
            if (com.belvovio.comparison.internal.layout5.system.Defaults.DoubleParser.isNaN(properties.getProperty(TypeTags.FIELD_188743688.getKey()).doubleValue())) {
                properties.setProperty(TypeTags.FIELD_188743688.getKey(), 0.0);
            }
        }
        // The raw int counts minutes: fromMinutes turns it into a duration whose total is passed
        // to the data source's time conversion.
        properties.setProperty(TypeTags.FIELD_188743708.getKey(), this.getDataSource().convertTime(BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(data.copy(), this.getExtraState().getPrimaryInt(188743708))).getTotal()).toValue());
        properties.setProperty(TypeTags.FIELD_188743722.getKey(), BinaryValueConverter.readDateTime(data.copy(), this.getExtraState().getPrimaryInt(188743722)).toDate());
        properties.setProperty(TypeTags.FIELD_188743721.getKey(), BinaryValueConverter.readDateTime(data.copy(), this.getExtraState().getPrimaryInt(188743721)).toDate());
        // The raw double is divided by 100 and rounded with precision argument 14 before it
        // becomes a time span, so a raw 150.0 becomes 1.5.
        properties.setProperty(TypeTags.FIELD_188743682.getKey(), this.getDataSource().convertValue(BinaryValueConverter.toTimeSpan(com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.round(Double.valueOf(BinaryValueConverter.readDouble(data.copy(), this.getExtraState().getPrimaryInt(188743682)) / 100.0), 14)).getTotal()).toValue());
        // The stored int is an index that getHandleAt resolves; the handle, not the index, is
        // stored.
        final int handleIndex = BinaryValueConverter.readInt(data.copy(), this.getExtraState().getPrimaryInt(188744082));
        properties.setProperty(TypeTags.FIELD_188744082.getKey(), this.getHandleAt(handleIndex));
        properties.setProperty(TypeTags.FIELD_188743698.getKey(), BinaryValueConverter.readDateTime(data.copy(), this.getExtraState().getPrimaryInt(188743698)).toDate());
        // Masking with 0xFFFF keeps the code unsigned, so a raw 0xFFFF is looked up as 65535, not
        // as -1.
        properties.setProperty(TypeTags.FIELD_188743697.getKey(), CodeLookup.lookup(this.getPrimaryMap(), BinaryValueConverter.readUShort(data.copy(), this.getExtraState().getPrimaryInt(188743697))&0xFFFF, -1));
        properties.setProperty(TypeTags.FIELD_188743773.getKey(), BinaryValueConverter.readDateTime(data.copy(), this.getExtraState().getPrimaryInt(188743773)).toDate());
        properties.setProperty(TypeTags.FIELD_188744117.getKey(), BinaryValueConverter.readDateTime(data.copy(), this.getExtraState().getPrimaryInt(188744117)).toDate());
        // This flags word, read at secondary entry 0, decides both the number type code and the
        // high-quality-printing flag. For example, flags 0x0021 have bit 0x20 set, so
        // highQualityPrinting is true.
        final int flags = BinaryValueConverter.readUShort(data.copy(), this.getExtraState().getSecondaryInt(0)) & 0xFFFF;
        final byte numberTypeCode = TokenCodeMap.lookup(flags);
        // The minutes value is formatted with the type code that TokenCodeMap derived from the
        // flags.
        final FormattedNumber value = this.getDataSource().formatNumber(BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(data.copy(), this.getExtraState().getPrimaryInt(188743709))), numberTypeCode);
        final BooleanPair highQualityPrinting = new BooleanPair((flags & 0x20) != 0x0);
        properties.setProperty(TypeTags.FIELD_188743709.getKey(), (Object)value);
        properties.setProperty(TypeTags.SECONDARY_FIELD_0_FLAG.getKey(), (Object)highQualityPrinting);
        // Alignment is read only when the settings define an alignment field, and its offset comes
        // from that field rather than from the code table.
        if (this.getSettings().getAlignmentField() != null) {
            properties.setAlignment(TokenCodeMap.lookupOrDefault(BinaryValueConverter.readUShort(data.copy(), this.getSettings().getAlignmentField().getOffset()) & 0xFFFF, (byte)(-1)));
        }
        properties.setProperty(TypeTags.FIELD_188743718.getKey(), BinaryValueConverter.readDateTime(data.copy(), this.getExtraState().getPrimaryInt(188743718)).toDate());
        properties.setProperty(TypeTags.FIELD_188743717.getKey(), BinaryValueConverter.readDateTime(data.copy(), this.getExtraState().getPrimaryInt(188743717)).toDate());
        properties.setProperty(TypeTags.FIELD_188743716.getKey(), BinaryValueConverter.readDateTime(data.copy(), this.getExtraState().getPrimaryInt(188743716)).toDate());
        properties.setProperty(TypeTags.FIELD_188743880.getKey(), IndexMapping2.lookupIndex(data.copy(), this.getExtraState().getPrimaryInt(188743880)));
        // These two dates use the fixed offsets 152 and 12, not code-table entries.
        properties.setProperty(TypeTags.DATE_AT_152.getKey(), BinaryValueConverter.readDateTime(data.copy(), 152).toDate());
        properties.setProperty(TypeTags.DATE_AT_12.getKey(), BinaryValueConverter.readDateTime(data.copy(), 12).toDate());
        // The helpers for font color, indent and margins each get their own copy of data.
        this.writeFontColor(properties, data.copy());
        properties.setProperty(TypeTags.FIELD_188743765.getKey(), BinaryValueConverter.readUShort(data.copy(), this.getExtraState().getPrimaryInt(188743765))&0xFFFF);
        properties.setProperty(TypeTags.FIELD_188743712.getKey(), BinaryValueConverter.readUShort(data.copy(), this.getExtraState().getPrimaryInt(188743712))&0xFFFF);
        properties.setProperty(TypeTags.FIELD_188743713.getKey(), BinaryValueConverter.readUShort(data.copy(), this.getExtraState().getPrimaryInt(188743713))&0xFFFF);
        properties.setProperty(TypeTags.FIELD_188743705.getKey(), BinaryValueConverter.readUShort(data.copy(), this.getExtraState().getPrimaryInt(188743705))&0xFFFF);
        // Same divide-by-100 and rounding steps as the earlier time-span field.
        properties.setProperty(TypeTags.FIELD_188743680.getKey(), this.getDataSource().convertValue(BinaryValueConverter.toTimeSpan(com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.round(Double.valueOf(BinaryValueConverter.readDouble(data.copy(), this.getExtraState().getPrimaryInt(188743680)) / 100.0), 14)).getTotal()).toValue());
        properties.setProperty(TypeTags.FIELD_188743711.getKey(), this.getDataSource().convertTime(BinaryValueConverter.fromMinutes(BinaryValueConverter.readInt(data.copy(), this.getExtraState().getPrimaryInt(188743711))).getTotal()).toValue());
        properties.setProperty(TypeTags.FIELD_188743684.getKey(), this.getDataSource().convertValue(BinaryValueConverter.toTimeSpan(com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.round(Double.valueOf(BinaryValueConverter.readDouble(data.copy(), this.getExtraState().getPrimaryInt(188743684)) / 100.0), 14)).getTotal()).toValue());
        properties.setProperty(TypeTags.FIELD_188743779.getKey(), BinaryValueConverter.readDateTime(data.copy(), this.getExtraState().getPrimaryInt(188743779)).toDate());
        properties.setProperty(TypeTags.FIELD_188743715.getKey(), BinaryValueConverter.readDateTime(data.copy(), this.getExtraState().getPrimaryInt(188743715)).toDate());
        properties.setProperty(TypeTags.FIELD_188743780.getKey(), BinaryValueConverter.readDateTime(data.copy(), this.getExtraState().getPrimaryInt(188743780)).toDate());
        properties.setProperty(TypeTags.FIELD_188743808.getKey(), CodeLookup.lookup(this.getSecondaryMap(), BinaryValueConverter.readUShort(data.copy(), this.getExtraState().getPrimaryInt(188743808))&0xFFFF, -1));
        this.writeIndent(properties, data.copy());
        this.writeMargins(properties, data.copy());
    }
    
    @Override
    protected void writeBody(final ComparisonElement properties, final QuadPoints stream) {
        // Only the bottom-right block is read for this section.
        this.readFlagValues(properties, stream.getBottomRight().copy());
    }
    
    /**
     * Each flag is tested against its own copy of stream using a code-table entry. FORMAT_FLAG
     * instead uses the flag reader of the settings' format. SECONDARY_FIELD_14 stores the inverted
     * test and passes true as a second argument. FIELD_188743751 stores the test result without a
     * BooleanPair around it.
     */
    private void readFlagValues(final ComparisonElement properties, final ByteSlice stream) {
        // writeContent and writeTrailer read this flag to decide whether to decode the full
        // bottom-left block.
        properties.setProperty(TypeTags.SECONDARY_FIELD_12.getKey(), (Object)new BooleanPair(this.getExtraState().matchesSecondary(12, stream.copy())));
        properties.setProperty(TypeTags.FIELD_188743699.getKey(), (Object)new BooleanPair(this.getExtraState().matchesPrimary(188743699, stream.copy())));
        properties.setProperty(TypeTags.FIELD_188743812.getKey(), (Object)new BooleanPair(this.getExtraState().matchesPrimary(188743812, stream.copy())));
        properties.setProperty(TypeTags.SECONDARY_FIELD_14.getKey(), (Object)new BooleanPair(!this.getExtraState().matchesSecondary(14, stream.copy()), true));
        properties.setProperty(TypeTags.FIELD_188743789.getKey(), (Object)new BooleanPair(this.getExtraState().matchesPrimary(188743789, stream.copy())));
        properties.setProperty(TypeTags.FIELD_188744079.getKey(), (Object)new BooleanPair(this.getExtraState().matchesPrimary(188744079, stream.copy())));
        properties.setProperty(TypeTags.FIELD_188743933.getKey(), (Object)new BooleanPair(this.getExtraState().matchesPrimary(188743933, stream.copy())));
        properties.setProperty(TypeTags.FIELD_188743932.getKey(), (Object)new BooleanPair(this.getExtraState().matchesPrimary(188743932, stream.copy())));
        properties.setProperty(TypeTags.FIELD_188743704.getKey(), (Object)new BooleanPair(this.getExtraState().matchesPrimary(188743704, stream.copy())));
        properties.setProperty(TypeTags.FORMAT_FLAG.getKey(), (Object)new BooleanPair(this.getSettings().getFormat().getFlagReader().isSet(stream.copy())));
        properties.setProperty(TypeTags.FIELD_188743751.getKey(), this.getExtraState().matchesPrimary(188743751, stream.copy()));
        properties.setProperty(TypeTags.FIELD_188743926.getKey(), (Object)new BooleanPair(this.getExtraState().matchesPrimary(188743926, stream.copy())));
    }
    
    @Override
    protected void writeTrailer(final ComparisonElement properties, final QuadPoints stream) {
        if (stream.getCallback() != null && stream.getBottomLeft().size() >= 206 && !properties.getProperty(TypeTags.SECONDARY_FIELD_12.getKey()).isEnabled()) {
            this.writeRowBlock(properties, stream.getCallback(), stream.getBottomLeft().copy());
            this.writeStyleSet(properties, stream.getCallback());
            this.writeVisibility(properties, stream.getBottomRight().copy(), stream.getCallback());
        }
    }
    
    @Override
    protected void writeStyleSet(final ComparisonElement properties, final Reader<ByteSlice> next) {
        super.writeStyleSet(properties, next);
        ByteSlice firstClueRecord = new ByteSlice();
        // Each lookup reuses the slot; a failed lookup leaves the previous record in place.
        final ByteSlice[] value2 = { firstClueRecord };
        if (next.tryRead(this.getExtraState().getPrimaryInt(188744802), value2)) {
            properties.setProperty(TypeTags.FIELD_188744802.getKey(), BinaryValueConverter.readUShort(value2[0].copy(), 0)&0xFFFF);
        }
        else {
            // The cast throws ClassCastException if the default is a non-null value that is not an
            // Integer.
            properties.setProperty(TypeTags.FIELD_188744802.getKey(), (Integer) this.getDataSource().getDefaultValue(TypeCodes.DEFAULT_FIELD.getKey()));
        }
        // Only this record is size-checked: a record shorter than 2 bytes is skipped and the
        // property is left unset.
        if (next.tryRead(this.getExtraState().getPrimaryInt(188744799), value2) && value2[0].size() >= 2) {
            properties.setProperty(TypeTags.FIELD_188744799.getKey(), BinaryValueConverter.readUShort(value2[0].copy(), 0)&0xFFFF);
        }
        if (next.tryRead(this.getExtraState().getPrimaryInt(188744819), value2)) {
            properties.setProperty(TypeTags.FIELD_188744819.getKey(), this.getDataSource().convertValue(BinaryValueConverter.toTimeSpan(com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.round(Double.valueOf(BinaryValueConverter.readDouble(value2[0].copy(), 0) / 100.0), 14)).getTotal()).toValue());
        }
        if (next.tryRead(this.getExtraState().getPrimaryInt(188744820), value2)) {
            properties.setProperty(TypeTags.FIELD_188744820.getKey(), this.getDataSource().convertValue(BinaryValueConverter.toTimeSpan(com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.round(Double.valueOf(BinaryValueConverter.readDouble(value2[0].copy(), 0) / 100.0), 14)).getTotal()).toValue());
        }
        if (next.tryRead(188744851, value2)) {
            // Reads the time span straight from the double at offset 0, with no divide-by-100
            // step.
            properties.setProperty(TypeTags.FIELD_188744851.getKey(), this.getDataSource().convertValue(BinaryValueConverter.readTimeSpanFromDouble(value2[0].copy(), 0).getTotal()).toValue());
        }
        if (next.tryRead(188744852, value2)) {
            properties.setProperty(TypeTags.FIELD_188744852.getKey(), BinaryValueConverter.readCurrency(value2[0].copy(), 0).toDouble());
        }
        this.writeNumberFormats(properties, next);
    }
}
