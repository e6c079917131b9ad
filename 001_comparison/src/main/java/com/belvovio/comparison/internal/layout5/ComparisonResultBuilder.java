/*
 * Reads one comparison session from an XML stream: readValue stores the stream and the session in
 * fields, then reads dozens of child values in a fixed order and puts each into the session under
 * an AccessorAnnotation key. Values are converted along the way: some doubles are divided by 100,
 * money text is parsed and normalized, and tokens are looked up in static code maps. After the
 * flat values, private helpers read nested elements through the same source field. addAllSections
 * adds change blocks, diagnostics and resolved attribute values, isCapped builds the item
 * collection, and applyComparisonResult runs RevisionProcessor and may overwrite values stored
 * earlier. Progress text is set before each read through a tracker pushed at the start of
 * readValue and popped at its end.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

/**
 * Reader typed to ComparisonSession. Each call keeps its state in instance fields, so readValue
 * calls on one instance must not overlap.
 */
class ComparisonResultBuilder extends AbstractValueReader<ComparisonSession> {
	//region Static

	// Maps from token strings to codes
	private static final com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<String, Integer> shortCodes;
	/**
	 * Eight entries with codes 0 to 7. It is used only for ATTR_58, where unmatched text falls
	 * back to 0 rather than -1.
	 */
	private static final com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<String, Integer> longCodes;
	/**
	 * Five entries with codes 0 to 4, consulted for ATTR_12.
	 */
	private static final com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<String, Integer> mediumCodes;
	/**
	 * Built by TokenCodeMap rather than in the static block below. It yields the byte format
	 * applied to the number stored under ATTR_23.
	 */
	private static final com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<String, Byte> byteCodes = TokenCodeMap.buildStringToByteMap();
	/**
	 * Nine entries with codes 0 to 8, consulted for ATTR_49.
	 */
	private static final com.belvovio.comparison.internal.layout5.system.collections.IntegerMap<String, Integer> allCodes;

	//endregion

	//region Fields

	private ComparisonSession result;
	/**
	 * Assigned at the start of readValue and read by every private helper, so the helpers only
	 * work once readValue has set it.
	 */
	private com.belvovio.comparison.internal.layout5.system.xml.Stream2 source;
	/**
	 * Resolves the page index, the first value readValue reads, into a LayoutNode.
	 */
	private final LayoutProvider pageResolver;
	/**
	 * Created once per builder from the same context and options; applyComparisonResult uses it to
	 * collect and process revision items.
	 */
	private final RevisionProcessor matcher;

	//endregion

	//region Static Constructor

	static {
		// Initialize lookup maps
		allCodes = new com.belvovio.comparison.internal.layout5.system.collections.CacheMap<String, Integer>();
		// Each map is filled with codes numbered from zero in insertion order, and readValue is
		// the only reader of these maps.
		allCodes.addItem(StringDecoder2.decode(new byte[] {}), 0);
		allCodes.addItem(StringDecoder2.decode(new byte[] {}), 1);
		allCodes.addItem(StringDecoder2.decode(new byte[] {}), 2);
		allCodes.addItem(StringDecoder2.decode(new byte[] {}), 3);
		allCodes.addItem(StringDecoder2.decode(new byte[] {}), 4);
		allCodes.addItem(StringDecoder2.decode(new byte[] {}), 5);
		allCodes.addItem(StringDecoder2.decode(new byte[] {}), 6);
		allCodes.addItem(StringDecoder2.decode(new byte[] {}), 7);
		allCodes.addItem(StringDecoder2.decode(new byte[] {}), 8);

		// Two entries with codes 0 and 1, consulted for ATTR_50.
		shortCodes = new com.belvovio.comparison.internal.layout5.system.collections.CacheMap<String, Integer>();
		shortCodes.addItem(StringDecoder2.decode(new byte[] {}), 0);
		shortCodes.addItem(StringDecoder2.decode(new byte[] {}), 1);

		mediumCodes = new com.belvovio.comparison.internal.layout5.system.collections.CacheMap<String, Integer>();
		mediumCodes.addItem(StringDecoder2.decode(new byte[] {}), 0);
		mediumCodes.addItem(StringDecoder2.decode(new byte[] {}), 1);
		mediumCodes.addItem(StringDecoder2.decode(new byte[] {}), 2);
		mediumCodes.addItem(StringDecoder2.decode(new byte[] {}), 3);
		mediumCodes.addItem(StringDecoder2.decode(new byte[] {}), 4);

		longCodes = new com.belvovio.comparison.internal.layout5.system.collections.CacheMap<String, Integer>();
		longCodes.addItem(StringDecoder2.decode(new byte[] {}), 0);
		longCodes.addItem(StringDecoder2.decode(new byte[] {}), 1);
		longCodes.addItem(StringDecoder2.decode(new byte[] {}), 2);
		longCodes.addItem(StringDecoder2.decode(new byte[] {}), 3);
		longCodes.addItem(StringDecoder2.decode(new byte[] {}), 4);
		longCodes.addItem(StringDecoder2.decode(new byte[] {}), 5);
		longCodes.addItem(StringDecoder2.decode(new byte[] {}), 6);
		longCodes.addItem(StringDecoder2.decode(new byte[] {}), 7);
	}

	//endregion

	//region Constructors

	public ComparisonResultBuilder(DocumentContext context, ConversionOptions conversionOptions, LayoutProvider pageResolver) {
		// The value 8L is passed through unchanged to AbstractValueReader.
		super(context, conversionOptions, 8L);

		this.pageResolver = pageResolver;
		// Built here so every readValue call on this builder shares the same processor.
		matcher = new RevisionProcessor(context, conversionOptions);
	}

	//endregion

	//region Methods

	@Override
	public ComparisonSession readValue(com.belvovio.comparison.internal.layout5.system.xml.Stream2 source, ComparisonSession result) {
		// Both fields must be assigned before any helper runs, because the helpers read source and
		// result instead of taking parameters.
		this.source = source;
		this.result = result;
		context.setCurrent(this.result);
		// The matching context.pop is the last step before return; each setText below labels the
		// read that follows it.
		ProgressTracker progressTracker = context.pushTracker();

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		int pageIndex = getInt(source, StringDecoder2.decode(new byte[] {}));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		int textIndex = getInt(source, StringDecoder2.decode(new byte[] {}));

		// The page and text indexes read above are resolved here, through pageResolver and through
		// the document styles.
		LayoutNode page = pageResolver.getLayoutNode(pageIndex);

		TextRun text = getDocument().getStyles().getRun(textIndex);

		result.setLayoutNode(page);
		result.setTextRun(text);

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_01.key(), getInt(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		com.belvovio.comparison.internal.layout5.system.core.Guid guid = new com.belvovio.comparison.internal.layout5.system.core.Guid();
		com.belvovio.comparison.internal.layout5.system.core.Guid[] guidRef = {guid};
		// tryParse writes its outcome into guidRef[0], and copyTo copies it back into guid. When
		// parsing fails, the session's guids are left as they were.
		boolean guidParsed = GuidUtils.tryParse(ElementUtils.getText(source, StringDecoder2.decode(new byte[] {})), guidRef);
		guidRef[0].copyTo(guid);
		if (guidParsed) {
			result.setGuids(new com.belvovio.comparison.internal.layout5.system.core.ItemList<com.belvovio.comparison.internal.layout5.system.core.Guid>(guid.getItems()));
		}

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_02.key(), getInt(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// Money text is parsed and then normalized, and only the final value is stored. ATTR_05,
		// ATTR_11, ATTR_32 and ATTR_33 use the same chain.
		result.put(AccessorAnnotation.ATTR_03.key(), ElementUtils.normalize(ElementUtils.parseMoney(ElementUtils.getText(source, StringDecoder2.decode(new byte[] {}))).getValue()).getValue());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// Only the raw form of the size value is stored; ATTR_07, ATTR_16, ATTR_37 and ATTR_53 do
		// the same.
		result.put(AccessorAnnotation.ATTR_04.key(), getSizeValue(source, StringDecoder2.decode(new byte[] {})).getRaw());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_05.key(), ElementUtils.normalize(ElementUtils.parseMoney(ElementUtils.getText(source, StringDecoder2.decode(new byte[] {}))).getValue()).getValue());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_06.key(), getDocument().toFormattedNumber(getNormalizedValue(source, StringDecoder2.decode(new byte[] {})).getNumber()).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_07.key(), getSizeValue(source, StringDecoder2.decode(new byte[] {})).getRaw());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// The ATTR_08 number stored here is read back and replaced by applyComparisonResult when
		// the revision state reports a change.
		result.put(AccessorAnnotation.ATTR_08.key(), getDocument().toFormattedNumber(getNormalizedValue(source, StringDecoder2.decode(new byte[] {})).getNumber()).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// Stores the element's number divided by 100, so 2500 becomes 25.0. ATTR_13, ATTR_14,
		// ATTR_42 and ATTR_43 use the same scaling, while ATTR_30, ATTR_45 and ATTR_47 store the
		// double unscaled.
		result.put(AccessorAnnotation.ATTR_09.key(), getDouble(source, StringDecoder2.decode(new byte[] {})) / 100D);

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_10.key(), getBoolean(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_11.key(), ElementUtils.normalize(ElementUtils.parseMoney(ElementUtils.getText(source, StringDecoder2.decode(new byte[] {}))).getValue()).getValue());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// Looked up in mediumCodes, with -1 passed as the fallback argument.
		result.put(AccessorAnnotation.ATTR_12.key(), CodeLookup.lookup(mediumCodes, ElementUtils.getText(source, StringDecoder2.decode(new byte[] {})), -1));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_13.key(), getDouble(source, StringDecoder2.decode(new byte[] {})) / 100D);

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_14.key(), getDouble(source, StringDecoder2.decode(new byte[] {})) / 100D);

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// The integer is wrapped as a document FormattedNumber before storing; ATTR_17 and ATTR_40
		// are read the same way.
		result.put(AccessorAnnotation.ATTR_15.key(), FormattedNumber.fromInt(getDocument(), getInt(source, StringDecoder2.decode(new byte[] {}))).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_16.key(), getSizeValue(source, StringDecoder2.decode(new byte[] {})).getRaw());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_17.key(), FormattedNumber.fromInt(getDocument(), getInt(source, StringDecoder2.decode(new byte[] {}))).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_18.key(), getStringValue(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_19.key(), getStringValue(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_20.key(), getStringValue(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_21.key(), getBoolean(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_22.key(), getBoolean(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// ATTR_23 takes two reads: an integer gives the number, and the next token, looked up in
		// byteCodes with fallback -1, gives its format.
		FormattedNumber formattedNumber = FormattedNumber.fromInt(getDocument(), getInt(source, StringDecoder2.decode(new byte[] {}))).copy();

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		byte format = CodeLookup.lookup(byteCodes,
				ElementUtils.getText(source, StringDecoder2.decode(new byte[] {})), (byte) -1);
		// withFormat works on a copy, and its result is copied back into formattedNumber before a
		// further copy is stored.
		FormattedNumber.withFormat(formattedNumber.copy(), format).copyTo(formattedNumber);
		result.put(AccessorAnnotation.ATTR_23.key(), formattedNumber.copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_24.key(), getBoolean(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_25.key(), getBoolean(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_26.key(), getStringValue(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_27.key(), getBoolean(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// Unlike ATTR_03, the parsed money value is stored without normalizing; ATTR_56 is read
		// the same way.
		result.put(AccessorAnnotation.ATTR_28.key(), ElementUtils.parseMoney(getStringValue(source, StringDecoder2.decode(new byte[] {}))).getValue());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_29.key(), getDocument().toFormattedNumber(getNormalizedValue(source, StringDecoder2.decode(new byte[] {})).getNumber()).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_30.key(), getDouble(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// ATTR_35 stored here is later read back by applyComparisonResult, like ATTR_08.
		result.put(AccessorAnnotation.ATTR_31.key(), getDocument().toFormattedNumber(getNormalizedValue(source, StringDecoder2.decode(new byte[] {})).getNumber()).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_32.key(), ElementUtils.normalize(ElementUtils.parseMoney(getStringValue(source, StringDecoder2.decode(new byte[] {}))).getValue()).getValue());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_33.key(), ElementUtils.normalize(ElementUtils.parseMoney(getStringValue(source, StringDecoder2.decode(new byte[] {}))).getValue()).getValue());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_34.key(), getDocument().toFormattedNumber(getNormalizedValue(source, StringDecoder2.decode(new byte[] {})).getNumber()).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_35.key(), getDocument().toFormattedNumber(getNormalizedValue(source, StringDecoder2.decode(new byte[] {})).getNumber()).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_36.key(), getBoolean(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_37.key(), getSizeValue(source, StringDecoder2.decode(new byte[] {})).getRaw());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// Set when the text of either side is empty
		boolean emptySideFound = false;
		// Empty right-side text skips parsing and leaves ATTR_38 as it was; applyComparisonResult
		// may still set it later.
		java.lang.String rightSideText = ElementUtils.getText(source, StringDecoder2.decode(new byte[] {}));
		if (com.belvovio.comparison.internal.layout5.system.core.EmptyValues.isEmpty(rightSideText)) {
			emptySideFound = true;
		} else {
			result.put(AccessorAnnotation.ATTR_38.key(), parseSizeChecked(StringDecoder2.decode(new byte[] {}), rightSideText).getRaw());
		}

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// The left side follows the same rule for ATTR_39, and either side being empty sets the
		// shared flag.
		java.lang.String leftSideText = ElementUtils.getText(source, StringDecoder2.decode(new byte[] {}));
		if (com.belvovio.comparison.internal.layout5.system.core.EmptyValues.isEmpty(leftSideText)) {
			emptySideFound = true;
		} else {
			result.put(AccessorAnnotation.ATTR_39.key(), parseSizeChecked(StringDecoder2.decode(new byte[] {}), leftSideText).getRaw());
		}

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_40.key(), FormattedNumber.fromInt(getDocument(),
				getInt(source, StringDecoder2.decode(new byte[] {}))).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_41.key(), ElementUtils.isTrue(ElementUtils.getText(source, StringDecoder2.decode(new byte[] {}))));
		result.put(AccessorAnnotation.ATTR_41.key(), getBoolean(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// Held in a local because ATTR_44 below is derived from it.
		double firstValue = getDouble(source, StringDecoder2.decode(new byte[] {})) / 100D;
		result.put(AccessorAnnotation.ATTR_42.key(), firstValue);

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		double secondValue = getDouble(source, StringDecoder2.decode(new byte[] {})) / 100D;
		result.put(AccessorAnnotation.ATTR_43.key(), secondValue);

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// ATTR_44 is computed, not read. Raw values 1250 and 2000 give stored values 12.5 and
		// 20.0, and a difference of 7.5.
		result.put(AccessorAnnotation.ATTR_44.key(), secondValue - firstValue);

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_45.key(), getDouble(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_46.key(), getBoolean(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_47.key(), getDouble(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_48.key(), getDocument().toFormattedNumber(getNormalizedValue(source, StringDecoder2.decode(new byte[] {})).getNumber()).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// Looked up in allCodes, with -1 as the fallback argument.
		result.put(AccessorAnnotation.ATTR_49.key(), CodeLookup.lookup(allCodes, ElementUtils.getText(source, StringDecoder2.decode(new byte[] {})), -1));

		// Cleared on every call, whatever the session held before.
		result.setSkipLayout(false);

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// Looked up in shortCodes, with -1 as the fallback argument.
		result.put(AccessorAnnotation.ATTR_50.key(), CodeLookup.lookup(shortCodes, ElementUtils.getText(source, StringDecoder2.decode(new byte[] {})), -1));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_51.key(), getDocument().toFormattedNumber(getNormalizedValue(source, StringDecoder2.decode(new byte[] {})).getNumber()).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_52.key(), getDocument().toFormattedNumber(getNormalizedValue(source, StringDecoder2.decode(new byte[] {})).getNumber()).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_53.key(), getSizeValue(source, StringDecoder2.decode(new byte[] {})).getRaw());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_54.key(), getStringValue(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_55.key(), getStringValue(source, StringDecoder2.decode(new byte[] {})));

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_56.key(), ElementUtils.parseMoney(getStringValue(source, StringDecoder2.decode(new byte[] {}))).getValue());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		result.put(AccessorAnnotation.ATTR_57.key(), getDocument().toFormattedNumber(getNormalizedValue(source, StringDecoder2.decode(new byte[] {})).getNumber()).copy());

		progressTracker.setText(StringDecoder2.decode(new byte[] {}));
		// longCodes falls back to 0, not -1. An unmatched token therefore stores the same value as
		// the entry coded 0.
		result.put(AccessorAnnotation.ATTR_58.key(), CodeLookup.lookup(longCodes, getStringValue(source, StringDecoder2.decode(new byte[] {})), 0));

		// Order matters: addAllSections fills the bounds before resolving them.
		// applyComparisonResult reads ATTR_08 and ATTR_35 stored above and may replace ATTR_38 and
		// ATTR_39.
		addAllSections();
		isCapped();
		applyComparisonResult();
		// finishItem runs only when a side's text was empty and ATTR_02 is positive. An empty
		// right side with ATTR_02 of 3 triggers it; ATTR_02 of 0 does not.
		if (emptySideFound && result.get(AccessorAnnotation.ATTR_02.key()) > 0) {
			ItemCalculator.finishItem(result);
		}

		context.pop();

		return result;
	}

	/**
	 * Builds the session's item collection from a nested element, then sets the session as
	 * document on each annotation series. When the element is absent it returns without touching
	 * either.
	 */
	private void isCapped() {
		context.enter(StringDecoder2.decode(new byte[] {}));
		ElementNode node = ElementUtils.newNode(source, StringDecoder2.decode(new byte[] {}));
		if (!node.isFound()) {
			return;
		}

		TreeBuilder treeBuilder = new TreeBuilder(getDocument(), context);
		// The tree is built with DefaultOptions and wrapped together with the session in an
		// ItemCollection2.
		result.setItemCollection(new ItemCollection2(result, treeBuilder.build(node, StringDecoder2.decode(new byte[] {}), new DefaultOptions())));
		Iterator<ChartSeries> annotationIterator = result.getAnnotations().iterator();
		try {
			while (annotationIterator.hasNext()) {
				ChartSeries series = annotationIterator.next();
				series.setDocument(result);
			}
		} finally {
			// Closing in finally means the iterator is released even if setDocument throws, but
			// only when it is a CloseableIterator.
			if (com.belvovio.comparison.internal.layout5.system.runtime.TypeUtils.isClosable(annotationIterator,
					com.belvovio.comparison.internal.layout5.system.core.CloseableIterator.class)) {
				((com.belvovio.comparison.internal.layout5.system.core.CloseableIterator) annotationIterator).close();
			}
		}

	}

	/**
	 * Formats a nested element into items, using a NullListener, and appends them to the session's
	 * nodes. It does nothing when the element is absent.
	 */
	private void addChangeBlocks() {
		ElementNode node = ElementUtils.newNode(source, StringDecoder2.decode(new byte[] {}));
		if (!node.isFound()) {
			return;
		}

		CellFormatter cellFormatter = new CellFormatter(getDocument(), context);
		com.belvovio.comparison.internal.layout5.system.collections.ItemCollection items = cellFormatter.format(node, StringDecoder2.decode(new byte[] {}), new NullListener());
		result.addNodes(new NodeList2(items, result));
	}

	/**
	 * Runs after all flat values are read. resolveAttributes must come after addDiagnostics,
	 * because it walks the bounds that addDiagnostics fills.
	 */
	private void addAllSections() {
		context.enter(StringDecoder2.decode(new byte[] {}));
		addChangeBlocks();
		addDiagnostics();
		resolveAttributes();
	}

	/**
	 * Scans the source's segments and turns each Stream2 segment into a CellTarget on the session
	 * bounds when its value parses as an integer with a nonzero LookupTable2 code.
	 */
	private void addDiagnostics() {
		Iterator<com.belvovio.comparison.internal.layout5.system.xml.StreamItem> iterator = source.getSegments().iterator();
		try {
			while (iterator.hasNext()) {
				com.belvovio.comparison.internal.layout5.system.xml.StreamItem item = iterator.next();
				// Segments of any other type are skipped without parsing.
				if (!com.belvovio.comparison.internal.layout5.system.runtime.TypeUtils.isStream(item,
						com.belvovio.comparison.internal.layout5.system.xml.Stream2.class)) {
					continue;
				}

				int code = 0;
				int[] codeRef = {0};
				// parse reports success and writes the number into codeRef[0]; the argument 515
				// and the default format info are passed through as they stand.
				boolean parsed = com.belvovio.comparison.internal.layout5.system.core.IntFormatter.parse(item.getValue(), 515,
						com.belvovio.comparison.internal.layout5.system.globalization.FormatInfo.getDefault(), codeRef);
				int parsedCode = codeRef[0];
				// A segment that fails to parse, or whose code is zero, adds nothing.
				if (parsed && LookupTable2.getInstance().codeOf(parsedCode) != 0) {

					CellTarget target = new CellTarget();
					// The key is the parsed integer formatted back to text, and the label is
					// copied from the segment.
					target.setKey(com.belvovio.comparison.internal.layout5.system.core.IntFormatter.format(parsedCode));
					target.setLabel(item.getLabel());

					result.getBounds().addNode(target);
				}
			}
		} finally {
			if (com.belvovio.comparison.internal.layout5.system.runtime.TypeUtils.isClosable(iterator,
					com.belvovio.comparison.internal.layout5.system.core.CloseableIterator.class)) {
				((com.belvovio.comparison.internal.layout5.system.core.CloseableIterator) iterator).close();
			}
		}

		// Sorting runs once after the loop, even when no target was added.
		result.getBounds().sortItems();
	}

	/**
	 * Collects revision items from a nested element and processes them against the session tree.
	 * BoundedContext is attached whenever the element exists, whether or not the state reports a
	 * change.
	 */
	private void applyComparisonResult() {
		context.enter(StringDecoder2.decode(new byte[] {}));
		ElementNode node = ElementUtils.newNode(source, StringDecoder2.decode(new byte[] {}));
		if (!node.isFound()) {
			return;
		}

		com.belvovio.comparison.internal.layout5.system.collections.ItemCollection items = matcher.collectItems(node,
				StringDecoder2.decode(new byte[] {}));

		RevisionProcessor.RevisionState state = matcher.process(items, result.getTree());
		if (state.isChanged()) {
			// These replace any ATTR_38 and ATTR_39 read from text, including a side that was
			// empty; emptySideFound in readValue is not updated.
			result.put(AccessorAnnotation.ATTR_38.key(), state.getRightSide().getRaw());
			result.put(AccessorAnnotation.ATTR_39.key(), state.getLeftSide().getRaw());

			FormattedNumber inserted = result.get(AccessorAnnotation.ATTR_08.key()).copy();
			// withMagnitude combines a copy of the earlier ATTR_08 with the inserted range's
			// number, so readValue must have stored ATTR_08 before this runs.
			result.put(AccessorAnnotation.ATTR_08.key(), FormattedNumber.withMagnitude(inserted.copy(), state.getInsertedRange().getNumber()).copy());

			FormattedNumber moved = result.get(AccessorAnnotation.ATTR_35.key()).copy();
			// ATTR_35 is rebuilt the same way from the moved range.
			result.put(AccessorAnnotation.ATTR_35.key(), FormattedNumber.withMagnitude(moved.copy(), state.getMovedRange().getNumber()).copy());
		}

		result.attachContext(new BoundedContext(result, items));
	}

	/**
	 * Fills each bounds target's value from the document strings, using the code LookupTable2
	 * gives for the target's key. It is skipped entirely when either the strings or the bounds are
	 * empty.
	 */
	private void resolveAttributes() {
		if (getDocument().getStrings().size() > 0 && result.getBounds().size() > 0) {
			Iterator<CellTarget> iterator = result.getBounds().iterator();
			try {
				while (iterator.hasNext()) {
					CellTarget target = iterator.next();
					int code = LookupTable2.getInstance().codeOfName(target.getKey());
					// A zero code leaves the target's value unset; a nonzero code is used directly
					// as an index into getStrings.
					if (code != 0) {
						target.setValue(getDocument().getStrings().get(code));
					}
				}
			} finally {
				if (com.belvovio.comparison.internal.layout5.system.runtime.TypeUtils.isClosable(iterator,
						com.belvovio.comparison.internal.layout5.system.core.CloseableIterator.class)) {
					((com.belvovio.comparison.internal.layout5.system.core.CloseableIterator) iterator).close();
				}
			}
		}
	}

	//endregion
}
