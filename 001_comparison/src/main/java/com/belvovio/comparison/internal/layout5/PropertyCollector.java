/*
 * Fills a TextRun with layout properties read from one XML source element, and is reached through
 * the value reader's process entry point. fillProperties stores the source and target in fields
 * and reads each scalar property through the base reader's typed getters. String codes are turned
 * into integers through five lookup tables built in the constructor, and every value is written
 * under its PropertyKeys id. It then calls private helpers that each find one child section,
 * register it with the shared context, pass it to a dedicated reader and attach the resulting
 * collection to the run. The helpers read the fields set at the start of fillProperties and are
 * called only from inside it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.common.Guid;
import com.belvovio.comparison.internal.layout5.system.common.Measure;
import com.belvovio.comparison.internal.layout5.system.xml.Stream2;

/**
 * One instance can serve many calls: the lookup tables and tableBuilder are built once, while
 * result and sourceElement are overwritten on every fillProperties call, so calls on one instance
 * must not overlap.
 */
class PropertyCollector extends AbstractValueReader {
	/**
	 * Holds three kind codes, 0 to 2; code 2 is also the value fillProperties forces when the
	 * inline flag is true.
	 */
	private final IntegerMap<String, Integer> kindCodes;
	/**
	 * Holds four alignment codes, 0 to 3, used only for ALIGNMENT.
	 */
	private final IntegerMap<String, Integer> alignCodes;
	/**
	 * Holds seven level codes, 0 to 6, shared by START_LEVEL and END_LEVEL.
	 */
	private final IntegerMap<String, Integer> levelCodes;
	/**
	 * Codes are added in the order 0, 2, 1, 3, so a key's code comes from this table and not from
	 * its insertion position.
	 */
	private final IntegerMap<String, Integer> sideCodes;
	/**
	 * Holds two type codes, 0 and 1, used only for TYPE.
	 */
	private final IntegerMap<String, Integer> typeCodes;
	/**
	 * The run being filled; it can be replaced by a fresh instance when no position is given, so
	 * helpers write to this field rather than to the caller's target.
	 */
	private TextRun result;
	/**
	 * Created once and reused by addImages on every call, unlike the readers the other helpers
	 * create per call.
	 */
	private final RevisionProcessor tableBuilder;
	/**
	 * The element passed to the current fillProperties call; each helper looks for its child
	 * section under it.
	 */
	private Stream2 sourceElement;

	/**
	 * Builds all five lookup tables before any fill call can run, pairing each decoded key with a
	 * fixed integer code; the RevisionProcessor gets the same document and options.
	 */
	public PropertyCollector(DocumentContext document, ChainBuilder options) {
		super(document, options, 8L);
		kindCodes = new CacheMap<>();
		kindCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
		kindCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
		kindCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
		alignCodes = new CacheMap<>();
		alignCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
		alignCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
		alignCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
		alignCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(3));
		sideCodes = new CacheMap<>();
		sideCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
		sideCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
		sideCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
		sideCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(3));
		levelCodes = new CacheMap<>();
		levelCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
		levelCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
		levelCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
		levelCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(3));
		levelCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(4));
		levelCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(5));
		levelCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(6));
		typeCodes = new CacheMap<>();
		typeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
		typeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
		tableBuilder = new RevisionProcessor(document, options);
	}

	/**
	 * Returns result, which is the target unless both position values read as 0, in which case it
	 * is a new instance, so callers must use the return value. The holder's text is set before
	 * each read, and context.clearItems runs only after the last helper returns, with no finally
	 * block around it.
	 */
	public TextRun fillProperties(Stream2 source, TextRun target) {
		sourceElement = source;
		result = target;
		TextHolder holder = context.addBlock();
		context.assignValue(target);
		holder.setText(StringDecoder.decode(new byte[]{}));
		// Both position values are read before either is stored, because together they decide
		// which object receives every later value.
		int alternatePosition = getInt(source, StringDecoder.decode(new byte[]{}));
		holder.setText(StringDecoder.decode(new byte[]{}));
		int positionKind = getInt(source, StringDecoder.decode(new byte[]{}));
		// Neither position is given: continue with a default instance instead of the target
		if (positionKind == 0 && alternatePosition == 0) {
			// The context was given the original target above, but every later write and the
			// returned object use this new instance.
			result = new FormulaRendererFactory(getDocument()).createForMode(true);
		} else {
			result.setValue(PropertyKeys.ALTERNATE_POSITION.getId(), Integer.valueOf(alternatePosition));
			result.setValue(PropertyKeys.POSITION_KIND.getId(), Integer.valueOf(positionKind));
		}
		holder.setText(StringDecoder.decode(new byte[]{}));
		Guid anchorId = new Guid();
		// tryParse hands the parsed value back through the array
		Guid[] parsedIds = { anchorId };
		boolean hasAnchorId = GuidUtils.tryParse(ElementUtils.getText(source, StringDecoder.decode(new byte[]{})),
				parsedIds);
		// copyTo runs whatever the parse outcome, but ANCHOR_ID is set only when hasAnchorId is
		// true, so a failed parse leaves that key unwritten.
		parsedIds[0].copyTo(anchorId);
		if (hasAnchorId) {
			result.setValue(PropertyKeys.ANCHOR_ID.getId(), GuidUtils.formatValue(anchorId.cloneValue()));
		}
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.NAME.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		// KIND is read with ElementUtils.getText, not getStringValue. The lookup's last argument
		// is 1 here, against 0 for alignment and -1 for side, levels and type. The value stored
		// here can be overwritten with 2 once the inline flag is read.
		result.setValue(PropertyKeys.KIND.getId(), Integer.valueOf(CodeLookup.lookup(kindCodes,
				ElementUtils.getText(source, StringDecoder.decode(new byte[]{})), 1)));
		holder.setText(StringDecoder.decode(new byte[]{}));
		// The nullable boolean is unwrapped with toNullable and stored as an Object, the same
		// pattern used for every flag below.
		result.setValue(PropertyKeys.HIDDEN.getId(), (Object) getNullableBoolean(source, StringDecoder.decode(new byte[]{})).toNullable());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.CAPTION.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.DESCRIPTION.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.TITLE.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.TARGET.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		// One holder text comes before both font reads, since no setText call separates them.
		result.setValue(PropertyKeys.PRIMARY_FONT.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		result.setValue(PropertyKeys.SECONDARY_FONT.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.LANGUAGE.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.ALIGNMENT.getId(),
				Integer.valueOf(CodeLookup.lookup(alignCodes, getStringValue(source, StringDecoder.decode(new byte[]{})), 0)));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.BORDER_STYLE.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.FILL_STYLE.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.LINE_STYLE.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.DASH_STYLE.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		// Rotation is stored as read, with no percent scaling, unlike the ratio fields further
		// down.
		result.setValue(PropertyKeys.ROTATION.getId(), Double.valueOf(getDouble(source, StringDecoder.decode(new byte[]{}))));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.OPACITY.getId(), Double.valueOf(getDouble(source, StringDecoder.decode(new byte[]{}))));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.LOCKED.getId(),
				(Object) getNullableBoolean(source, StringDecoder.decode(new byte[]{})).toNullable());
		holder.setText(StringDecoder.decode(new byte[]{}));
		// Paddings go through storeProperty with the size's toValue, not through setValue like
		// most other properties.
		result.storeProperty(PropertyKeys.LEFT_PADDING.getId(),
				getSizeValue(source, StringDecoder.decode(new byte[]{})).toValue());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.storeProperty(PropertyKeys.TOP_PADDING.getId(),
				getSizeValue(source, StringDecoder.decode(new byte[]{})).toValue());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.storeProperty(PropertyKeys.RIGHT_PADDING.getId(),
				getSizeValue(source, StringDecoder.decode(new byte[]{})).toValue());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.storeProperty(PropertyKeys.BOTTOM_PADDING.getId(),
				getSizeValue(source, StringDecoder.decode(new byte[]{})).toValue());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.WRAPPED.getId(),
				(Object) getNullableBoolean(source, StringDecoder.decode(new byte[]{})).toNullable());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.SIDE.getId(), Integer.valueOf(CodeLookup.lookup(sideCodes,
				getStringValue(source, StringDecoder.decode(new byte[]{})), -1)));
		holder.setText(StringDecoder.decode(new byte[]{}));
		// Each color is stored as the index of the matching document entry, found through
		// setByteProperty, not as the color value itself.
		setByteProperty(PropertyKeys.TEXT_COLOR.getId(), source, StringDecoder.decode(new byte[]{}));
		holder.setText(StringDecoder.decode(new byte[]{}));
		setByteProperty(PropertyKeys.BACKGROUND_COLOR.getId(), source, StringDecoder.decode(new byte[]{}));
		holder.setText(StringDecoder.decode(new byte[]{}));
		setByteProperty(PropertyKeys.BORDER_COLOR.getId(), source, StringDecoder.decode(new byte[]{}));
		holder.setText(StringDecoder.decode(new byte[]{}));
		setByteProperty(PropertyKeys.FILL_COLOR.getId(), source, StringDecoder.decode(new byte[]{}));
		holder.setText(StringDecoder.decode(new byte[]{}));
		setByteProperty(PropertyKeys.LINE_COLOR.getId(), source, StringDecoder.decode(new byte[]{}));
		holder.setText(StringDecoder.decode(new byte[]{}));
		setByteProperty(PropertyKeys.SHADOW_COLOR.getId(), source, StringDecoder.decode(new byte[]{}));
		holder.setText(StringDecoder.decode(new byte[]{}));
		setByteProperty(PropertyKeys.HIGHLIGHT_COLOR.getId(), source, StringDecoder.decode(new byte[]{}));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.Z_ORDER.getId(), Integer.valueOf(getInt(source, StringDecoder.decode(new byte[]{}))));
		holder.setText(StringDecoder.decode(new byte[]{}));
		// START_POINT is stored as read, whereas END_POINT is passed through
		// ElementUtils.normalize first.
		result.setValue(PropertyKeys.START_POINT.getId(), getMatrix(source, StringDecoder.decode(new byte[]{})).copy());
		holder.setText(StringDecoder.decode(new byte[]{}));
		// Start and end levels share levelCodes and use -1 as the lookup's last argument.
		result.setValue(PropertyKeys.START_LEVEL.getId(), Integer.valueOf(CodeLookup.lookup(levelCodes,
				getStringValue(source, StringDecoder.decode(new byte[]{})), -1)));
		holder.setText(StringDecoder.decode(new byte[]{}));
		// getElement parses the string into a Measure, and a copy of that Measure is stored.
		result.setValue(PropertyKeys.START_MEASURE.getId(), getElement(source, StringDecoder.decode(new byte[]{})).copy());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.END_POINT.getId(),
				ElementUtils.normalize(getMatrix(source, StringDecoder.decode(new byte[]{})).copy()).copy());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.END_LEVEL.getId(), Integer.valueOf(CodeLookup.lookup(levelCodes,
				getStringValue(source, StringDecoder.decode(new byte[]{})), -1)));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.END_MEASURE.getId(), getElement(source, StringDecoder.decode(new byte[]{})).copy());
		holder.setText(StringDecoder.decode(new byte[]{}));
		// Parses the string into a Measure with parseMoney and then normalizes it, unlike the
		// start, end and margin measures, which are not normalized.
		result.setValue(PropertyKeys.NORMALIZED_MEASURE.getId(),
				ElementUtils.normalize(ElementUtils
						.parseMoney(getStringValue(source, StringDecoder.decode(new byte[]{}))).copy())
						.copy());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.LEFT_MARGIN.getId(), getElement(source, StringDecoder.decode(new byte[]{})).copy());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.TOP_MARGIN.getId(), getElement(source, StringDecoder.decode(new byte[]{})).copy());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.RIGHT_MARGIN.getId(), getElement(source, StringDecoder.decode(new byte[]{})).copy());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.BOTTOM_MARGIN.getId(), getElement(source, StringDecoder.decode(new byte[]{})).copy());
		holder.setText(StringDecoder.decode(new byte[]{}));
		// Scale is stored unscaled, while the ratios around it are divided by 100.
		result.setValue(PropertyKeys.SCALE.getId(), Double.valueOf(getDouble(source, StringDecoder.decode(new byte[]{}))));
		holder.setText(StringDecoder.decode(new byte[]{}));
		// Percent values are stored as fractions
		result.setValue(PropertyKeys.HORIZONTAL_RATIO.getId(), Double.valueOf(getDouble(source, StringDecoder.decode(new byte[]{})) / 100.0));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.ANGLE.getId(), Double.valueOf(getDouble(source, StringDecoder.decode(new byte[]{}))));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.VERTICAL_RATIO.getId(), Double.valueOf(getDouble(source, StringDecoder.decode(new byte[]{})) / 100.0));
		holder.setText(StringDecoder.decode(new byte[]{}));
		// For example, a transparency of 40 is stored as 0.4.
		result.setValue(PropertyKeys.TRANSPARENCY.getId(), Double.valueOf(getDouble(source, StringDecoder.decode(new byte[]{})) / 100.0));
		holder.setText(StringDecoder.decode(new byte[]{}));
		// The rule is looked up by its normalized name, and the result is stored under
		// CALENDAR_RULE even when it is null.
		CalendarRule rule = getDocument().getRules()
				.findByName(ElementUtils.normalizeName(ElementUtils.getText(source, StringDecoder.decode(new byte[]{}))));
		result.setValue(PropertyKeys.CALENDAR_RULE.getId(), rule);
		// A rule is applied only when it is found, is not built in, and the run's getCount is
		// above 0; a custom rule on an empty run is stored but not applied.
		if (rule != null && !rule.isBuiltIn() && result.getCount() > 0) {
			rule.applyTo(result);
		}
		holder.setText(StringDecoder.decode(new byte[]{}));
		// The metadata text is stored raw, without the name normalizing used for the rule lookup.
		String calendarMetadata = ElementUtils.getText(source, StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.CALENDAR_METADATA.getId(), calendarMetadata);
		holder.setText(StringDecoder.decode(new byte[]{}));
		// A width of 150 becomes 1.5, and the height below follows the same rule.
		result.setValue(PropertyKeys.WIDTH_RATIO.getId(), Double.valueOf(getDouble(source, StringDecoder.decode(new byte[]{})) / 100.0));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.HEIGHT_RATIO.getId(), Double.valueOf(getDouble(source, StringDecoder.decode(new byte[]{})) / 100.0));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.FLIPPED_HORIZONTALLY.getId(),
				(Object) getNullableBoolean(source, StringDecoder.decode(new byte[]{})).toNullable());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.FLIPPED_VERTICALLY.getId(),
				(Object) getNullableBoolean(source, StringDecoder.decode(new byte[]{})).toNullable());
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.PRINTABLE.getId(),
				(Object) getNullableBoolean(source, StringDecoder.decode(new byte[]{})).toNullable());
		holder.setText(StringDecoder.decode(new byte[]{}));
		// TYPE uses -1 as the lookup's last argument, like the side and level fields.
		result.setValue(PropertyKeys.TYPE.getId(), Integer.valueOf(CodeLookup.lookup(typeCodes,
				getStringValue(source, StringDecoder.decode(new byte[]{})), -1)));
		holder.setText(StringDecoder.decode(new byte[]{}));
		setByteProperty(PropertyKeys.START_COLOR.getId(), source, StringDecoder.decode(new byte[]{}));
		holder.setText(StringDecoder.decode(new byte[]{}));
		setByteProperty(PropertyKeys.END_COLOR.getId(), source, StringDecoder.decode(new byte[]{}));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.ALTERNATIVE_TEXT.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.storeProperty(PropertyKeys.LINE_WIDTH.getId(),
				getSizeValue(source, StringDecoder.decode(new byte[]{})).toValue());
		// The three section helpers run after the scalar reads and before the inline flag. Each
		// one returns early, without appending to the context, when its section is absent.
		addMarkup();
		addShapes();
		addTables();
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.INLINE.getId(),
				(Object) getNullableBoolean(source, StringDecoder.decode(new byte[]{})).toNullable());
		// An inline run gets KIND 2 whatever the kind lookup produced earlier. For example, a kind
		// text that maps to 0 still ends as 2 when the inline flag is true.
		if (result.getValue(PropertyKeys.INLINE.getId()).isTrue()) {
			result.setValue(PropertyKeys.KIND.getId(), Integer.valueOf(2));
		}
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.GROUP_NAME.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.SOURCE_NAME.getId(), getStringValue(source, StringDecoder.decode(new byte[]{})));
		holder.setText(StringDecoder.decode(new byte[]{}));
		result.setValue(PropertyKeys.VISIBLE.getId(),
				(Object) getNullableBoolean(source, StringDecoder.decode(new byte[]{})).toNullable());
		// The remaining helpers run only after VISIBLE is stored, and clearItems follows them.
		isCapped();
		addLinks();
		addImages();
		context.clearItems();
		return result;
	}

	/**
	 * Reads the records under one optional child node and returns before touching the context when
	 * that node is missing. Here the reader is created before appendItem, and the items are
	 * wrapped in a LinkedNodeList tied to result.
	 */
	private void isCapped() {
		Stream2 source = ElementUtils
				.getNode(sourceElement, StringDecoder.decode(new byte[]{}));
		if (source == null) {
			return;
		}
		RecordReader2 recordReader = new RecordReader2(getDocument(),
				context);
		context.appendItem(StringDecoder.decode(new byte[]{}));
		ItemCollection items = recordReader.readItems(source,
				StringDecoder.decode(new byte[]{}));
		result.attach(new LinkedNodeList(result, items));
	}

	/**
	 * Returns early when the section is not found. Otherwise it populates shapes with a
	 * NullReporter and attaches them to result as a LayerSet.
	 */
	private void addShapes() {
		ChainedIterator elements = ElementUtils
				.newNode(sourceElement, StringDecoder.decode(new byte[]{}));
		if (!elements.isFound()) {
			return;
		}
		context.appendItem(StringDecoder.decode(new byte[]{}));
		ShapeTextReader reader = new ShapeTextReader(getDocument(),
				context);
		result.attach(new LayerSet(result,
				reader.populate(elements, StringDecoder.decode(new byte[]{}), new NullReporter())));
	}

	/**
	 * Reads the named value as a string, parses it into a Measure through ElementUtils.parseMoney
	 * and returns a copy. The start, end and margin measures use it.
	 */
	private Measure getElement(Stream2 source,
			String text) {
		return ElementUtils
				.parseMoney(getStringValue(source, text)).copy();
	}

	/**
	 * Formats the found elements with a CellFormatter and a NullListener, and attaches them as a
	 * NodeList2 that takes the items first and result second.
	 */
	private void addMarkup() {
		ChainedIterator elements = ElementUtils
				.newNode(sourceElement, StringDecoder.decode(new byte[]{}));
		if (!elements.isFound()) {
			return;
		}
		context.appendItem(StringDecoder.decode(new byte[]{}));
		ItemCollection items = new CellFormatter(getDocument(),
				context).format(elements, StringDecoder.decode(new byte[]{}),
						new NullListener());
		result.attach(new NodeList2(items, result));
	}

	/**
	 * Builds items with a CvSerializer and attaches them in a ChangeInfoList, which, unlike the
	 * other wrappers, is not given result.
	 */
	private void addTables() {
		ChainedIterator elements = ElementUtils
				.newNode(sourceElement, StringDecoder.decode(new byte[]{}));
		if (!elements.isFound()) {
			return;
		}
		context.appendItem(StringDecoder.decode(new byte[]{}));
		CvSerializer builder = new CvSerializer(
				getDocument(), context);
		result.attach(new ChangeInfoList(
				builder.buildItems(elements, StringDecoder.decode(new byte[]{}))));
	}

	/**
	 * Looks two levels deep: first an optional outer node, then elements under it. appendItem runs
	 * as soon as the outer node exists, so an outer node with no inner elements still appends to
	 * the context while adding nothing. The items go into result's style info, which
	 * CellFormatter2 also receives, instead of being attached.
	 */
	private void addLinks() {
		Stream2 source = ElementUtils
				.getNode(sourceElement, StringDecoder.decode(new byte[]{}));
		if (source == null) {
			return;
		}
		context.appendItem(StringDecoder.decode(new byte[]{}));
		ChainedIterator elements = ElementUtils
				.newNode(source, StringDecoder.decode(new byte[]{}));
		if (!elements.isFound()) {
			return;
		}
		ItemCollection items = new CellFormatter2(
				getDocument(), context).createFrom(elements,
						StringDecoder.decode(new byte[]{}), result.getStyleInfo());
		result.getStyleInfo().addRange(items);
	}

	/**
	 * Reads revisions through the shared tableBuilder and attaches them to result inside a
	 * StyleHandler.
	 */
	private void addImages() {
		ChainedIterator elements = ElementUtils
				.newNode(sourceElement, StringDecoder.decode(new byte[]{}));
		if (!elements.isFound()) {
			return;
		}
		context.appendItem(StringDecoder.decode(new byte[]{}));
		result.attach(new StyleHandler(result, tableBuilder
				.readRevisions(elements, StringDecoder.decode(new byte[]{}))));
	}

	/**
	 * Normalizes the named value, looks up its raw value among the document's entries and stores
	 * that entry's index under the key's id. Only getId is used from the typed key.
	 */
	private void setByteProperty(TypedKey<FormattedNumber, Byte> key,
			Stream2 source, String text) {
		result.setValue(key.getId(),
				getDocument().lookupEntry(getNormalizedValue(source, text).getRawValue())
						.getIndex());
	}

	/**
	 * Casts value to TextRun, so any other type throws ClassCastException. It returns
	 * fillProperties' result, which may be a new instance rather than value.
	 */
	@Override
	public Object process(Stream2 source, Object value) {
		return fillProperties(source, (TextRun) value);
	}
}
