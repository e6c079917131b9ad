/*
 * Decodes one typed value from binary record slices and stores it under a link's key in a value
 * accessor. A loader of kind 0 or 1 picks one of two given slices by its side and hands it to the
 * nested ValueWriter, which decodes at a fixed offset according to the link's value type. Kind 2
 * asks a reader for a primary slice at the current position and a fallback slice at the fallback
 * index. Each type-specific reader then uses the fallback when the primary yields its empty
 * marker, and most of them record a fallback hit by moving the position, which later kind-2 loads
 * then use.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.errors.DecimalReadException;
import com.belvovio.comparison.internal.core.engine.layout5.support.bitops.Iterables;
import com.belvovio.comparison.internal.core.engine.layout5.support.collections.IntegerMap;
import com.belvovio.comparison.internal.core.engine.layout5.support.defaults.Bound;
import com.belvovio.comparison.internal.core.engine.layout5.support.defaults.Conversions;
import com.belvovio.comparison.internal.core.engine.layout5.support.defaults.DateTime;
import com.belvovio.comparison.internal.core.engine.layout5.support.defaults.EmptyValues;
import com.belvovio.comparison.internal.core.engine.layout5.support.defaults.Formatter2;
import com.belvovio.comparison.internal.core.engine.layout5.support.defaults.Guid;
import com.belvovio.comparison.internal.core.engine.layout5.support.defaults.Measure;

class ValueLoader<ExtType extends ValueAccessor<Key>, Key> {

    /**
     * Index the reader is asked for the primary slice; it starts at the constructor value and most
     * readers overwrite it with fallbackIndex when the fallback slice supplies the value, which
     * changes every later kind-2 load.
     */
    private int position;
    /**
     * Picks the slice for kinds 0 and 1: side 0 is the primary slice, side 1 the fallback slice.
     */
    private int side;

    /**
     * Supplies the value type that chooses the decoder and the key the result is stored under.
     */
    private LinkSpec<Key> source;
    /**
     * Kinds 0 and 1 write one selected slice through ValueWriter, kind 2 reads through a Reader;
     * any other kind makes load write nothing.
     */
    private final int kind;
    /**
     * Byte offset inside the selected slice where ValueWriter starts decoding; it is used only on
     * the kind 0/1 path.
     */
    private final int offset;
    /**
     * Code-to-byte table used by readMappedByte, where codes missing from it give -1.
     */
    private final IntegerMap<Integer, Byte> byteCache = TokenCodeMap.getIntToByteMap();

    /**
     * Reader index of the fallback slice, and also the value position takes after a fallback hit.
     */
    private int fallbackIndex;

    /**
     * Final fields are set through the private constructor first, then the link and the
     * slice-selection data.
     */
    ValueLoader(LinkSpec<Key> source, int kind, int side, int offset, int position, int fallbackIndex) {
        this(kind, offset, position);

        this.source = source;
        this.side = side;
        this.fallbackIndex = fallbackIndex;
    }

    /**
     * kind and offset are final, so they can only be assigned here; position goes through its
     * setter.
     */
    private ValueLoader(int kind, int offset, int position) {
        this.kind = kind;
        this.offset = offset;
        setPosition(position);
    }

    private LinkSpec<Key> getSource() {
        return source;
    }

    final int getKind() {
        return kind;
    }

    final int getOffset() {
        return offset;
    }

    final int getPosition() {
        return position;
    }

    private void setPosition(final int pos) {
        this.position = pos;
    }

    final int getFallbackIndex() {
        return fallbackIndex;
    }

    // Kinds 0 and 1 read from one of the two given slices, kind 2 reads through the reader.
    public final void load(ExtType valueAccessor, DocumentContext context, ByteSlice dataSource, ByteSlice fallbackSource, Reader<ByteSlice> dataRead) {
        switch (getKind()) {
            case 0:
            case 1:
                // On this path position and fallbackIndex are not consulted: only side, offset and
                // the link's value type decide what is written.
                writeValue(valueAccessor, context, selectSource(dataSource.copy(), fallbackSource.copy()).copy().copy());
                break;
            case 2:
                loadAndWrite(valueAccessor, context, dataRead);
                break;
        }
    }

    /**
     * Text from the primary slice wins unless it is null or empty. The position moves only when
     * the fallback gives non-null text, so an empty but non-null fallback string still moves it.
     */
    private String readStringValue(ByteSlice dataSource, ByteSlice fallbackSource) {
        String result = null;
        if (dataSource != null && dataSource.isNonEmpty()) {
            result = dataSource.toText();
        }
        if (EmptyValues.isNullOrEmpty(result) && fallbackSource.isNonEmpty()) {
            result = fallbackSource.toText();
            if (result != null) {
                setPosition(fallbackIndex);
            }
        }
        return result;
    }


    /**
     * The flag lives in the 16-bit word at byte 2 of the slice. A false primary cannot be told
     * apart from a missing one, so false always tries the fallback, and the position moves even
     * when the fallback also reads false.
     */
    private boolean readBoolean(ByteSlice primary, ByteSlice fallback) {
        boolean value = primary != null && primary.isNonEmpty()
                && Conversions.toBoolean(Integer.valueOf(BinaryValueConverter.readUShort(primary.copy(), 2)));
        if (!value && fallback != null && fallback.isNonEmpty()) {
            value = Conversions
                    .toBoolean(Integer.valueOf(BinaryValueConverter.readUShort(fallback.copy(), 2)));
            setPosition(fallbackIndex);
        }
        return value;
    }

    /**
     * -1 means no index: an empty primary, or a lookup that returns -1, sends the read to the
     * fallback slice, and the position moves whenever the fallback is tried, whatever it yields.
     */
    private int readInt(ByteSlice dataSource, ByteSlice fallbackSource) {
        int result = -1;
        if (dataSource.isNonEmpty()) {
            result = IndexMapping2.lookupIndex(dataSource.copy(), 0);
        }
        if (result == -1 && fallbackSource.isNonEmpty()) {
            result = IndexMapping2.lookupIndex(fallbackSource.copy(), 0);
            setPosition(fallbackIndex);
        }
        return result;
    }

    /**
     * Decodes a date at byte 0 of the slice. The result starts as a copy, so copyTo can fill it
     * from the fallback without touching the shared DEFAULT, and a primary that decodes equal to
     * DEFAULT counts as absent.
     */
    private DateTime readColor(ByteSlice dataSource, ByteSlice fallbackSource) {
        DateTime result = (dataSource != null && dataSource.isNonEmpty() ? BinaryValueConverter.readDate(dataSource.copy(), 0) : DateTime.DEFAULT).copy();
        if (DateTime.areEqual(result, DateTime.DEFAULT) && fallbackSource != null && fallbackSource.isNonEmpty()) {
            BinaryValueConverter.readDate(fallbackSource.copy(), 0).copyTo(result);
            setPosition(fallbackIndex);
        }
        return result;
    }

    /**
     * Stored doubles are scaled down by 100, e.g. a raw 2500.0 becomes 25.0 before it is wrapped
     * in a Measure. A result equal to Measure.DEFAULT counts as missing and tries the fallback.
     */
    private Measure readPercent(ByteSlice dataSource, ByteSlice fallbackSource) {
        Measure result = (dataSource != null && dataSource.isNonEmpty() ? Measure.fromDouble(BinaryValueConverter.readDouble(dataSource.copy(), 0) / 100.0) : Measure.DEFAULT).copy();
        if (Measure.areEqual(result, Measure.DEFAULT) && fallbackSource != null && fallbackSource.isNonEmpty()) {
            result = Measure.fromDouble(BinaryValueConverter.readDouble(fallbackSource.copy(), 0) / 100.0);
            setPosition(fallbackIndex);
        }
        return result;
    }

    /**
     * Zero is the missing marker and is compared approximately, so a genuine zero or near-zero in
     * the primary slice is replaced by the fallback value.
     */
    private double readDouble(ByteSlice dataSource, ByteSlice fallbackSource) {
        double result = dataSource != null && dataSource.isNonEmpty() ? BinaryValueConverter.readDouble(dataSource.copy(), 0) : 0.0D;
        if (ValueHelper.isApproxEqual(result, 0.0D) && fallbackSource != null && fallbackSource.isNonEmpty()) {
            result = BinaryValueConverter.readDouble(fallbackSource.copy(), 0);
            setPosition(fallbackIndex);
        }
        return result;
    }

    /**
     * Same DEFAULT-based fallback as readColor but with a time-span decode; the result is a copy,
     * so copyTo from the fallback leaves Bound.DEFAULT intact.
     */
    private Bound readDecimal(ByteSlice dataSource, ByteSlice fallbackSource) {
        Bound result = (dataSource != null && dataSource.isNonEmpty() ? BinaryValueConverter.readTimeSpan(dataSource.copy(), 0) : Bound.DEFAULT).copy();
        if (Bound.areEqual(result, Bound.DEFAULT) && fallbackSource != null && fallbackSource.isNonEmpty()) {
            BinaryValueConverter.readTimeSpan(fallbackSource.copy(), 0).copyTo(result);
            setPosition(fallbackIndex);
        }
        return result;
    }

    /**
     * Runs the kind 0/1 path through a fresh ValueWriter bound to this document context, with the
     * link's value type as decoder id and the loader's fixed offset.
     */
    private void writeValue(ExtType valueAccessor, DocumentContext documentContext, ByteSlice source) {
        ValueWriter<ExtType, Key> w = new ValueWriter<>(documentContext);
        w.write(valueAccessor, getSource().getValueType(), this.source.getKey(), offset, source.copy());
    }

    /**
     * Decodes a system-time value into a copy of Guid.DEFAULT and uses the fallback when the
     * primary is empty or decodes equal to DEFAULT; the position is left unchanged here.
     */
    private Guid readStamp(ByteSlice dataSource, ByteSlice fallbackSource) {
        Guid result = Guid.DEFAULT.copy();
        if (dataSource.isNonEmpty()) {
            BinaryValueConverter.readSystemTime(dataSource.copy(), 0).copyTo(result);
        }
        if (Guid.areEqual(result, Guid.DEFAULT) && fallbackSource.isNonEmpty()) {
            BinaryValueConverter.readSystemTime(fallbackSource.copy(), 0).copyTo(result);
        }
        return result;
    }

    /**
     * Zero marks a missing value: an empty primary and a stored 0 both give 0, so both try the
     * fallback and move the position.
     */
    private int readInteger(ByteSlice dataSource, ByteSlice fallbackSource) {
        int result = dataSource.isNonEmpty() ? BinaryValueConverter.readInt(dataSource.copy(), 0) : 0;
        if (result == 0 && fallbackSource.isNonEmpty()) {
            result = BinaryValueConverter.readInt(fallbackSource.copy(), 0);
            setPosition(fallbackIndex);
        }
        return result;
    }

    /**
     * The stored 16-bit code is lowered by one and narrowed to a byte: raw 3 gives 2, raw 0 gives
     * -1, raw 1 gives 0, which counts as missing and tries the fallback, and raw 257 gives 256,
     * which wraps to 0 as well.
     */
    private byte readByte(ByteSlice dataSource, ByteSlice fallbackSource) {
        byte result = (byte) (dataSource.isNonEmpty() ? (BinaryValueConverter.readUShort(dataSource.copy(), 0) & 0xffff) - 1 : 0);
        if (result == 0 && fallbackSource.isNonEmpty()) {
            result = (byte) ((BinaryValueConverter.readUShort(fallbackSource.copy(), 0) & 0xffff) - 1);
            setPosition(fallbackIndex);
        }
        return result;
    }

    /**
     * Gives 1 when the slice is empty and has no fallback; otherwise it returns the 16-bit value
     * unsigned, from 0 to 65535.
     */
    private int readCount(ByteSlice dataSource) {
        int result = 1;
        if (dataSource.isNonEmpty()) {
            result = BinaryValueConverter.readUShort(dataSource.copy(), 0) & 0xFFFF;
        }
        return result;
    }

    /**
     * Zero tries the fallback; the 16-bit value is kept as a signed short, so codes above 32767
     * come out negative, and the position is not changed here.
     */
    private short readShort(ByteSlice dataSource, ByteSlice fallbackSource) {
        short result = 0;
        if (dataSource.isNonEmpty()) {
            result = (short) BinaryValueConverter.readUShort(dataSource.copy(), 0);
        }
        if (result == 0 && fallbackSource.isNonEmpty()) {
            result = (short) BinaryValueConverter.readUShort(fallbackSource.copy(), 0);
        }
        return result;
    }

    /**
     * Reads a null-terminated string; the fallback is used when the primary text is null or empty,
     * and the position moves only if the fallback text is non-empty.
     */
    private String readTextValue(ByteSlice dataSource, ByteSlice source) {
        String result = null;
        if (dataSource != null && dataSource.isNonEmpty()) {
            result = BinaryValueConverter.readNullTerminatedString(dataSource.copy());
        }
        if (EmptyValues.isNullOrEmpty(result) && source != null && source.isNonEmpty()) {
            result = BinaryValueConverter.readNullTerminatedString(source.copy());
            if (!EmptyValues.isNullOrEmpty(result)) {
                setPosition(fallbackIndex);
            }
        }
        return result;
    }

    /**
     * Translates the unsigned 16-bit code through byteCache; codes absent from the table give -1,
     * which is also the marker that sends the read to the fallback slice.
     */
    private byte readMappedByte(ByteSlice dataSource, ByteSlice fallbackSource) {
        byte result = -1;
        if (dataSource.isNonEmpty()) {
            result = CodeLookup.getOrDefault(byteCache, BinaryValueConverter.readUShort(dataSource.copy(), 0) & 0xFFFF, (byte) -1);
        }
        if (result == -1 && fallbackSource.isNonEmpty()) {
            result = CodeLookup.getOrDefault(byteCache, BinaryValueConverter.readUShort(fallbackSource.copy(), 0) & 0xFFFF, (byte) -1);
            setPosition(fallbackIndex);
        }
        return result;
    }

    // Reads the primary slice at the current position and the fallback slice at the fallback index,
    // then stores the value decoded according to the source's value type.
    private void loadAndWrite(ExtType valueAccessor, DocumentContext documentContext, Reader<ByteSlice> dataRead) {
        // Without a reader nothing is written, so the accessor keeps whatever it held under the
        // key.
        if (dataRead == null) {
            return;
        }

        // Both slices start empty, so an index the reader cannot supply acts like an empty slice
        // and the readers fall back or return their defaults.
        ByteSlice dataSourceCached = new ByteSlice();
        ByteSlice fallbackSourceCached = new ByteSlice();

        // tryGet reports through a one-element array, and the slice is taken only when it returns
        // true.
        ByteSlice[] dataSourceRef = {dataSourceCached};
        if (dataRead.tryGet(getPosition(), dataSourceRef)) {
            dataSourceCached = dataSourceRef[0];
        }

        ByteSlice[] fallbackSourceRef = {fallbackSourceCached};
        // The fallback is always read at fallbackIndex, while the primary uses getPosition();
        // after an earlier fallback hit that is fallbackIndex too, so both slices come from the
        // same index.
        if (dataRead.tryGet(fallbackIndex, fallbackSourceRef)) {
            fallbackSourceCached = fallbackSourceRef[0];
        }

        // Value types not listed here, such as 7, 8 and 23, write nothing on this path even though
        // ValueWriter handles them.
        switch (getSource().getValueType()) {
            case 1:
                String rawText = readTextValue(dataSourceCached, fallbackSourceCached);
                valueAccessor.setValue(new TypedKey<String>(source.getKey(), String.class).asRaw(), rawText);
                break;
            case 2:
                DateTime dateTimeValue = readColor(dataSourceCached, fallbackSourceCached);
                valueAccessor.setDate(new TypedKey<DateTime>(source.getKey(), DateTime.class).asDate(), dateTimeValue);
                break;
            case 3:
                Measure percentValue = readPercent(dataSourceCached, fallbackSourceCached);
                valueAccessor.setDecimal(new TypedKey<Measure>(source.getKey(), Measure.class).asDecimal(), percentValue);
                break;
            case 4:
                boolean boolValue = readBoolean(dataSourceCached, fallbackSourceCached);
                valueAccessor.setValue(new TypedKey<Boolean>(source.getKey(), Boolean.class).asRaw(), boolValue);
                break;
            case 5:
                double dblValue = readDouble(dataSourceCached, fallbackSourceCached);
                valueAccessor.setValue(new TypedKey<Double>(source.getKey(), Double.class).asRaw(), dblValue);
                break;
            // Types 22 and 6 share the time-span decode and take their format byte from the
            // document's SPAN_FORMAT property, not from any value already stored under the key.
            case 22:
            case 6:
                Bound timeValue = readDecimal(dataSourceCached, fallbackSourceCached);
                FormattedNumber wrappedValue = FormattedNumber.fromMagnitude(documentContext, timeValue, documentContext.getProperty(TypeCodes.SPAN_FORMAT.copy()).byteValue());
                valueAccessor.setValue(new TypedKey<FormattedNumber>(source.getKey(), FormattedNumber.class).asRaw(), wrappedValue);
                break;
            case 9:
                int idxValue = readInt(dataSourceCached, fallbackSourceCached);
                valueAccessor.setValue(new TypedKey<Integer>(source.getKey(), Integer.class).asRaw(), idxValue);
                break;
            // Count has no fallback, so an empty primary yields 1.
            case 14:
                int countValue = readCount(dataSourceCached);
                valueAccessor.setValue(new TypedKey<Integer>(source.getKey(), Integer.class).asRaw(), countValue);
                break;
            case 15:
                byte byteValue = readMappedByte(dataSourceCached, fallbackSourceCached);
                valueAccessor.setValue(new TypedKey<Byte>(source.getKey(), Byte.class).asRaw(), byteValue);
                break;
            // Decodes through readTimeSpanFromDouble, while type 16 in ValueWriter scales and
            // rounds the double first; the format byte comes from MINUTES_FORMAT.
            case 16:
                Bound altTimeValue = readAlternateColor(dataSourceCached, fallbackSourceCached);
                FormattedNumber altWrapped = FormattedNumber.fromMagnitude(documentContext, altTimeValue, documentContext.getProperty(TypeCodes.MINUTES_FORMAT.copy()).byteValue());
                valueAccessor.setValue(new TypedKey<FormattedNumber>(source.getKey(), FormattedNumber.class).asRaw(), altWrapped);
                break;
            case 17:
                int intValue = readInteger(dataSourceCached, fallbackSourceCached);
                valueAccessor.setValue(new TypedKey<Integer>(source.getKey(), Integer.class).asRaw(), intValue);
                break;
            case 18:
                String textValue = readStringValue(dataSourceCached, fallbackSourceCached);
                valueAccessor.setValue(new TypedKey<String>(source.getKey(), String.class).asRaw(), textValue);
                break;
            case 19:
                short shortValue = readShort(dataSourceCached, fallbackSourceCached);
                valueAccessor.setValue(new TypedKey<Short>(source.getKey(), Short.class).asRaw(), shortValue);
                break;
            case 25:
                Guid uuidValue = readStamp(dataSourceCached, fallbackSourceCached);
                valueAccessor.setValue(new TypedKey<Guid>(source.getKey(), Guid.class).asRaw(), uuidValue);
                break;
            case 26:
                byte sideValue = readByte(dataSourceCached, fallbackSourceCached);
                valueAccessor.setValue(new TypedKey<Byte>(source.getKey(), Byte.class).asRaw(), sideValue);
                break;
        }
    }

    /**
     * A result equal to Bound.DEFAULT, including a primary that decodes to it, counts as missing
     * and triggers the fallback read and the position change.
     */
    private Bound readAlternateColor(ByteSlice dataSource, ByteSlice fallbackSource) {
        Bound result;
        result = dataSource != null && dataSource.isNonEmpty() ? BinaryValueConverter.readTimeSpanFromDouble(dataSource.copy(), 0) : Bound.DEFAULT;

        if (Bound.areEqual(result, Bound.DEFAULT) && fallbackSource != null && fallbackSource.isNonEmpty()) {
            result = BinaryValueConverter.readTimeSpanFromDouble(fallbackSource, 0);
            setPosition(fallbackIndex);
        }

        return result;
    }

    // Side 0 takes the primary slice, side 1 the fallback slice; any other side yields an empty slice.
    private ByteSlice selectSource(ByteSlice dataSourceCached, ByteSlice fallbackSource) {
        // Starts from a copy of EMPTY, so any side other than 0 or 1 yields an empty slice, which
        // ValueWriter.write then ignores.
        ByteSlice result = ByteSlice.EMPTY.copy();
        switch (side) {
            case 0:
                dataSourceCached.copyInto(result);
                break;
            case 1:
                fallbackSource.copyInto(result);
                break;
        }
        return result;
    }

    /**
     * Holds only the document context; each type id has its own decoder, which reads at the
     * caller's offset and stores under the given key.
     */
    static class ValueWriter<ExtType extends ValueAccessor<Key>, Key> {

        private final DocumentContext context;

        public ValueWriter(DocumentContext doc) {
            context = doc;
        }

        final void write(ExtType accessor, int recordKind, Key recordKey,
                         int srcOffset, ByteSlice buffer) {
            // Returns early when the buffer is empty or the offset lies at or past its end; only
            // the start offset is checked here, and only type 6 also checks for four bytes.
            if (!buffer.isNonEmpty() || srcOffset >= buffer.size()) {
                return;
            }

            final int converterId = recordKind;
            switch (converterId) {
                case 23:
                    // Fixed-point scaling by 10000, e.g. a raw 12345.0 becomes 1.2345; type 7
                    // below scales by 100 instead.
                    double v23 = BinaryValueConverter.readDouble(buffer.copy(), srcOffset) / 10000.0;
                    accessor.setValue(new TypedKey<>(recordKey, Double.class).asRaw(), v23);
                    break;

                case 7:
                    double v7 = BinaryValueConverter.readDouble(buffer.copy(), srcOffset) / 100.0;
                    accessor.setValue(new TypedKey<>(recordKey, Double.class).asRaw(), v7);
                    break;

                case 25:
                    // The system-time value is formatted with a pattern decoded at call time and
                    // normalized before it is stored as text.
                    String v25 = EmptyValues.normalize(
                            BinaryValueConverter.readSystemTime(buffer.copy(), srcOffset)
                                    .format(StringDecoder.decodeString(new byte[] { (byte) -79 })));
                    accessor.setValue(new TypedKey<>(recordKey, String.class).asRaw(), v25);
                    break;

                case 4:
                    boolean v4 = Conversions
                            .toBoolean(Integer.valueOf(BinaryValueConverter.readUShort(buffer.copy(), srcOffset + 2)));
                    accessor.setValue(new TypedKey<>(recordKey, Boolean.class).asRaw(), v4);
                    break;

                case 15: {
                    // Codes missing from the token map store -1.
                    int ushortIdx = BinaryValueConverter.readUShort(buffer.copy(), srcOffset) & 0xFFFF;
                    byte v15 = CodeLookup.getOrDefault(TokenCodeMap.getIntToByteMap(), ushortIdx, (byte) -1);
                    accessor.setValue(new TypedKey<>(recordKey, Byte.class).asRaw(), v15);
                    break;
                }

                case 26:
                    // Same minus-one narrowing as readByte: raw 5 stores 4, raw 0 stores -1.
                    byte v26 = (byte) ((BinaryValueConverter.readUShort(buffer.copy(), srcOffset) & 0xFFFF) - 1);
                    accessor.setValue(new TypedKey<>(recordKey, Byte.class).asRaw(), v26);
                    break;

                case 21:
                case 28: {
                    FormattedNumber n21 = FormattedNumber.fromInt(context, BinaryValueConverter.readInt(buffer.copy(), srcOffset)).copy();
                    accessor.setValue(new TypedKey<>(recordKey, FormattedNumber.class).asRaw(), n21.copy());
                    break;
                }

                case 29: {
                    // Going through char keeps the value unsigned, so the stored Integer ranges
                    // from 0 to 65535.
                    char idxNp = (char) (BinaryValueConverter.readUShort(buffer.copy(), srcOffset) & 0xFFFF);
                    int sezon = (int) idxNp;
                    accessor.setValue(new TypedKey<>(recordKey, Integer.class).asRaw(), sezon);
                    break;
                }

                case 17: {
                    int pol17 = BinaryValueConverter.readInt(buffer.copy(), srcOffset);
                    accessor.setValue(new TypedKey<>(recordKey, Integer.class).asRaw(), pol17);
                    break;
                }

                case 9: {
                    int idxVal = IndexMapping2.lookupIndex(buffer.copy(), srcOffset);
                    accessor.setValue(new TypedKey<>(recordKey, Integer.class).asRaw(), idxVal);
                    break;
                }

                // Types 13, 10 and 27 translate the unsigned code through three different tables;
                // 13 and 10 store -1 for unknown codes, 27 stores 0.
                case 13: {
                    int ushortIdx = BinaryValueConverter.readUShort(buffer.copy(), srcOffset) & 0xFFFF;
                    int mapped = CodeLookup.getOrDefault(SheetFormatWriter.getSecondaryMap(), ushortIdx, -1);
                    accessor.setValue(new TypedKey<>(recordKey, Integer.class).asRaw(), mapped);
                    break;
                }

                case 10: {
                    int ushortIdx = BinaryValueConverter.readUShort(buffer.copy(), srcOffset) & 0xFFFF;
                    int mapped = CodeLookup.getOrDefault(SheetFormatWriter.getPrimaryMap(), ushortIdx, -1);
                    accessor.setValue(new TypedKey<>(recordKey, Integer.class).asRaw(), mapped);
                    break;
                }

                case 27: {
                    int ushortIdx = BinaryValueConverter.readUShort(buffer.copy(), srcOffset) & 0xFFFF;
                    int mapped = CodeLookup.getOrDefault(AbstractPropertyFiller.getSmallIdentityMap(), ushortIdx, 0);
                    accessor.setValue(new TypedKey<>(recordKey, Integer.class).asRaw(), mapped);
                    break;
                }

                case 22: {
                    // The format byte comes from the document's SPAN_FORMAT property.
                    FormattedNumber n22 = FormattedNumber.fromMagnitude(context,
                            BinaryValueConverter.readTimeSpan(buffer.copy(), srcOffset).copy(),
                            context.getProperty(TypeCodes.SPAN_FORMAT.copy()).byteValue()).copy();
                    accessor.setValue(new TypedKey<>(recordKey, FormattedNumber.class).asRaw(), n22.copy());
                    break;
                }

                case 6: {
                    // Keeps the format code already stored under the key and only replaces the magnitude.
                    if (srcOffset + 4 <= buffer.size()) {
                        TypedKey<FormattedNumber> inKey = new TypedKey<FormattedNumber>(recordKey, FormattedNumber.class);
                        FormattedNumber mxV = accessor.<FormattedNumber>getValue(inKey.copy());
                        FormattedNumber wrapped = FormattedNumber.fromMagnitude(context,
                                BinaryValueConverter.readTimeSpan(buffer.copy(), srcOffset), mxV.getFormatCode());
                        accessor.setValue(inKey.copy(), wrapped.copy());
                    }
                    break;
                }

                case 12:
                case 19: {
                    int ush12 = BinaryValueConverter.readUShort(buffer.copy(), srcOffset) & 0xFFFF;
                    accessor.setValue(new TypedKey<>(recordKey, Integer.class).asRaw(), ush12);
                    break;
                }

                case 3: {
                    // A decimal that cannot be read still stores a Measure, built from a string
                    // decoded at call time, so the key is set in both branches.
                    try {
                        Measure mes =
                                BinaryValueConverter.readDecimal2(buffer.copy(), srcOffset).copy();
                        accessor.setDecimal(new TypedKey<>(recordKey, Measure.class).asDecimal(), mes.copy());
                    } catch (DecimalReadException nvp) {
                        Measure fallback = new Measure(StringDecoder.decodeString(new byte[] { (byte) -59 }));
                        accessor.setValue(new TypedKey<>(recordKey, Measure.class), fallback.copy());
                    }
                    break;
                }

                case 11: {
                    double raw11 = BinaryValueConverter.readDouble(buffer.copy(), srcOffset);
                    // The raw double is wrapped without scaling, first in a Measure, then in a
                    // Revision.
                    Revision rev = new Revision(Measure.fromDouble(raw11));
                    accessor.setValue(new TypedKey<>(recordKey, Revision.class).asRaw(), rev);
                    break;
                }

                case 16: {
                    // Scaled by 100 and rounded, e.g. a raw 9000.0 becomes 90.0, then turned into
                    // a long and read as minutes, with the format byte from MINUTES_FORMAT.
                    double dVal16 = BinaryValueConverter.readDouble(buffer.copy(), srcOffset);
                    double processed = Formatter2.round(dVal16 / 100.0, 0, (short) 0x0000);
                    long bits = Iterables.toLong(processed, 14);
                    Bound bound16 = BinaryValueConverter.fromMinutes(bits).copy();
                    FormattedNumber pnc = FormattedNumber
                            .fromMagnitude(
                                    context, bound16.copy(), context.getProperty(TypeCodes.MINUTES_FORMAT.copy()).byteValue())
                            .copy();
                    accessor.setValue(new TypedKey<>(recordKey, FormattedNumber.class).asRaw(), pnc.copy());
                    break;
                }

                case 8:
                case 5: {
                    // Types 8 and 5 store the double as read, with no scaling.
                    double val5_8 = BinaryValueConverter.readDouble(buffer.copy(), srcOffset);
                    accessor.setValue(new TypedKey<>(recordKey, Double.class).asRaw(), val5_8);
                    break;
                }

                case 14: {
                    // The unsigned 16-bit value is stored as is, from 0 to 65535.
                    int ushort14 = BinaryValueConverter.readUShort(buffer.copy(), srcOffset) & 0xFFFF;
                    accessor.setValue(new TypedKey<>(recordKey, Integer.class).asRaw(), ushort14);
                    break;
                }

                // Uses readDateTime, while the loader's type 2 uses readDate.
                case 2: {
                    DateTime dt2 =
                            BinaryValueConverter.readDateTime(buffer.copy(), srcOffset).copy();
                    accessor.setDate(new TypedKey<>(recordKey, DateTime.class).asDate(), dt2.copy());
                    break;
                }
            }
        }
    }
}
