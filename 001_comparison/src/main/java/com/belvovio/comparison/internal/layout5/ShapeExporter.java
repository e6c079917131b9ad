/*
 * Fills a ComparisonSession from one shape record, given as a QuadPoints of byte slices plus an
 * optional keyed reader (the callback). writeEntry sets the order of work. It reads ids from the
 * bottom-left slice, then writes font, inset and date properties and the border and record data,
 * then an optional header, then the frame and repeated series annotations. It then completes the
 * session and runs the lazily created helper. Most offsets and reader keys are not fixed; they are
 * looked up through idTable by numeric id, while frame, style, filter and metadata positions come
 * from the ReportContext built over the document's record table. Steps that need the reader are
 * skipped when the callback is null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.cells.drawing.system.collections.CacheMap;
import com.belvovio.comparison.internal.core.cells.drawing.system.runtime.Iterables;
import com.belvovio.comparison.internal.core.cells.drawing.system.types.Bound;
import com.belvovio.comparison.internal.core.cells.drawing.system.types.DateTime;
import com.belvovio.comparison.internal.core.cells.drawing.system.types.Formatter2;
import com.belvovio.comparison.internal.core.cells.drawing.system.types.Guid;
import com.belvovio.comparison.internal.core.cells.drawing.system.types.ItemList;

class ShapeExporter extends ResultWriterBase
{
    /**
     * Created on first use by getHelper, through createHelper.
     */
    private NodeProcessor helper;
    private ReportContext settings;
    /**
     * Maps numeric ids to the offsets used on slices and to the keys used with the reader; both
     * kinds of lookup go through this one table.
     */
    private PropertyMap idTable;
    
    /**
     * The settings are built once, here, from the document's record table; the id table starts
     * empty and can be replaced through setIdTable.
     */
    public ShapeExporter(final DocumentContext context) {
        super(context);
        this.setIdTable(new PropertyMap());
        this.setSettings(new ReportContext(context.getDocument().getRecordTable()));
    }
    
    /**
     * Builds the helper on the first call and returns the same instance afterwards.
     */
    private NodeProcessor getHelper() {
        NodeProcessor helper;
        if ((helper = this.helper) == null) {
            helper = (this.helper = this.createHelper());
        }
        return helper;
    }
    
    /**
     * Returns a RangeMapper over this context by default; a subclass can override this to use a
     * different NodeProcessor.
     */
    protected NodeProcessor createHelper() {
        return new RangeMapper(this.getContext());
    }
    
    protected final ReportContext getSettings() {
        return this.settings;
    }
    
    private void setSettings(final ReportContext settings) {
        this.settings = settings;
    }
    
    final PropertyMap getIdTable() {
        return this.idTable;
    }
    
    final void setIdTable(final PropertyMap idTable) {
        this.idTable = idTable;
    }
    
    public final void writeEntry(final ComparisonSession session, final QuadPoints quad, final CacheMap<Integer, ComparisonElement> map) {
        // The shape id, element id and entry id are all ints read from the bottom-left slice, at
        // the offsets that idTable gives for ids 54, 55 and 56.
        session.setProperty(FieldTags.SHAPE_ID.copy(), BinaryValueConverter.readInt(quad.getBottomLeft().copy(), this.getIdTable().lookup(54)));
        final int elementId = BinaryValueConverter.readInt(quad.getBottomLeft().copy(), this.getIdTable().lookup(55));
        final int entryId = BinaryValueConverter.readInt(quad.getBottomLeft().copy(), this.getIdTable().lookup(56));
        final ComparisonElement item = null;
        // tryGetValue passes its result out through this one-element array; the element is set
        // only when the id is in the map, so an unknown id leaves the session's element as it was.
        final ComparisonElement[] array = { item };
        final boolean tryGetValue = map.tryGetValue(elementId, array);
        final ComparisonElement comparisonElement = array[0];
        if (tryGetValue) {
            session.setElement(comparisonElement);
        }
        // The entry is set for every call, from whatever getEntries returns for entryId.
        session.setEntry(this.getContext().getEntries().getEntry(entryId));
        // Font properties read their values from the bottom-left slice, while the origin and
        // percent filters are tested against the bottom-right slice.
        this.writeFontProperties(session, quad.getBottomRight().copy(), quad.getBottomLeft().copy());
        this.writeBorders(session, quad.getBottomRight().copy(), quad.getCallback());
        if (quad.getTopRight().isNonEmpty()) {
            this.writeHeader(session, quad.getTopRight().copy(), quad.getTopLeft().copy());
        }
        // The frame and the repeated items both read from the reader, so they are tried only when
        // a reader exists, and the annotations are flushed only if at least one of them added a
        // shape.
        if (quad.getCallback() != null) {
            // both writers must run, so the results are combined without short-circuiting
            int changed = 0;
            changed |= (this.tryWriteFrame(session, quad.getBottomLeft().copy(), quad.getCallback()) ? 1 : 0);
            changed |= (this.writeRepeatedItems(session, quad.getCallback()) ? 1 : 0);
            if (changed != 0) {
                this.flushBuffer(session);
            }
        }
        // The session is completed after all properties and annotations are written, and the
        // helper runs last, on the completed session.
        session.complete(this.getContext());
        this.getHelper().run(session, quad.getBottomRight().copy(), quad.getCallback());
    }
    
    /**
     * Returns false and adds nothing when either the start or the end date equals
     * DateTime.MIN_VALUE. Otherwise it adds a position-0 ChartSeries; the repeated items use
     * positions 1 to 10. Each value is read at an offset that FrameProperties gives: color at the
     * top-border offset, width at the left-border offset and ratio at the right-border offset. The
     * ratio is divided by 100, so a stored 2500 becomes 25.0.
     */
    protected boolean tryWriteFrame(final ComparisonSession session, final ByteSlice slice, final Reader<ByteSlice> reader) {
        final FrameProperties framePr = this.getSettings().getOptions();
        final DateTime startValue = BinaryValueConverter.readDateTime(slice.copy(), framePr.getHeaderBorder().getOffset()).copy();
        final DateTime endValue = BinaryValueConverter.readDateTime(slice.copy(), framePr.getFooterBorder().getOffset()).copy();
        if (DateTime.areEqual(startValue, DateTime.MIN_VALUE) || DateTime.areEqual(endValue, DateTime.MIN_VALUE)) {
            return false;
        }
        final ChartSeries shape = new ChartSeries();
        shape.setSession(session);
        shape.setPosition(0);
        shape.setStartValue(new ItemList<DateTime>(startValue.copy()));
        shape.setEndValue(new ItemList<DateTime>(endValue.copy()));
        shape.setColor(this.getContext().toValue(BinaryValueConverter.readTimeSpanFromDouble(slice.copy(), framePr.getTopBorder().getOffset()).copy()).copy());
        shape.setWidth(BinaryValueConverter.readCurrency(slice.copy(), framePr.getLeftBorder().getOffset()).toDouble());
        shape.setRatio(BinaryValueConverter.readDouble(slice.copy(), framePr.getRightBorder().getOffset()) / 100.0);
        // The shape is added to the session before applyEnd and applyStart run. Here the column
        // count and gutter width are passed where writeRepeatedItems passes its end and start
        // flush keys.
        session.getAnnotations().add(shape);
        PendingFlusher.applyEnd(shape, reader, framePr.getColumnCount());
        PendingFlusher.applyStart(shape, reader, framePr.getGutterWidth());
        return true;
    }
    
    private void flushBuffer(final ComparisonSession comparisonSession) {
        // With no annotations there is nothing to flush.
        if (comparisonSession.getAnnotationCount() == 0) {
            return;
        }
        PendingFlusher.flushHandlers(comparisonSession.getAnnotations());
    }
    
    private boolean writeRepeatedItems(final ComparisonSession session, final Reader<ByteSlice> reader) {
        boolean written = false;
        // The base keys are looked up once. Item i uses each key plus i * stride, so with a stride
        // of 10, item 3 reads startKey + 30.
        final int stride = this.getIdTable().lookup(117);
        final int startKey = this.getIdTable().lookup(255852839);
        final int endKey = this.getIdTable().lookup(255852840);
        final int colorKey = this.getIdTable().lookup(255852833);
        final int widthKey = this.getIdTable().lookup(255852834);
        final int ratioKey = this.getIdTable().lookup(95);
        final int endFlushKey = this.getIdTable().lookup(255852835);
        final int startFlushKey = this.getIdTable().lookup(255852836);
        // up to ten items, each one's keys shifted by a fixed stride
        for (int i = 0; i < 10; ++i) {
            final int offset = i * stride;
            final ByteSlice startSlice = new ByteSlice();
            final ByteSlice endSlice = new ByteSlice();
            final ByteSlice colorSlice = new ByteSlice();
            final ByteSlice widthSlice = new ByteSlice();
            // tryGet may place a different slice in the array, so copyTo brings its content back
            // into the local slice that is read below; when the key is absent the array still
            // holds the local slice.
            final ByteSlice[] startFound = { startSlice };
            final boolean hasStart = reader.tryGet(startKey + offset, startFound);
            startFound[0].copyTo(startSlice);
            final ByteSlice[] endFound = { endSlice };
            final boolean hasEnd = reader.tryGet(endKey + offset, endFound);
            endFound[0].copyTo(endSlice);
            final ByteSlice[] colorFound = { colorSlice };
            final boolean hasColor = reader.tryGet(colorKey + offset, colorFound);
            colorFound[0].copyTo(colorSlice);
            final ByteSlice[] widthFound = { widthSlice };
            final boolean hasWidth = reader.tryGet(widthKey + offset, widthFound);
            widthFound[0].copyTo(widthSlice);
            // Items are checked independently, so item 2 can exist while item 1 is absent; a gap
            // does not stop the loop.
            if (hasStart || hasEnd || hasColor || hasWidth) {
                written = true;
                final ChartSeries shape = new ChartSeries();
                shape.setSession(session);
                // Positions start at 1, after the frame's 0.
                shape.setPosition(i + 1);
                // Start and end are always set, even when only color or width was found; an absent
                // key leaves its slice as the fresh ByteSlice passed to readOptionalDate.
                shape.setStartValue(BinaryValueConverter.readOptionalDate(startSlice.copy(), 0).getValue());
                shape.setEndValue(BinaryValueConverter.readOptionalDate(endSlice.copy(), 0).getValue());
                if (hasColor) {
                    shape.setColor(this.getContext().toValue(BinaryValueConverter.readTimeSpanFromDouble(colorSlice.copy(), 0).copy()).copy());
                }
                if (hasWidth) {
                    shape.setWidth(BinaryValueConverter.readCurrency(widthSlice.copy(), 0).toDouble());
                }
                final ByteSlice ratioSlice = new ByteSlice();
                final ByteSlice[] ratioFound = { ratioSlice };
                // The ratio is looked up only for an item that already exists, and like the
                // frame's ratio it is divided by 100.
                final boolean hasRatio = reader.tryGet(ratioKey + offset, ratioFound);
                ratioFound[0].copyTo(ratioSlice);
                if (hasRatio) {
                    shape.setRatio(BinaryValueConverter.readDouble(ratioSlice.copy(), 0) / 100.0);
                }
                session.getAnnotations().add(shape);
                PendingFlusher.applyEnd(shape, reader, endFlushKey + offset);
                PendingFlusher.applyStart(shape, reader, startFlushKey + offset);
            }
        }
        // True if at least one of the ten items was added.
        return written;
    }
    
    private void writeStyle(final ComparisonSession session, final ByteSlice slice) {
        // The line weight is converted with the fixed unit code 4, while the spacing below uses
        // the unit byte stored in the record itself.
        final Bound width = BinaryValueConverter.readFieldNumber(slice.copy(), this.getSettings().getStyleInfo().getWidthOffset()).copy();
        session.setProperty(FieldTags.LINE_WEIGHT.copy(), this.getContext().toUnitValue(width.copy(), (byte)4).copy());
        final byte unit = ByteMapFactory.readByte(slice.copy(), this.getSettings().getStyleInfo().getUnitOffset());
        final Bound spacing = BinaryValueConverter.readFieldNumber(slice.copy(), this.getSettings().getStyleInfo().getSpacingOffset()).copy();
        session.setProperty(FieldTags.SPACING.copy(), this.getContext().toUnitValue(spacing.copy(), unit).copy());
    }
    
    /**
     * Called by writeEntry only when the top-right slice is non-empty; it writes nothing in this
     * class, and subclasses may override it.
     */
    protected void writeHeader(final ComparisonSession comparisonSession, final ByteSlice byteSlice, final ByteSlice byteSlice2) {
    }
    
    protected void writeFontProperties(final ComparisonSession session, final ByteSlice shapeSlice, final ByteSlice propertySlice) {
        session.setProperty(FieldTags.ROTATION.copy(), BinaryValueConverter.readCurrency(propertySlice.copy(), this.getIdTable().lookup(74)).toDouble());
        session.setProperty(FieldTags.SKEW.copy(), BinaryValueConverter.readCurrency(propertySlice.copy(), this.getIdTable().lookup(75)).toDouble());
        session.setProperty(FieldTags.OPACITY.copy(), BinaryValueConverter.readCurrency(propertySlice.copy(), this.getIdTable().lookup(73)).toDouble());
        // One unit code from the context settings is used for all four insets.
        final byte unit = this.getContext().getSetting(TypeCodes.UNIT.copy()).byteValue();
        // Without a revision, the flag at id 195 decides the insets. When it is non-zero, each
        // inset is read as a double, divided by 100 (a stored 1250 gives 12.5), then passed
        // through convert and fromMinutes and measured in the unit. When it is zero, all four
        // insets are set to the context's auto value.
        if (session.getRevision() == null) {
            if (BinaryValueConverter.readInt(propertySlice.copy(), this.getIdTable().lookup(195)) != 0) {
                session.setProperty(FieldTags.LEFT_INSET.copy(), this.getContext().toMeasureValue(BinaryValueConverter.fromMinutes(Iterables.convert(Double.valueOf(BinaryValueConverter.readDouble(propertySlice.copy(), this.getIdTable().lookup(68)) / 100.0), 14)).copy(), unit).copy());
                session.setProperty(FieldTags.TOP_INSET.copy(), this.getContext().toMeasureValue(BinaryValueConverter.fromMinutes(Iterables.convert(Double.valueOf(BinaryValueConverter.readDouble(propertySlice.copy(), this.getIdTable().lookup(69)) / 100.0), 14)).copy(), unit).copy());
                session.setProperty(FieldTags.RIGHT_INSET.copy(), this.getContext().toMeasureValue(BinaryValueConverter.fromMinutes(Iterables.convert(Double.valueOf(BinaryValueConverter.readDouble(propertySlice.copy(), this.getIdTable().lookup(71)) / 100.0), 14)).copy(), unit).copy());
                session.setProperty(FieldTags.BOTTOM_INSET.copy(), this.getContext().toMeasureValue(BinaryValueConverter.fromMinutes(Iterables.convert(Double.valueOf(BinaryValueConverter.readDouble(propertySlice.copy(), this.getIdTable().lookup(70)) / 100.0), 14)).copy(), unit).copy());
            }
            else {
                session.setProperty(FieldTags.LEFT_INSET.copy(), this.getContext().getAutoValue().copy());
                session.setProperty(FieldTags.TOP_INSET.copy(), this.getContext().getAutoValue().copy());
                session.setProperty(FieldTags.RIGHT_INSET.copy(), this.getContext().getAutoValue().copy());
                session.setProperty(FieldTags.BOTTOM_INSET.copy(), this.getContext().getAutoValue().copy());
            }
        }
        else {
            // With a revision the insets are always read; the left, top and right values are
            // rounded to zero decimals after the division by 100.
            session.setProperty(FieldTags.LEFT_INSET.copy(), this.getContext().toMeasureValue(BinaryValueConverter.fromMinutes(Iterables.convert(Double.valueOf(Formatter2.round(BinaryValueConverter.readDouble(propertySlice.copy(), this.getIdTable().lookup(68)) / 100.0, 0, (short)1)), 14)).copy(), unit).copy());
            session.setProperty(FieldTags.TOP_INSET.copy(), this.getContext().toMeasureValue(BinaryValueConverter.fromMinutes(Iterables.convert(Double.valueOf(Formatter2.round(BinaryValueConverter.readDouble(propertySlice.copy(), this.getIdTable().lookup(69)) / 100.0, 0, (short)1)), 14)).copy(), unit).copy());
            session.setProperty(FieldTags.RIGHT_INSET.copy(), this.getContext().toMeasureValue(BinaryValueConverter.fromMinutes(Iterables.convert(Double.valueOf(Formatter2.round(BinaryValueConverter.readDouble(propertySlice.copy(), this.getIdTable().lookup(71)) / 100.0, 0, (short)1)), 14)).copy(), unit).copy());
            session.setProperty(FieldTags.BOTTOM_INSET.copy(), this.getContext().toMeasureValue(BinaryValueConverter.fromMinutes(Iterables.convert(Double.valueOf(BinaryValueConverter.readDouble(propertySlice.copy(), this.getIdTable().lookup(70)) / 100.0), 14)).copy(), unit).copy());
        }
        session.setProperty(FieldTags.CREATED_AT.copy(), BinaryValueConverter.readDateTime(propertySlice.copy(), this.getIdTable().lookup(58)).copy());
        // The style properties are written between the created and modified dates.
        this.writeStyle(session, propertySlice.copy());
        session.setProperty(FieldTags.MODIFIED_AT.copy(), BinaryValueConverter.readDateTime(propertySlice.copy(), this.getIdTable().lookup(57)).copy());
        session.setProperty(FieldTags.PRINTED_AT.copy(), BinaryValueConverter.readDateTime(propertySlice.copy(), this.getIdTable().lookup(66)).copy());
        session.setProperty(FieldTags.SAVED_AT.copy(), BinaryValueConverter.readDateTime(propertySlice.copy(), this.getIdTable().lookup(59)).copy());
        // The zoom is stored scaled by 10000, so a raw 15000 gives 1.5.
        session.setProperty(FieldTags.ZOOM.copy(), Double.valueOf(BinaryValueConverter.readDouble(propertySlice.copy(), this.getIdTable().lookup(67)) / 10000.0));
        // The unsigned short is masked to 0 to 65535 before it is mapped through the identity map;
        // a value with no mapping gives 0.
        session.setProperty(FieldTags.ALIGNMENT.copy(), CodeLookup.getOrDefault(this.getIdentityMap(), BinaryValueConverter.readUShort(propertySlice.copy(), this.getIdTable().lookup(63)) & 0xFFFF, 0));
        if (this.getSettings().getFilters().getOriginFilter().matches(shapeSlice.copy())) {
            session.setProperty(FieldTags.ORIGIN.copy(), session.getOriginItem().copy());
        }
        // When the percent filter matches, two properties are set together: the percent, fixed at
        // 100, and the secondary item.
        if (this.getSettings().getFilters().getPercentFilter().matches(shapeSlice.copy())) {
            session.setProperty(FieldTags.PERCENT.copy(), Integer.valueOf(100));
            session.setProperty(FieldTags.SECONDARY.copy(), session.getSItem().copy());
        }
    }
    
    protected final void writeNumbering(final ComparisonSession comparisonSession, final ByteSlice byteSlice) {
        // Writes nothing unless a sentinel index is known and 16 bytes starting at it fit in the
        // slice; for example, index 40 needs a slice of at least 56 bytes.
        if (!this.getSettings().getSentinelIndex().hasValue()) {
            return;
        }
        final int intValue = (Integer)this.getSettings().getSentinelIndex().getValue();
        if (intValue + 16 > byteSlice.size()) {
            return;
        }
        comparisonSession.setIdentifier(new ItemList<Guid>(BinaryValueConverter.readDate(byteSlice.copy(), intValue).copy()));
    }
    
    private void writeBorders(final ComparisonSession comparisonSession, final ByteSlice byteSlice, final Reader<ByteSlice> reader) {
        // Without a reader nothing is written here, including the record data at the end.
        if (reader == null) {
            return;
        }
        this.writeOptionalItem(comparisonSession, FieldTags.BORDER_LEFT.copy(), reader, 79);
        this.writeOptionalItem(comparisonSession, FieldTags.BORDER_TOP.copy(), reader, 80);
        this.writeOptionalItem(comparisonSession, FieldTags.BORDER_RIGHT.copy(), reader, 96);
        this.writeOptionalItem(comparisonSession, FieldTags.BORDER_BOTTOM.copy(), reader, 97);
        final ByteSlice valueSlice = new ByteSlice();
        final ByteSlice[] found = { valueSlice };
        final boolean hasStartWidth = reader.tryGet(this.getIdTable().lookup(81), found);
        found[0].copyTo(valueSlice);
        if (hasStartWidth) {
            comparisonSession.setProperty(FieldTags.START_WIDTH.copy(), BinaryValueConverter.readCurrency(valueSlice.copy(), 0).toDouble());
        }
        // The array is reset to the local slice before each tryGet, so a slice that a previous
        // lookup placed in it is not read again.
        found[0] = valueSlice;
        final boolean hasEndWidth = reader.tryGet(this.getIdTable().lookup(82), found);
        found[0].copyTo(valueSlice);
        if (hasEndWidth) {
            comparisonSession.setProperty(FieldTags.END_WIDTH.copy(), BinaryValueConverter.readCurrency(valueSlice.copy(), 0).toDouble());
        }
        found[0] = valueSlice;
        final boolean hasDate = reader.tryGet(this.getIdTable().lookup(98), found);
        found[0].copyTo(valueSlice);
        if (hasDate) {
            comparisonSession.setProperty(FieldTags.BORDER_DATE.copy(), BinaryValueConverter.readDateTime(valueSlice.copy(), 0).copy());
        }
        this.writeFill(comparisonSession, reader);
        this.writeLine(comparisonSession, reader);
        this.writeOptionalItem(comparisonSession, FieldTags.BORDER_DIAGONAL.copy(), reader, 255853213);
        found[0] = valueSlice;
        final boolean hasDiagonalWidth = reader.tryGet(this.getIdTable().lookup(255853214), found);
        found[0].copyTo(valueSlice);
        if (hasDiagonalWidth) {
            comparisonSession.setProperty(FieldTags.DIAGONAL_WIDTH.copy(), BinaryValueConverter.readCurrency(valueSlice.copy(), 0).toDouble());
        }
        // These four reader lookups use keys from the settings' metadata rather than from idTable,
        // and they run unconditionally.
        final ByteSlice shapeData = reader.get(this.getSettings().getMetadata().getShapeKey()).copy();
        final ByteSlice clientData = reader.get(this.getSettings().getMetadata().getClientKey()).copy();
        final ByteSlice anchorData = reader.get(this.getSettings().getMetadata().getAnchorKey()).copy();
        final ByteSlice textData = reader.get(this.getSettings().getMetadata().getTextKey()).copy();
        // The wrap mode defaults to 0. It becomes 8 when the wrap filter matches the bottom-right
        // slice. Otherwise it is mapped from the unsigned short at offset 28 of the client data,
        // which needs at least 30 bytes (28 plus the 2 bytes read).
        comparisonSession.setProperty(FieldTags.WRAP_MODE.copy(), Integer.valueOf(0));
        if (this.getSettings().getFilters().getWrapFilter().matches(byteSlice.copy())) {
            comparisonSession.setProperty(FieldTags.WRAP_MODE.copy(), Integer.valueOf(8));
        }
        else if (clientData.size() >= 30) {
            comparisonSession.setProperty(FieldTags.WRAP_MODE.copy(), CodeLookup.getOrDefault(this.getScaleMap(), BinaryValueConverter.readUShort(clientData.copy(), 28) & 0xFFFF, 0));
        }
        comparisonSession.setSkipLayout(false);
        // This key comes from the record table's key table rather than from idTable.
        final ByteSlice extraData = reader.get(this.getContext().getDocument().getRecordTable().getKeyTable().getKey(255852688)).copy();
        comparisonSession.setRecordData(anchorData.toBytes(), clientData.toBytes(), textData.toBytes(), shapeData.toBytes(), extraData.toBytes());
    }
    
    private void writeOptionalItem(final ComparisonSession comparisonSession, final TypedKey<FormattedNumber, Byte> key, final Reader<ByteSlice> reader, final int id) {
        final ByteSlice byteSlice = new ByteSlice();
        final ByteSlice[] found = { byteSlice };
        // The id is first turned into a reader key through idTable; the property is set only when
        // the reader holds that key, and its value is read as a time-span double at offset 0 and
        // converted by the context.
        final boolean hasValue = reader.tryGet(this.getIdTable().lookup(id), found);
        final ByteSlice result = found[0];
        if (hasValue) {
            comparisonSession.setProperty(key.copy(), this.getContext().toValue(BinaryValueConverter.readTimeSpanFromDouble(result.copy(), 0).copy()).copy());
        }
    }
}
