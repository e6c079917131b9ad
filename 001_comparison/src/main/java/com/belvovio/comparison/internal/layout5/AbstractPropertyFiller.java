/*
 * Fills a PropertyBag from a Document2's binary record data. Subclasses call the protected apply
 * methods. These read fixed-position fields from an extra-data slice and optional numbered records
 * from an AnimationParam, then store the results under PropertyKeys. The positions come from two
 * places: the ParameterStore set through setState, which maps numeric ids to ints, and the
 * FormatOptions in the context built from the document's format. The state and the hint map must
 * be set before the methods that read them, while the builder and record parser are created on
 * first use. applyShape adds a position-0 geometry line and numbered lines, which
 * applyFrameSettings reads when it computes the variances.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.platform.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.platform.lang.Iterables;
import com.belvovio.comparison.internal.layout5.platform.system.Bound;
import com.belvovio.comparison.internal.layout5.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.platform.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.platform.system.Formatter2;
import com.belvovio.comparison.internal.layout5.platform.system.Measure;

import java.util.Iterator;

abstract class AbstractPropertyFiller {
	protected abstract PageNodeCollector createBuilder();

	protected final SettingsBuffers getSettings() {
		return getContext().getSecondSettings();
	}

	protected final ComparisonSettings2 getContext() {
		return context;
	}

	protected final void setContext(ComparisonSettings2 value) {
		context = value;
	}

	final ParameterStore getState() {
		return state;
	}

	final void setState(ParameterStore value) {
		state = value;
	}

	protected final Document2 getDocument() {
		return document;
	}

	/**
	 * The document must be non-null, because the context is built from its reader's format before
	 * any apply method runs.
	 */
	protected AbstractPropertyFiller(Document2 document) {
		this.document = document;
		setContext(new ComparisonSettings2(document.getReader().getFormat()));
	}

	/**
	 * The context is always set on the target, but the target's lines are flushed only when
	 * resolveHint finds a hint.
	 */
	protected final void applyDocumentSettings(PropertyBag target) {
		target.setContext(getDocument());
		if (resolveHint(target) == null) {
			return;
		}
		PendingFlusher.flushWriters(target.getLines());
	}

	/**
	 * Uses the stored hint's parent only when the hint exists, has a parent, and that parent's id
	 * is at least -1. For example, a parent id of -2 falls back to the document's default hint.
	 */
	private CalendarRule resolveHint(PropertyBag source) {
		CalendarRule result = source.getValue(PropertyKeys.HINT.copy());
		CalendarRule candidate = result;
		if (candidate == null || candidate.getParent() == null || candidate.getParent().getId() < -1) {
			result = getDocument().getValue(TypeCodes2.DEFAULT_HINT.copy());
		} else {
			result = candidate.getParent();
		}
		return result;
	}

	protected final void applyTextSettings(PropertyBag target, ByteSlice layoutFlags, ByteSlice extraData) {
		// Each field is read at the int that getState().getPrimaryInt returns for its numeric id,
		// so setState must have been called first.
		target.setValue(PropertyKeys.ID.copy(), BinaryValueConverter.readInt(extraData.copy(), getState().getPrimaryInt(205520896)));
		target.setValue(PropertyKeys.UNIQUE_ID.copy(), BinaryValueConverter.readInt(extraData.copy(), getState().getPrimaryInt(205520923)));
		target.setValue(PropertyKeys.IS_EMPTY.copy(), new BooleanPair((layoutFlags.byteAt(0) & 0xFF) == 4));
		// When the first flag byte is 4, the bag is marked empty and only the two ids and IS_EMPTY
		// are set.
		if ((layoutFlags.byteAt(0) & 0xFF) == 4) {
			return;
		}
		int value = VarIntReader.lookupIndexOr(extraData.copy(), getState().getPrimaryInt(205520915), 3);
		target.setValue(PropertyKeys.KIND.copy(), value);
		target.setValue(PropertyKeys.AMOUNT.copy(), readMeasure(extraData.copy(), 205520907).cloneValue());
		target.setValue(PropertyKeys.DURATION.copy(), readNumber(extraData.copy(), 205520935).getStyleSet());
		target.setValue(PropertyKeys.ELAPSED.copy(), readNumber(extraData.copy(), 205520910).getStyleSet());
		target.setDateValue(PropertyKeys.START_DATE.copy(), BinaryValueConverter.readDateTime(extraData.copy(), getState().getPrimaryInt(205520953)).cloneDate());
		target.setDateValue(PropertyKeys.END_DATE.copy(), BinaryValueConverter.readDateTime(extraData.copy(), getState().getPrimaryInt(205520954)).cloneDate());
		target.setValue(PropertyKeys.TOTAL.copy(), readMeasure(extraData.copy(), 205520908).cloneValue());
		target.setValue(PropertyKeys.RATE.copy(), BinaryValueConverter.readCurrency(extraData.copy(), getState().getPrimaryInt(205520914)).cloneValue());
		// The raw double is scaled down by 10000, so a stored 2500 becomes 0.25; RATIO below uses
		// the same scale.
		target.setValue(PropertyKeys.PERCENT.copy(), Double.valueOf(BinaryValueConverter.readDouble(extraData.copy(), getState().getPrimaryInt(205520900)) / 10000.0d));
		target.setValue(PropertyKeys.QUANTITY.copy(), BinaryValueConverter.readDecimal(extraData.copy(), getState().getPrimaryInt(205520903)).cloneValue());
		// Masking with 0xFFFF keeps the short unsigned, so 0xFFFF gives 65535 rather than -1
		// before IndexMapping.lookup maps it.
		target.setValue(PropertyKeys.LEAD_CODE.copy(), Integer.valueOf(IndexMapping.lookup(BinaryValueConverter.readUShort(extraData.copy(), getState().getSecondaryInt(154)) & 0xFFFF, 1)));
		target.setValue(PropertyKeys.REMAINING_DURATION.copy(), readNumber(extraData.copy(), 205520912).getStyleSet());
		target.setValue(PropertyKeys.RATIO.copy(), Double.valueOf(BinaryValueConverter.readDouble(extraData.copy(), getState().getPrimaryInt(205520922)) / 10000.0d));
		target.setValue(PropertyKeys.ACTUAL_DURATION.copy(), readNumber(extraData.copy(), 205520934).getStyleSet());
		target.setValue(PropertyKeys.BALANCE.copy(), readMeasure(extraData.copy(), 205520917).cloneValue());
		target.setValue(PropertyKeys.PLANNED_DURATION.copy(), readNumber(extraData.copy(), 205520918).getStyleSet());
		target.setValue(PropertyKeys.FREE_DURATION.copy(), readNumber(extraData.copy(), 205520936).getStyleSet());
		target.setValue(PropertyKeys.FIXED_QUANTITY.copy(), BinaryValueConverter.readDecimal(extraData.copy(), getState().getPrimaryInt(205520902)).cloneValue());
		target.setValue(PropertyKeys.TRAIL_CODE.copy(), Integer.valueOf(IndexMapping.lookup(BinaryValueConverter.readUShort(extraData.copy(), getState().getSecondaryInt(153)) & 0xFFFF, 1)));
		// The hint comes from the hint map, so setHintMap must be called before this method. The
		// target is registered as the hint's listener only when a hint is found.
		CalendarRule hint = findHint(BinaryValueConverter.readInt(extraData.copy(), getState().getSecondaryInt(155)));
		target.setValue(PropertyKeys.HINT.copy(), hint);
		if (hint != null) {
			hint.setListener(target);
		}
		target.setValue(PropertyKeys.MATCH_FLAG.copy(), Integer.valueOf(getState().matchesSecondary(166, layoutFlags.copy()) ? 1 : 0));
		target.setValue(PropertyKeys.WORK.copy(), readNumber(extraData.copy(), 205520909).getStyleSet());
		target.setValue(PropertyKeys.IS_LISTED.copy(), new BooleanPair(getSettings().getBufferFive().contains(layoutFlags.copy())));
		applyHeaders(target, extraData.copy());
	}

	/**
	 * Reads a currency value at the state-mapped position and passes it through Formatter2.round
	 * with a precision argument of 2.
	 */
	private Measure readMeasure(ByteSlice source, int offset) {
		return Formatter2.round(BinaryValueConverter.readCurrency(source.copy(), getState().getPrimaryInt(offset)).cloneValue().cloneValue(), 2);
	}

	/**
	 * Reads a tick-based time span at the state-mapped position and lets the document format it.
	 */
	private FormattedNumber readNumber(ByteSlice source, int offset) {
		return getDocument().formatSpan(BinaryValueConverter.readTimeSpanFromDoubleTicks(source.copy(), getState().getPrimaryInt(offset)).cloneSpan());
	}

	private CalendarRule findHint(int overrideId) {
		// The single-element array acts as an out parameter. It starts null, so the result stays
		// null unless tryGetValue fills it.
		CalendarRule[] hint = new CalendarRule[] { null };
		hintMap.tryGetValue(overrideId, hint);
		return hint[0];
	}

	protected final void applyPageSettings(PropertyBag target, AnimationParam<ByteSlice> records) {
		// The paragraphs are cleared before the null check, so a call with no records still leaves
		// them empty.
		target.getParagraphs().clear();
		if (records == null) {
			return;
		}
		ByteSlice wrapper = new ByteSlice();
		ByteSlice[] holder = new ByteSlice[] { wrapper };
		boolean missing = !records.tryGet(getLayoutRules().getFlag2(), holder);
		ByteSlice groupStart = holder[0];
		if (missing) {
			return;
		}
		new HistoryReader(target, groupStart.copy()).readEntries();
	}

	protected final void applyColumnSettings(PropertyBag target, AnimationParam<ByteSlice> records) {
		if (records == null) {
			return;
		}
		// The style info is replaced only when records exist, and the slot number i tells the
		// parser which of the five slots it is reading. For example, mode 40 reads the records at
		// 40 through 44.
		target.setStyleInfo(new RevisionMap(target));
		int baseIndex = getLayoutRules().getMode();
		for (int i = 0; i < 5; i++) {
			ByteSlice candidate = new ByteSlice();
			ByteSlice[] holder = new ByteSlice[] { candidate };
			boolean exists = records.tryGet(baseIndex + i, holder);
			ByteSlice pairStart = holder[0];
			if (exists) {
				getSubCache().parseRecords(target, pairStart.copy(), i);
			}
		}
	}

	protected final void applyBuilderSettings(PropertyBag target, ByteSlice recordId, AnimationParam<ByteSlice> records) {
		// Nodes are collected from the records before the primary record; the builder is created
		// by createBuilder on its first use.
		getBuilder().collectNodes(target.getBounds(), records);
		getBuilder().collectPrimary(target.getBounds(), recordId.copy());
	}

	protected final void applyFrameSettings(PropertyBag target, AnimationParam<ByteSlice> records) {
		if (records == null) {
			return;
		}
		ByteSlice flagSource = new ByteSlice();
		CalendarRule hint = target.getValue(PropertyKeys.HINT.copy());
		// The hint's empty label is filled from the target's current LABEL before copyString
		// replaces it from the records, so this step must stay ahead of that call.
		if (hint != null && EmptyValues.isNullOrEmpty(hint.getLabel())) {
			hint.setLabel(target.getValue(PropertyKeys.LABEL.copy()));
		}
		copyString(target, PropertyKeys.LABEL.copy(), records, getLayoutRules().getRight());
		copyString(target, PropertyKeys.ROWS_TEXT.copy(), records, getLayoutRules().getRows());
		copyString(target, PropertyKeys.COLS_TEXT.copy(), records, getLayoutRules().getCols());
		copyString(target, PropertyKeys.WIDTH_TEXT.copy(), records, getLayoutRules().getWidth());
		copyString(target, PropertyKeys.LEFT_TEXT.copy(), records, getLayoutRules().getLeft());
		copyString(target, PropertyKeys.TOP_TEXT.copy(), records, getLayoutRules().getTop());
		copyString(target, PropertyKeys.DEPTH_TEXT.copy(), records, getLayoutRules().getDepth());
		copyString(target, PropertyKeys.FLAG3_TEXT.copy(), records, getLayoutRules().getFlag3());
		applyCaptionSettings(target, records);
		ByteSlice[] holder = new ByteSlice[] { flagSource };
		// The flag is set only when the state knows id 205521595, that record exists, and its
		// first unsigned short equals 1. When any of these fails, FLAGGED is left untouched.
		boolean flagMatched = getState().hasPrimaryInt(205521595) && records.tryGet(getState().getPrimaryInt(205521595), holder) && (BinaryValueConverter.readUShort(holder[0].copy(), 0) & 0xFFFF) == 1;
		ByteSlice flagValue = holder[0];
		if (flagMatched) {
			target.setValue(PropertyKeys.FLAGGED.copy(), Integer.valueOf(1));
		}
		// These two values are defaults taken from the totals alone. For example, a WORK span of
		// 90 minutes gives 1.5 hours. applyFirstRowSettings overwrites both values when a
		// position-0 line exists.
		target.setValue(PropertyKeys.TOTAL_VARIANCE.copy(), Double.valueOf(Iterables.castMeasure(target.getDecimal(PropertyKeys.TOTAL), 15)));
		target.setValue(PropertyKeys.WORK_VARIANCE_HOURS.copy(), Double.valueOf(target.getValue(PropertyKeys.WORK.copy()).getSpan().getTotalMinutes() / 60.0d));
		// The holder array is reused, so its slot is reset to the previous slice before each
		// further lookup.
		holder[0] = flagValue;
		boolean isRegion = getState().hasPrimaryInt(205521697) && records.tryGet(getState().getPrimaryInt(205521697), holder);
		ByteSlice regionStart = holder[0];
		if (isRegion) {
			target.setValue(PropertyKeys.REGION_TEXT.copy(), BinaryValueConverter.readNullTerminatedString(regionStart.copy()));
		}
		applyFirstRowSettings(target);
		holder[0] = regionStart;
		boolean visible = records.tryGet(getLayoutRules().getHeight(), holder);
		ByteSlice visibleStart = holder[0];
		if (visible) {
			HyperlinkReader.read(target, visibleStart.copy());
		}
		holder[0] = visibleStart;
		boolean hasTimestamp = getState().hasPrimaryInt(205521622) && records.tryGet(getState().getPrimaryInt(205521622), holder);
		ByteSlice timestampStart = holder[0];
		if (hasTimestamp) {
			target.setDateValue(PropertyKeys.STAMP_DATE.copy(), BinaryValueConverter.readDateTime(timestampStart.copy(), 0).cloneDate());
		}
	}

	/**
	 * Finds the first line at position 0, which is the geometry line that applyGeometry adds, and
	 * recomputes both variances against it.
	 */
	private void applyFirstRowSettings(PropertyBag target) {
		ShapeRecord header = null;
		Iterator<ShapeRecord> it = target.getLines().iterator();
		try {
			while (it.hasNext()) {
				ShapeRecord pair = it.next();
				if (pair.getPosition() == 0) {
					header = pair;
					break;
				}
			}
		}
		finally {
			// The iterator is disposed whether or not the search breaks early, as long as it is a
			// CloseableIterator.
			if (Iterables.isInstance(it, CloseableIterator.class)) {
				((CloseableIterator)it).dispose();
			}
		}
		if (header != null) {
			target.setValue(PropertyKeys.TOTAL_VARIANCE.copy(), Double.valueOf(Iterables.castMeasure(Measure.subtract(target.getDecimal(PropertyKeys.TOTAL), header.getHeader()), 15)));
			// The work difference is converted from minutes to hours. For example, a work span of
			// 600 minutes against a line span of 480 minutes gives 2.0.
			target.setValue(PropertyKeys.WORK_VARIANCE_HOURS.copy(), Bound.subtract(target.getValue(PropertyKeys.WORK.copy()).getSpan(), header.getStyleSet().getSpan()).getTotalMinutes() / 60.0d);
		}
	}

	private void applyCaptionSettings(PropertyBag target, AnimationParam<ByteSlice> records) {
		ByteSlice candidate = new ByteSlice();
		// The caption's record index comes from the format's id table, not from the
		// ParameterStore.
		int itemIndex = getDocument().getReader().getFormat().getIdTable().lookupId(205520916);
		ByteSlice[] holder = new ByteSlice[] { candidate };
		boolean missing = !records.tryGet(itemIndex, holder);
		ByteSlice pairStart = holder[0];
		pairStart.copyInto(candidate);
		if (missing) {
			return;
		}
		String text = candidate.toText();
		target.setValue(PropertyKeys.CAPTION.copy(), text);
	}

	/**
	 * A missing record leaves any existing value under the key unchanged.
	 */
	private static void copyString(PropertyBag target, TypedKey<String, Byte> key, AnimationParam<ByteSlice> records, int offset) {
		ByteSlice candidate = new ByteSlice();
		ByteSlice[] holder = new ByteSlice[] { candidate };
		boolean exists = records.tryGet(offset, holder);
		ByteSlice pairStart = holder[0];
		if (exists) {
			target.setValue(key.copy(), BinaryValueConverter.readNullTerminatedString(pairStart.copy()));
		}
	}

	private void applyItems(PropertyBag target, AnimationParam<ByteSlice> records) {
		if (!getLayoutRules().isEnabled()) {
			return;
		}
		// Up to ten numbered entries, each one stride further into the records.
		for (int i = 0; i < 10; i++) {
			int offset = i * getLayoutRules().getLastX();
			// Entries are numbered 1 to 10, which keeps them apart from the position-0 geometry
			// line. For example, i = 2 with a stride of 12 reads first+24 and count+24 and gives
			// position 3.
			int index = i + 1;
			ByteSlice candidate = new ByteSlice();
			ByteSlice pairIter = new ByteSlice();
			ByteSlice[] pair = new ByteSlice[] { candidate };
			ByteSlice[] pairEnd = new ByteSlice[] { pairIter };
			// An entry is added only when both its amount record and its span record exist.
			boolean missing = !records.tryGet(getLayoutRules().getFirst() + offset, pair) || !records.tryGet(getLayoutRules().getCount() + offset, pairEnd);
			ByteSlice groupStart = pair[0];
			ByteSlice groupEnd = pairEnd[0];
			if (!missing) {
				ShapeRecord entry = new ShapeRecord();
				entry.setPosition(index);
				entry.setHeader(BinaryValueConverter.readCurrency(groupStart.copy(), 0).cloneValue());
				entry.setStyleSet(getDocument().formatSpan(BinaryValueConverter.readTimeSpanFromDouble(groupEnd.copy(), 0).cloneSpan()).getStyleSet());
				target.getLines().add(entry);
				PendingFlusher.applyEnd(entry, records, getLayoutRules().getOffset() + offset);
				PendingFlusher.applyStart(entry, records, getLayoutRules().getSecond() + offset);
			}
		}
	}

	/**
	 * REMAINING is always read. ACTUAL and PLANNED are read only when the slice holds 8 bytes past
	 * both of their positions, so positions 40 and 48 need a size of at least 56.
	 */
	private void applyHeaders(PropertyBag target, ByteSlice recordId) {
		target.setValue(PropertyKeys.REMAINING.copy(), readMeasure(recordId.copy(), 205520943).cloneValue());
		if (recordId.size() >= getState().getPrimaryInt(205520945) + 8 && recordId.size() >= getState().getPrimaryInt(205520944) + 8) {
			target.setValue(PropertyKeys.ACTUAL.copy(), readMeasure(recordId.copy(), 205520945).cloneValue());
			target.setValue(PropertyKeys.PLANNED.copy(), readMeasure(recordId.copy(), 205520944).cloneValue());
		}
	}

	protected final void setHintMap(IntegerMap<Integer, CalendarRule> value) {
		hintMap = value;
	}

	protected final FormatOptions getLayoutRules() {
		return getContext().getThirdSettings();
	}

	/**
	 * Creates the parser on first use and reuses it afterward.
	 */
	private RecordParser3 getSubCache() {
		RecordParser3 result = subCache;
		RecordParser3 candidate = result;
		if (candidate == null) {
			RecordParser3 localVariable = new RecordParser3();
			subCache = localVariable;
			result = localVariable;
		}
		return result;
	}

	private void applyGeometry(PropertyBag target, AnimationParam<ByteSlice> records, ByteSlice recordId) {
		Measure measure = new Measure();
		Bound bound = new Bound();
		Measure[] measureHolder = new Measure[] { measure };
		Bound[] boundHolder = new Bound[] { bound };
		readMeasures(records, recordId.copy(), measureHolder, boundHolder);
		Measure position = measureHolder[0];
		boundHolder[0].copyTo(bound);
		// No geometry line is added when the position equals the boxed zero and the bound equals
		// Bound.ZERO.
		boolean positionMissing = Measure.areEqual(position, Iterables.castBoxed(Integer.valueOf(0), 9));
		boolean boundMissing = Bound.areEqual(bound, Bound.ZERO);
		if (positionMissing && boundMissing) {
			return;
		}
		ShapeRecord geometry = new ShapeRecord();
		geometry.setPosition(0);
		geometry.setHeader(position.cloneValue());
		geometry.setStyleSet(getDocument().formatSpan(bound.cloneSpan()).getStyleSet());
		target.getLines().add(geometry);
		// Without records, the line is kept but its pending end and start values are not applied.
		if (records == null) {
			return;
		}
		PendingFlusher.applyEnd(geometry, records, getLayoutRules().getEndY());
		PendingFlusher.applyStart(geometry, records, getLayoutRules().getEndX());
	}

	/**
	 * Results are returned through the one-element holder arrays, which the caller must supply
	 * with non-null slots.
	 */
	private void readMeasures(AnimationParam<ByteSlice> records, ByteSlice recordId, Measure[] measureHolder, Bound[] boundHolder) {
		// A span offset of -1 means the fixed record offsets are not used.
		boolean layoutEnabled = getContext().getFirstSettings().getSpanOffset() != -1;
		(new Measure(rr.a(new byte[]{-59}))).copyTo(measureHolder[0]);
		// These defaults remain in place when neither source supplies a value.
		Bound.ZERO.copyTo(boundHolder[0]);
		// Fixed offsets in the record take precedence over the optional records.
		if (layoutEnabled) {
			BinaryValueConverter.readCurrency(recordId.copy(), getContext().getFirstSettings().getMeasureOffset()).copyTo(measureHolder[0]);
			BinaryValueConverter.readTimeSpanFromDouble(recordId.copy(), getContext().getFirstSettings().getSpanOffset()).copyTo(boundHolder[0]);
			return;
		}
		if (records == null) {
			return;
		}
		ByteSlice left = new ByteSlice();
		ByteSlice[] holder = new ByteSlice[] { left };
		boolean foundTop = records.tryGet(getLayoutRules().getStartY(), holder);
		ByteSlice topValue = holder[0];
		topValue.copyInto(left);
		if (foundTop) {
			// The stored double is divided by 100 and treated as minutes, so 4800 gives a
			// 48-minute bound.
			BinaryValueConverter.fromMinutes(Iterables.castDouble(BinaryValueConverter.readDouble(left.copy(), 0) / 100.0, 14)).copyTo(boundHolder[0]);
		}
		holder[0] = left;
		boolean foundLeft = records.tryGet(getLayoutRules().getStartX(), holder);
		ByteSlice leftValue = holder[0];
		leftValue.copyInto(left);
		if (foundLeft) {
			BinaryValueConverter.readCurrency(left.copy(), 0).copyTo(measureHolder[0]);
		}
	}

	private PageNodeCollector getBuilder() {
		if (builder == null) {
			builder = createBuilder();
		}
		return builder;
	}

	/**
	 * The geometry line is always attempted, but the numbered items are read only when records
	 * exist.
	 */
	protected final void applyShape(PropertyBag target, ByteSlice recordId, AnimationParam<ByteSlice> records) {
		applyGeometry(target, records, recordId.copy());
		if (records == null) {
			return;
		}
		applyItems(target, records);
	}

	static IntegerMap<Integer, Integer> getLargeIdentityMap() {
		return largeIdentityMap;
	}

	static IntegerMap<Integer, Integer> getSmallIdentityMap() {
		return smallIdentityMap;
	}

	/**
	 * Maps each of the keys 0 to 3 to itself; the large map below does the same for 0 to 4.
	 */
	private static IntegerMap<Integer, Integer> createSmallIdentityMap() {
		IntegerMap<Integer, Integer> result = new CacheMap<Integer, Integer>();
		result.addItem(0, 0);
		result.addItem(1, 1);
		result.addItem(2, 2);
		result.addItem(3, 3);
		return result;
	}

	private static IntegerMap<Integer, Integer> createLargeIdentityMap() {
		IntegerMap<Integer, Integer> result = new CacheMap<Integer, Integer>();
		result.addItem(0, 0);
		result.addItem(1, 1);
		result.addItem(2, 2);
		result.addItem(3, 3);
		result.addItem(4, 4);
		return result;
	}

	private static final IntegerMap<Integer, Integer> largeIdentityMap = createLargeIdentityMap();
	private static final IntegerMap<Integer, Integer> smallIdentityMap = createSmallIdentityMap();

	private final Document2 document;
	private ComparisonSettings2 context;
	private IntegerMap<Integer, CalendarRule> hintMap;
	private ParameterStore state;
	private PageNodeCollector builder;
	private RecordParser3 subCache;
}
