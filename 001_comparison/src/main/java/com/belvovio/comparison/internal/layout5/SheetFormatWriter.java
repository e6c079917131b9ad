/*
 * Turns one record's raw binary inputs into typed values stored on a ComparisonElement, with
 * subclasses supplying the content, body and trailer steps. convert is the entry point: it stores
 * the handle map, tags the element, then runs a fixed chain of write steps. Each step reads slices
 * from the QuadPoints tag or a Reader<ByteSlice> and stores results under TypeTags keys. Later
 * steps read what earlier ones stored: writeCrossFormat reads the pair that writeOrder saves, and
 * writeTotals combines list values stored before it. State is per instance (settings, data source,
 * handle map, extra state, lazy layout helper) plus static code maps built once at class load;
 * setExtraState must be called before convert, because writeOrder reads its offsets from
 * extraState.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.collections.CacheMap;
import com.belvovio.comparison.internal.core.engine.layout.base.collections.IntegerMap;

import java.util.Date;
import java.util.Iterator;

abstract class SheetFormatWriter {
    /**
     * Shared by every instance and used through getByteLookup to turn raw 16-bit codes into bytes.
     * Static initialisers run in textual order, so this field is filled before the static block
     * below runs.
     */
    private static final IntegerMap<Integer, Byte> byteLookup = TokenCodeMap.getIntToByteMap();
    /**
     * Filled once by the static block from createPrimaryMap and exposed only through the static
     * getter.
     */
    private static IntegerMap<Integer, Integer> primaryMap;
    private static IntegerMap<Integer, Integer> secondaryMap;
    private ContextHolder2 settings;
    private ParameterStore extraState;
    private DocumentContext dataSource;
    /**
     * Assigned only by convert, so getHandleAt called before the first convert dereferences a null
     * map.
     */
    private IntegerMap<Integer, CalendarRule> handleMap;
    /**
     * Created on first use by getLayoutHelper, so a subclass's createLayoutHelper override decides
     * its type.
     */
    private PageNodeCollector layoutHelper;
    /**
     * Created once per instance and used by writeBoolFlag to read shape data when the visible key
     * is present.
     */
    private final ShapeRecordReader styleWriter;

    /**
     * Settings are derived from the data source's config, so dataSource must not be null here.
     * extraState stays null until setExtraState is called.
     */
    protected SheetFormatWriter(DocumentContext dataSource) {
        setDataSource(dataSource);
        setSettings(new ContextHolder2(dataSource.getContext().getConfig()));

        styleWriter = new ShapeRecordReader();
    }

    static {
        // The primary map is the identity on 0 to 7 and the secondary map is the identity on 0 to
        // 2.
        setPrimaryMap(createPrimaryMap());
        setSecondaryMap(createSecondaryMap());
    }

    /**
     * Walks the layout list by index and calls applyDefaults on each entry, whether
     * buildCellRecord or writeCellAt added it; an empty list does nothing.
     */
    protected static void finalizeRecords(ComparisonElement record) {
        for (int i = 0; i < record.getLayout().size(); i++) {
            LoadFormatInfo style = record.getLayout().get(i);
            style.applyDefaults();
        }
    }

    /**
     * Decides whether a built style is kept by comparing position5 (dt1) and bounds (dt2) with the
     * DateTime default. A default dt1 keeps the style unchanged, and a non-default value in both
     * rejects it.
     */
    private boolean resolveStyleConflict(ComparisonElement record, LoadFormatInfo style) {
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime dt1 = style.getPosition5().toDateTime();
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime dt2 = style.getBounds().toDateTime();
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.isMatch(dt1, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.DEFAULT_VALUE) && com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.isMatch(dt2, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.DEFAULT_VALUE)) {
            return true;
        }
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.isMatch(dt1, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.DEFAULT_VALUE) && com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.isNotMatch(dt2, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.DEFAULT_VALUE)) {
            return true;
        }
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.isNotMatch(dt1, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.DEFAULT_VALUE) && com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.isNotMatch(dt2, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.DEFAULT_VALUE)) {
            return false;
        }

        // Reached when neither earlier test matched, for example a non-default position5 with
        // default bounds: the position is recomputed by the record's settings from bounds and
        // identity, and the style is kept.
        style.setPosition(record.getSettings().resolve(style.getBounds().toDateTime(), style.getIdentity().toValue()).toDateTime());
        return true;
    }

    /**
     * The one-element array acts as an out parameter for tryGetValue; a position missing from the
     * map leaves the slot null, so callers receive null.
     */
    protected final CalendarRule getHandleAt(int position) {
        CalendarRule[] handle = new CalendarRule[] { null };
        this.handleMap.tryGetValue(position, handle);
        return handle[0];
    }

    static IntegerMap<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    private static void setPrimaryMap(IntegerMap<Integer, Integer> primaryMap) {
        SheetFormatWriter.primaryMap = primaryMap;
    }

    protected final PageNodeCollector getLayoutHelper() {
        // The helper is built once per instance and then reused by both calls in writeLayout.
        if (this.layoutHelper == null) {
            this.layoutHelper = createLayoutHelper();
        }
        return this.layoutHelper;
    }

    protected PageNodeCollector createLayoutHelper() {
        // Overridable factory; the base version passes the data source and the level 1.
        return new PageNodeCollector(getDataSource(), 1);
    }

    protected final ContextHolder2 getSettings() {
        return settings;
    }

    private void setSettings(ContextHolder2 value) {
        settings = value;
    }

    final ParameterStore getExtraState() {
        return extraState;
    }

    final void setExtraState(ParameterStore value) {
        extraState = value;
    }

    protected final DocumentContext getDataSource() {
        return this.dataSource;
    }

    private void setDataSource(DocumentContext value) {
        this.dataSource = value;
    }

    /**
     * Hook read by writeOrder; the base class never swaps, so only an override can reverse the two
     * order values.
     */
    protected boolean isSwapped() {
        return false;
    }

    final IntegerMap<Integer, Byte> getByteLookup() {
        return byteLookup;
    }

    static IntegerMap<Integer, Integer> getSecondaryMap() {
        return secondaryMap;
    }

    private static void setSecondaryMap(IntegerMap<Integer, Integer> secondaryMap) {
        SheetFormatWriter.secondaryMap = secondaryMap;
    }

    private static IntegerMap<Integer, Integer> createPrimaryMap() {
        IntegerMap<Integer, Integer> map = new CacheMap<Integer, Integer>();
        map.addItem(0, 0);
        map.addItem(1, 1);
        map.addItem(2, 2);
        map.addItem(3, 3);
        map.addItem(4, 4);
        map.addItem(5, 5);
        map.addItem(6, 6);
        map.addItem(7, 7);
        return map;
    }

    private static IntegerMap<Integer, Integer> createSecondaryMap() {
        IntegerMap<Integer, Integer> map = new CacheMap<Integer, Integer>();
        map.addItem(0, 0);
        map.addItem(1, 1);
        map.addItem(2, 2);
        return map;
    }

    final void convert(ComparisonElement element, QuadPoints tag,
                       ShapeIndexMaps dicts, IntegerMap<Integer, CalendarRule> handles) {
        // Stored before any write step so that subclass steps can reach handles through
        // getHandleAt during this conversion.
        this.handleMap = handles;
        element.setDocument(getDataSource());
        // integerTag10 is reset to 1 before any step, so steps see this value rather than one left
        // from an earlier use of the element.
        element.setValue(TypeTags.integerTag10.copy(), Integer.valueOf(1));

        // writeOrder must run first because it stores objectTag4, which writeCrossFormat checks
        // near the end of this chain.
        writeOrder(element, tag);
        writeContent(element, tag);
        writeBody(element, tag);
        writeBackground(element, dicts);
        // Layout nodes come from the tag's bottom-right slice and its callback reader; see
        // writeLayout.
        writeLayout(element, tag.getBottomRight().copy(), tag.getCallback());
        writeAdditional(element, tag);
        writeTrailer(element, tag);
        writeOptional(element, tag);
        writeCrossFormat(element, tag);
        // Runs last because it sums and subtracts list values that earlier steps stored on the
        // element.
        writeTotals(element);
    }

    /**
     * Fixed-layout path: every field is read from span at an offset taken from settings. The early
     * return fires only when both tests hold. For example, amount 0.5 with year 1983 gives null,
     * while amount 0.5 with year 1984 goes on to build a style.
     */
    private LoadFormatInfo buildStyle(ComparisonElement element, ByteSlice span, StyleSettings2 settings) {
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound identity = BinaryFields.readBound(span.copy(), settings.getSizeX()).toBound();
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime pos5 = BinaryFields.readDateTime(span.copy(), settings.getLineHeight()).toDateTime();
        if (identity.getAmount() < 1.0 && pos5.getYear() <= 1983) {
            return null;
        }

        LoadFormatInfo style = new LoadFormatInfo(element);
        style.setIndex(0);
        style.setOffset(BinaryFields.readDecimal2(span.copy(), settings.getOriginX()).toMeasure());
        style.setWeight(BinaryFields.readWeight(span.copy(), settings.getOffsetY()));

        // The mask keeps the low 16 bits, so a read value of -1 becomes 65535 before the lookup.
        int rawCode = BinaryFields.readUShort(span.copy(), settings.getSizeY()) & 0xFFFF;
        // Passes the data source's byteTag value in the position where buildStyleConditional
        // passes -1.
        byte dataId = CodeLookup.lookup(getByteLookup(), Integer.valueOf(rawCode), getDataSource().lookupValue(DocumentTags.byteTag.copy()).byteValue());

        style.setIdentity(getDataSource().toIdentity(identity.toBound(), dataId).toValue());
        style.setBounds(BinaryFields.readDateTime(span.copy(), settings.getOffsetX()).toDateTime());
        style.setPosition(pos5.toDateTime());
        style.setStyle(BinaryFields.readTimeSpanScaled(getDataSource(), span.copy(), settings.getIndent()).toValue());
        return style;
    }

    /**
     * Reader-based path in which every property is optional. A null reader returns null at once.
     * Each tryRead call fills a one-element array, and each flag needs a successful read plus a
     * test on the value read.
     */
    private LoadFormatInfo buildStyleConditional(ComparisonElement element, ByteSlice span,
                                                  Reader<ByteSlice> reader, StyleSettings2 settings) {
        ByteSlice buffer = new ByteSlice();

        if (reader == null)
            return null;

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound styleRef = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound();
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime rowPos = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime();
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime colPos = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime();
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound rawSize = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound();
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure defaultOff = com.belvovio.comparison.internal.core.engine.layout.base.BitOps.Iterables.measureOf(0, 9);

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] rowPosArray = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] { rowPos };
        boolean readRowResult = PropertyReaders.tryReadElement(reader, settings.getLineHeight(), rowPosArray);
        rowPos = rowPosArray[0];
        // A row position counts only when its year is after 1983: a year of 1984 sets the flag,
        // and 1983 does not. The column position below uses the same test.
        boolean hasRowPos = readRowResult && rowPos.getYear() > 1983;
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime rowPosV = rowPos.toDateTime();

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] colPosArray = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] { colPos };
        boolean readColResult = PropertyReaders.tryReadElement(reader, settings.getOffsetX(), colPosArray);
        colPos = colPosArray[0];
        boolean hasColPos = readColResult && colPos.getYear() > 1983;
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime colPosV = colPos.toDateTime();

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound[] sizeArray = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound[] { rawSize };
        boolean readSizeResult = PropertyReaders.tryReadRange(reader, settings.getSizeX(), sizeArray);
        rawSize = sizeArray[0];
        boolean hasSize = readSizeResult && com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.isSame(rawSize, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO);
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound rawSizeVal = rawSize.toBound();

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound[] styleArray = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound[] { styleRef };
        boolean readStyleResult = PropertyReaders.tryReadRangeAlternate(reader, settings.getIndent(), styleArray);
        styleRef = styleArray[0];
        boolean hasRawStyle = readStyleResult && com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.isSame(styleRef, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO);
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound rawStyle = styleRef.toBound();

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure[] offArray = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure[] { defaultOff };
        boolean readOffResult = PropertyReaders.tryReadMeasure(reader, settings.getOriginX(), offArray);
        defaultOff = offArray[0];
        boolean hasOffset = readOffResult && com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure.isEqualTo(defaultOff, com.belvovio.comparison.internal.core.engine.layout.base.BitOps.Iterables.measureOf(Integer.valueOf(0), 9));
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure offVal = defaultOff.toMeasure();

        // When none of the five flags is set the method returns null, so no style is built with
        // nothing read.
        if (!hasRowPos && !hasColPos && !hasSize && !hasOffset && !hasRawStyle) {
            return null;
        }

        LoadFormatInfo style = new LoadFormatInfo(element);
        style.setIndex(0);
        // Position and bounds are set even when their flags are false, taking whatever value the
        // read left in the arrays.
        style.setPosition(rowPosV.toDateTime());
        style.setBounds(colPosV.toDateTime());

        if (hasOffset) {
            // The stored offset is the value read plus a constant Measure built from an encoded
            // string.
            com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure basePart = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure(EncodedStrings.decode(new byte[]{-60, 52, 85})).toMeasure();
            style.setOffset(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure.add(offVal, basePart));
        }

        // isVisible chooses the weight source: the span at offsetY, or a reader entry at offsetY
        // read from offset 0. In the reader case, a missing key leaves the weight unset.
        if (settings.isVisible()) {
            style.setWeight(BinaryFields.readWeight(span, settings.getOffsetY()));
        } else {
            ByteSlice[] tmp = new ByteSlice[] { buffer };
            boolean hasOffsetY = reader.tryRead(settings.getOffsetY(), tmp);
            buffer = tmp[0].copy();
            if (hasOffsetY) {
                style.setWeight(BinaryFields.readWeight(buffer, 0));
            }
        }

        if (hasRawStyle) {
            style.setStyle(getDataSource().toMeasure(rawStyle));
        }

        // -1 is kept when the sizeY key is absent, and it is also the value handed to the lookup
        // as the default.
        byte fallback = -1;
        ByteSlice[] tmpX = new ByteSlice[] { buffer };
        boolean hasSizeY = reader.tryRead(settings.getSizeY(), tmpX);
        ByteSlice xdata = tmpX[0].copy();
        if (hasSizeY) {
            int rawCode = BinaryFields.readUShort(xdata.copy(), 0) & 0xFFFF;
            fallback = CodeLookup.lookup(getByteLookup(), Integer.valueOf(rawCode), (byte) -1);
        }
        // Identity is set only when hasSize is true, so the -1 fallback matters only on that path.
        if (hasSize) {
            style.setIdentity(getDataSource().toIdentity(rawSizeVal.toBound(), fallback).toValue());
        }

        return style;
    }

    /**
     * Adds the base cell record when buildCellRecord returns one, then writes levels 1 to 10
     * through writeCellAt (idx 0 gives level 1, idx 9 gives level 10).
     */
    protected void writeStyleSetWithRows(ComparisonElement sink, Reader<ByteSlice> source, ByteSlice span) {
        int currentLevel = 1;
        int maxLevels = 10;

        LoadFormatInfo firstStyle = buildCellRecord(sink, span.copy(), source);
        if (firstStyle != null) {
            sink.getLayout().add(firstStyle);
        }

        // A null source ends the method after the base record, so finalizeRecords is skipped on
        // this path.
        if (source == null)
            return;

        // Level 0 is written above; the remaining levels follow.
        for (int idx = 0; idx < maxLevels; idx++) {
            writeCellAt(sink, currentLevel + idx, source);
        }

        // Called after all levels are added, so the defaults apply to the full layout list.
        finalizeRecords(sink);
    }

    /**
     * Resolves sourceIdx through the row table first, then the column table, and throws when
     * neither table holds it.
     */
    private void writeDateField(ComparisonElement record, TypedKey<Date, Byte> target, int sourceIdx, QuadPoints tag) {
        Integer[] rowBuf = new Integer[] { 0 };
        boolean rowResolved = getDataSource().getContext().getConfig().getRowTable().tryGetRow(sourceIdx, rowBuf);
        int rowIdx = rowBuf[0];
        if (rowResolved) {
            // Row path: the DateTime is read straight from the bottom-left slice at the resolved
            // row offset and stored under target.copy().
            com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime raw = BinaryFields.readDateTime(tag.getBottomLeft().copy(), rowIdx).toDateTime();
            record.setValue(target.copy(), raw.toDateTime());
            return;
        }

        Integer[] colBuf = new Integer[] { 0 };
        boolean colResolved = getDataSource().getContext().getConfig().getColumnTable().tryGetColumn(sourceIdx, colBuf);
        int colIdx = colBuf[0];
        if (colResolved) {
            ByteSlice data = new ByteSlice();
            ByteSlice[] colArray = new ByteSlice[] { data };
            // Column path: a null callback or a missing key leaves target unset, and the method
            // still returns without throwing. A value found is stored under
            // target.copyAlternate().
            boolean hasData = tag.getCallback() != null && tag.getCallback().tryRead(colIdx, colArray);
            data = colArray[0];
            if (hasData) {
                com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime raw = BinaryFields.readDateTime(data.copy(), 0).toDateTime();
                record.setValue(target.copyAlternate(), raw.toDateTime());
            }
            return;
        }

        // Neither table knows sourceIdx: throws with a message formatted from encoded text and the
        // index.
        throw new com.belvovio.comparison.internal.parser.errors.LicenseException(
                com.belvovio.comparison.internal.core.engine.layout.base.Defaults.EmptyValues.format(new String[]{EncodedStrings.decode(new byte[]{-74,
                101, 11, -94, 20, -18, 14, -93, -44, 41, -73, -60, 30, -51, -37, -44, 31, -60, -97, -44, -108, 36, 3,
                -19, 8, -95, 28, -22, -41, 44, -67, -128}), com.belvovio.comparison.internal.core.engine.layout.base.Defaults.IntFormatter.format(sourceIdx)})
        );
    }

    private void writeLayout(ComparisonElement record, ByteSlice span, Reader<ByteSlice> reader) {
        // Nodes from the reader are collected first, then secondary data from the span, both into
        // the record's bounds.
        getLayoutHelper().collectNodes(record.getBounds(), reader);
        getLayoutHelper().collectSecondary(record.getBounds(), span.copy());
    }

    protected final void writeVisibility(ComparisonElement record, ByteSlice source, Reader<ByteSlice> reader) {
        // A record that fails the visibility rules is marked not visible, and the method stops
        // before reading any keys.
        boolean visible = getSettings().getSettings().getVisibilityRules().isEnabledFor(source.copy());
        record.setVisible(visible);
        if (!visible) {
            return;
        }

        ByteSlice buffer = new ByteSlice();
        ByteSlice[] bufferArray = new ByteSlice[] { buffer };
        boolean hasYear = reader.tryRead(getSettings().getTheme().getYearKey(), bufferArray);
        bufferArray[0].copyTo(buffer);
        if (hasYear) {
            record.setValue(TypeTags.integerTag35.copy(), Integer.valueOf(BinaryFields.readInt(buffer.copy(), 0)));
        }

        bufferArray[0] = buffer;
        boolean hasMonth = reader.tryRead(getSettings().getTheme().getMonthKey(), bufferArray);
        bufferArray[0].copyTo(buffer);
        if (hasMonth) {
            record.setGroupIndex(BinaryFields.readInt(buffer.copy(), 0));
        }
    }

    protected void writeOptional(ComparisonElement record, QuadPoints tag) {}

    protected void writeAdditional(ComparisonElement record, QuadPoints tag) {}

    protected abstract void writeContent(ComparisonElement record, QuadPoints tag);

    protected abstract void writeBody(ComparisonElement record, QuadPoints tag);

    private void writeOrder(ComparisonElement record, QuadPoints tag) {
        // Both ints come from the bottom-left slice at offsets that extraState maps from fixed
        // keys.
        int first = BinaryFields.readInt(tag.getBottomLeft().copy(), getExtraState().getPrimaryInt(188743703));
        int second = BinaryFields.readInt(tag.getBottomLeft().copy(), getExtraState().getPrimaryInt(188743766));
        boolean secondaryMatch = getExtraState().matchesSecondary(12, tag.getBottomRight().copy());
        // The swap needs both conditions: with first 3 and second 7, a secondary match in a
        // subclass whose isSwapped returns true stores 7 under integerTag1 and 3 under
        // integerTag0.
        if (secondaryMatch && isSwapped()) {
            int tmp = first;
            first = second;
            second = tmp;
        }
        record.setValue(TypeTags.integerTag1.copy(), Integer.valueOf(first));
        record.setValue(TypeTags.integerTag0.copy(), Integer.valueOf(second));
        // This pair is what writeCrossFormat tests later in convert.
        record.setValue(TypeTags.objectTag4.copy(), (Object) new BooleanPair(secondaryMatch));
    }

    protected final void writeFontColor(ComparisonElement record, ByteSlice source) {
        // The align byte and the font bound come from the same source slice at two style indices
        // and are joined by toIdentity.
        byte flag = TokenCodeMap.readByte(source.copy(), getSettings().getStyles().getAlignIndex());
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound reg = BinaryFields.readBound(source.copy(), getSettings().getStyles().getFontIndex()).toBound();
        record.setValue(TypeTags.listTag77.copy(), getDataSource().toIdentity(reg.toBound(), flag).toValue());
    }

    /**
     * Uses first properties when they are present, otherwise second properties with the reader
     * path. The result is null when the builder returns null or resolveStyleConflict returns
     * false; a style that survives gets its start and end applied from the reader with the chosen
     * basis's keys.
     */
    protected final LoadFormatInfo buildCellRecord(ComparisonElement record, ByteSlice span, Reader<ByteSlice> reader) {
        StyleSettings2 basis;
        LoadFormatInfo style;
        if (getSettings().getFirstProperties() != null) {
            basis = getSettings().getFirstProperties();
            style = buildStyle(record, span.copy(), getSettings().getFirstProperties());
        } else {
            basis = getSettings().getSecondProperties();
            style = buildStyleConditional(record, span.copy(), reader, getSettings().getSecondProperties());
        }
        if (style == null || !resolveStyleConflict(record, style)) {
            return null;
        }
        StyleRangeApplier.applyStart(style, reader, basis.getStartKey());
        StyleRangeApplier.applyEnd(style, reader, basis.getEndKey());
        return style;
    }

    /**
     * Uses the same five-flag read as buildStyleConditional, but with keys from the LevelStyle for
     * this level. The style is added to the sink's layout list instead of being returned, and
     * nothing is added when every flag is false.
     */
    protected final void writeCellAt(ComparisonElement sink, int level, Reader<ByteSlice> source) {
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime rowPos = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime();
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime colPos = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime();
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound rawSize = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound();
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound rawStyle = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound();
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure defaultSpace = com.belvovio.comparison.internal.core.engine.layout.base.BitOps.Iterables.measureOf(0, 9);

        LevelStyle config = getSettings().getLevel(level);

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] rowPosArray = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] { rowPos };
        boolean hasRowPos = PropertyReaders.tryReadElement(source, config.getLeftKey(), rowPosArray) && rowPosArray[0].getYear() > 1983;
        rowPos = rowPosArray[0];
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime rowPosV = rowPos.toDateTime();

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] colPosArray = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime[] { colPos };
        boolean hasColPos = PropertyReaders.tryReadElement(source, config.getTopKey(), colPosArray) && colPosArray[0].getYear() > 1983;
        colPos = colPosArray[0];
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime colPosV = colPos.toDateTime();

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound[] sizeArray = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound[] { rawSize };
        boolean hasSize = PropertyReaders.tryReadRange(source, config.getWidthKey(), sizeArray) && com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.isSame(sizeArray[0], com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO);
        rawSize = sizeArray[0];
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound rawSizeVal = rawSize.toBound();

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound[] styleArray2 = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound[] { rawStyle };
        boolean hasRawStyle = PropertyReaders.tryReadRangeAlternate(source, config.getHeightKey(), styleArray2) && com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.isSame(styleArray2[0], com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO);
        rawStyle = styleArray2[0];
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound rawStyleVal = rawStyle.toBound();

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure[] spaceArray = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure[] { defaultSpace };
        boolean hasVOffset = PropertyReaders.tryReadMeasure(source, config.getSpacingKey(), spaceArray) && com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure.isEqualTo(spaceArray[0], com.belvovio.comparison.internal.core.engine.layout.base.BitOps.Iterables.measureOf(Integer.valueOf(0), 9));
        defaultSpace = spaceArray[0];
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure spaceVal = defaultSpace.toMeasure();

        if (!hasRowPos && !hasColPos && !hasSize && !hasVOffset && !hasRawStyle) {
            return;
        }

        LoadFormatInfo style = new LoadFormatInfo(sink);
        style.setIndex(level);
        style.setPosition(rowPosV.toDateTime());
        style.setBounds(colPosV.toDateTime());

        ByteSlice styleBuf = new ByteSlice();
        // The flag starts from the new style's own identity and is replaced only when the align
        // key is present.
        byte styleVal = style.getIdentity().getFlag();
        ByteSlice[] flagArray = new ByteSlice[] { styleBuf };
        boolean hasStyleFlag = source.tryRead(config.getAlignKey(), flagArray);
        styleBuf = flagArray[0].copy();
        if (hasStyleFlag) {
            styleVal = TokenCodeMap.lookup(BinaryFields.readUShort(styleBuf.copy(), 0) & 0xFFFF);
        }
        // Identity is always set here, even without hasSize, unlike buildStyleConditional.
        style.setIdentity(getDataSource().toIdentity(rawSizeVal.toBound(), styleVal).toValue());

        if (hasVOffset) {
            com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure basePart = new com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure(EncodedStrings.decode(new byte[]{-60, 52, 85})).toMeasure();
            style.setOffset(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Measure.add(spaceVal, basePart));
        }

        if (hasRawStyle) {
            style.setStyle(getDataSource().toMeasure(rawStyleVal));
        }

        ByteSlice[] indentArray = new ByteSlice[] { styleBuf };
        // An indent key of 0 or below skips the read, so no weight is set; a key of 0 behaves as
        // if the key were absent.
        boolean hasIndent = config.getIndentKey() > 0 && source.tryRead(config.getIndentKey(), indentArray);
        ByteSlice indentVal = indentArray[0].copy();
        if (hasIndent) {
            style.setWeight(BinaryFields.readWeight(indentVal, 0));
        }

        // Each read is seeded with the previous slice, but a value is stored only when its own
        // read returned true.
        ByteSlice[] extraArray = new ByteSlice[] { indentVal };
        boolean hasExtra = source.tryRead(config.getExtraKey(), extraArray);
        ByteSlice extraVal = extraArray[0].copy();
        if (hasExtra) {
            style.setExtraData(extraVal.toBytes());
        }

        ByteSlice[] dataArray = new ByteSlice[] { extraVal };
        boolean hasData = source.tryRead(config.getDataKey(), dataArray);
        ByteSlice dataBuf = dataArray[0].copy();
        if (hasData) {
            style.setData(dataBuf.toBytes());
        }

        sink.getLayout().add(style);
    }

    void writeNumberFormats(ComparisonElement record, Reader<ByteSlice> reader) {
        // Each id from CodeTables is used as the reader key, and its paired id becomes the entry's
        // document name.
        Iterator iterator = CodeTables.getIds().iterator();
        try {
            while (iterator.hasNext()) {
                int payloadSize = com.belvovio.comparison.internal.core.engine.layout.base.BitOps.Iterables.castTo(iterator.next(), int.class).intValue();
                ByteSlice blob = new ByteSlice();
                ByteSlice[] block = new ByteSlice[] { blob };
                // Entries shorter than 22 bytes are skipped.
                boolean skip = !(reader.tryRead(payloadSize, block) && block[0].size() >= 22);
                ByteSlice data = block[0];
                if (skip)
                    continue;

                int id = (Integer) CodeTables.getIdPairs().get_Item(payloadSize);
                ChangeInfo2 entry = new ChangeInfo2();
                entry.setDocumentName(com.belvovio.comparison.internal.core.engine.layout.base.Defaults.IntFormatter.format(id));
                // The index is an int at offset 2 and the path is formatted from a system time at
                // offset 6 of the same block.
                entry.setIndex(BinaryFields.readInt(data.copy(), 2));
                entry.setPath(Guid.formatValue(BinaryFields.readSystemTime(data.copy(), 6).rawValue()));
                record.getDocument().add(entry);
            }
        } finally {
            // The finally block disposes the iterator when it is Disposable, on normal exit and
            // when an exception is thrown.
            if (com.belvovio.comparison.internal.core.engine.layout.base.BitOps.Iterables.isInstance(iterator,
                    com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Disposable.class)) {
                ((com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Disposable) iterator).dispose();
            }
        }
    }

    protected final void writeIndent(ComparisonElement record, ByteSlice source) {
        // The level is an int read from the source at an offset that extraState maps from a fixed
        // key.
        record.setLevel(BinaryFields.readInt(source.copy(), getExtraState().getPrimaryInt(188743815)));
    }

    private void writeCrossFormat(ComparisonElement record, QuadPoints tag) {
        // Skips both date fields when the left value of the pair that writeOrder stored is true.
        // Otherwise either writeDateField call can throw.
        if (record.getValue(TypeTags.objectTag4.copy()).getLeft())
            return;

        writeDateField(record, TypeTags.dateTag78.copy(), 188744049, tag);
        writeDateField(record, TypeTags.dateTag79.copy(), 188744050, tag);
    }

    protected final void writeBoolFlag(ComparisonElement sink, Reader<ByteSlice> source) {
        ByteSlice bytes = new ByteSlice();
        ByteSlice[] tmp = new ByteSlice[] { bytes };
        // The presence pair is stored whether or not the key exists; the shape is read only when
        // it does.
        boolean present = source.tryRead(getSettings().getTheme().getVisibleKey(), tmp);
        bytes = tmp[0].copy();
        sink.setValueAs(BooleanPair.class, TypeTags.objectTag21.copy(), new BooleanPair(present));
        if (present) {
            styleWriter.readShape(sink, bytes.copy());
        }
    }

    protected final void writeMargins(ComparisonElement record, ByteSlice source) {
        // The three reads fill referenceTag124, 126 and 127, all of which writeResolvedColor
        // reads, so they must come before it.
        record.setValue(TypeTags.referenceTag124.copy(), BinaryFields.readColorArgb(source.copy(), getSettings().getStyles().getBorderIndex()).toBound());
        record.setValue(TypeTags.referenceTag126.copy(), BinaryFields.readColorArgb(source.copy(), getSettings().getStyles().getFillIndex()).toBound());
        record.setValue(TypeTags.referenceTag127.copy(), BinaryFields.readColorArgb(source.copy(), getSettings().getStyles().getNumFmtIndex()).toBound());
        writeResolvedColor(record);
    }

    private void writeBackground(ComparisonElement record, ShapeIndexMaps dicts) {
        // Both dictionaries are keyed by the record's type id; a miss in either leaves the
        // matching tags untouched.
        int id = record.getTypeId();

        StringPair[] secResult = new StringPair[] { null };
        boolean hasSecondary = dicts.getSecondaryMap().tryGetValue(id, secResult);
        StringPair sec = secResult[0];
        if (hasSecondary) {
            record.setValue(TypeTags.stringTag31.copy(), sec.getFirst());
            // booleanTag27 is set to true only when the secondary map holds the type id.
            record.setValue(TypeTags.booleanTag27.copy(), Boolean.valueOf(true));
        }

        StringPair[] priResult = new StringPair[] { null };
        boolean hasPrimary = dicts.getPrimaryMap().tryGetValue(id, priResult);
        StringPair pri = priResult[0];
        if (hasPrimary) {
            record.setValue(TypeTags.stringTag34.copy(), pri.getFirst());
        }
    }

    /**
     * Reads up to six optional theme keys. Each found value is stored under its tag, and the
     * hyperlink value is passed to HyperlinkReader.
     */
    protected final void writeBorderStyles(ComparisonElement sink, Reader<ByteSlice> source) {
        ThemeKeys styles = getSettings().getTheme();

        ByteSlice labelSlice = new ByteSlice();
        ByteSlice[] tmp = new ByteSlice[] { labelSlice };
        // Each read is seeded with the previous slice; label, code, tag and title are read as
        // null-terminated strings, and the text slice uses toText.
        boolean hasLabel = source.tryRead(styles.getLabelKey(), tmp);
        labelSlice = tmp[0];
        if (hasLabel) {
            sink.setValue(TypeTags.stringTag2.copy(), BinaryFields.readNullTerminatedString(labelSlice.copy()));
        }

        tmp[0] = labelSlice;
        boolean hasText = source.tryRead(styles.getTextKey(), tmp);
        ByteSlice textSlice = tmp[0];
        if (hasText) {
            sink.setValue(TypeTags.stringTag102.copy(), textSlice.toText());
        }

        tmp[0] = textSlice;
        boolean hasLabel2 = source.tryRead(styles.getCodeKey(), tmp);
        ByteSlice l2 = tmp[0];
        if (hasLabel2) {
            sink.setValue(TypeTags.stringTag6.copy(), BinaryFields.readNullTerminatedString(l2.copy()));
        }

        tmp[0] = l2;
        boolean hasTag = source.tryRead(styles.getTagKey(), tmp);
        ByteSlice tagSlice = tmp[0];
        if (hasTag) {
            sink.setValue(TypeTags.stringTag7.copy(), BinaryFields.readNullTerminatedString(tagSlice.copy()));
        }

        tmp[0] = tagSlice;
        boolean hasTitle = source.tryRead(styles.getTitleKey(), tmp);
        ByteSlice titleSlice = tmp[0];
        if (hasTitle) {
            sink.setValue(TypeTags.stringTag8.copy(), BinaryFields.readNullTerminatedString(titleSlice.copy()));
        }

        tmp[0] = titleSlice;
        boolean hasHyper = source.tryRead(styles.getHyperlinkKey(), tmp);
        ByteSlice hyperSlice = tmp[0];
        if (hasHyper) {
            HyperlinkReader.read(sink, hyperSlice.copy());
        }
    }

    protected abstract void writeTrailer(ComparisonElement record, QuadPoints tag);

    protected void writeStyleSet(ComparisonElement record, Reader<ByteSlice> reader) {
        // writeFontProperties stores listTag60 and listTag66, which writeTotals combines later.
        writeBorderStyles(record, reader);
        writeFontProperties(record, reader);
        writeBoolFlag(record, reader);
    }

    /**
     * Reads five optional keys whose reader ids come from extraState. Each key found stores one
     * decimal or list value, and missing keys leave their tags unchanged.
     */
    private void writeFontProperties(ComparisonElement record, Reader<ByteSlice> reader) {
        ByteSlice padLeft = new ByteSlice();
        ByteSlice[] leftArray = new ByteSlice[] { padLeft };
        boolean hasPadLeft = reader.tryRead(getExtraState().getPrimaryInt(188743849), leftArray);
        padLeft = leftArray[0];
        if (hasPadLeft) {
            record.setValue(TypeTags.decimalTag58.copy(), BinaryFields.readDecimal2(padLeft.copy(), 0).toMeasure());
        }

        leftArray[0] = padLeft;
        boolean hasTab = reader.tryRead(getExtraState().getPrimaryInt(188743844), leftArray);
        ByteSlice tabSlice = leftArray[0];
        if (hasTab) {
            record.setValue(TypeTags.listTag60.copy(), BinaryFields.readTimeSpanScaled(getDataSource(), tabSlice.copy(), 0).toValue());
        }

        leftArray[0] = tabSlice;
        boolean hasPadRight = reader.tryRead(getExtraState().getPrimaryInt(188743848), leftArray);
        ByteSlice padRight = leftArray[0];
        if (hasPadRight) {
            record.setValue(TypeTags.decimalTag53.copy(), BinaryFields.readDecimal2(padRight.copy(), 0).toMeasure());
        }

        leftArray[0] = padRight;
        boolean hasML5 = reader.tryRead(getExtraState().getPrimaryInt(188743850), leftArray);
        ByteSlice marginLeft5 = leftArray[0];
        if (hasML5) {
            record.setValue(TypeTags.decimalTag67.copy(), BinaryFields.readDecimal2(marginLeft5.copy(), 0).toMeasure());
        }

        leftArray[0] = marginLeft5;
        boolean hasAlign = reader.tryRead(getExtraState().getPrimaryInt(188743845), leftArray);
        ByteSlice alignSlice = leftArray[0];
        if (hasAlign) {
            // The currency value is converted to a Measure by the data source before it is stored.
            record.setValue(TypeTags.listTag66.copy(), getDataSource().toMeasure(
                    BinaryFields.readCurrency(alignSlice.copy(), 0).toBound()).toValue());
        }
    }

    /**
     * Computes listTag61 as listTag60 plus listTag66, then listTag62 as listTag16 minus listTag61.
     * For example, 3 and 2 give 5, and a listTag16 of 10 then gives 5 for listTag62. listTag61
     * must be stored first because the subtraction reads it back.
     */
    static void writeTotals(ComparisonElement record) {
        record.setValue(TypeTags.listTag61.copy(),
                record.getValue(TypeTags.listTag60.copy()).add(
                record.getValue(TypeTags.listTag66.copy()).toValue()).toValue());

        record.setValue(TypeTags.listTag62.copy(),
                record.getValue(TypeTags.listTag16.copy()).subtract(
                record.getValue(TypeTags.listTag61.copy()).toValue()).toValue());

        // Borders, font and rounding are applied after both totals are stored.
        TreeProcessor.applyBorders(record);
        TreeProcessor.applyFont(record);
        ArithmeticFunctions.computeRound(record);
    }

    /**
     * Picks the value for referenceTag125 from the three margin references. When dateTag54 holds
     * the default date, the choice uses referenceTag124 and 127; otherwise it compares
     * referenceTag126 with 127.
     */
    static void writeResolvedColor(ComparisonElement record) {
        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound rowRef = record.getFmValue(TypeTags.referenceTag127).toBound();
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.matches(record.getDate(TypeTags.dateTag54), com.belvovio.comparison.internal.core.engine.layout.base.Defaults.DateTime.DEFAULT_VALUE)) {
            com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound cellRef = record.getFmValue(TypeTags.referenceTag124).toBound();
            // A referenceTag124 at or above ZERO yields rowRef; otherwise the smaller of rowRef
            // and referenceTag124 is used.
            record.setValue(TypeTags.referenceTag125.copy(), (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.isGreaterOrEqual(cellRef, com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO)
                    ? rowRef
                    : DurationUtils.min(rowRef.toBound(), record.getFmValue(TypeTags.referenceTag124).toBound())).toBound());
            return;
        }

        com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound otherRef = record.getFmValue(TypeTags.referenceTag126).toBound();
        // otherRef at most rowRef wins: with 126 at 5 and 127 at 8, referenceTag125 becomes 5.
        if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.isAtMost(otherRef, rowRef)) {
            record.setValue(TypeTags.referenceTag125.copy(), otherRef.toBound());
        } else if (com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.isGreaterOrEqual(otherRef, rowRef) &&
                com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.isSame(record.getFmValue(TypeTags.referenceTag124), com.belvovio.comparison.internal.core.engine.layout.base.Defaults.Bound.ZERO) &&
                !record.getValue(TypeTags.objectTag26.copy()).getLeft()) {
            // Taken when otherRef is at least rowRef, referenceTag124 equals ZERO and the left
            // value of objectTag26 is false; it stores the smaller of 124 and 126.
            record.setValue(TypeTags.referenceTag125.copy(), DurationUtils.min(
                    record.getFmValue(TypeTags.referenceTag124).toBound(), otherRef.toBound()).toBound());
        } else {
            // In every remaining case rowRef is stored.
            record.setValue(TypeTags.referenceTag125.copy(), rowRef.toBound());
        }
    }
}
