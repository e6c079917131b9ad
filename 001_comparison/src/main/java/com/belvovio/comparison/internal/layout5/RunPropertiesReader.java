/*
 * Fills an Element2 from a Stream2 node one attribute at a time, labelling a progress block before
 * each read. Three text attributes become ints through lookup tables. Mode and level come from a
 * client flag and a pattern, and a marker check can promote the kind code. Child records are then
 * read through the nested FontScaler, and the context items are cleared before returning.
 * stateFlag lives on the reader, so a value set by one read is seen by the next.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.collections.CacheMap;
import com.belvovio.comparison.internal.core.engine.layout.base.collections.IntegerMap;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.DoubleParser;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.Guid;
import com.belvovio.comparison.internal.core.engine.layout.base.dom.Stream2;
import com.belvovio.comparison.internal.core.engine.layout.base.globalization.Locales;
import com.belvovio.comparison.internal.parser.errors.UnknownTagException;

class RunPropertiesReader extends AbstractValueReader<Element2> {
	/**
	 * Three code tables, used by CodeLookup with fallback 0, that set the kind code, type kind and
	 * flag bits respectively.
	 */
	private final IntegerMap<String, Integer> alignmentIndex;
	private final IntegerMap<String, Integer> underlineIndex;
	private final IntegerMap<String, Integer> shadingIndex;
	/**
	 * Passed to the pattern parser through a one-element array and kept across read calls.
	 */
	private boolean stateFlag;

	public RunPropertiesReader(DocumentContext document, ChainBuilder builder) {
		super(document, builder, 8L);
		this.alignmentIndex = new CacheMap<String, Integer>();
		this.alignmentIndex.addItem(StringDecoder.decode(new byte[] {}), 0);
		this.alignmentIndex.addItem(StringDecoder.decode(new byte[] {}), 1);
		this.alignmentIndex.addItem(StringDecoder.decode(new byte[] {}), 2);
		this.alignmentIndex.addItem(StringDecoder.decode(new byte[] {}), 3);
		this.alignmentIndex.addItem(StringDecoder.decode(new byte[] {}), 4);
		this.alignmentIndex.addItem(StringDecoder.decode(new byte[] {}), 5);
		this.alignmentIndex.addItem(StringDecoder.decode(new byte[] {}), 6);
		this.alignmentIndex.addItem(StringDecoder.decode(new byte[] {}), 7);
		this.alignmentIndex.addItem(StringDecoder.decode(new byte[] {}), 8);
		this.underlineIndex = new CacheMap<String, Integer>();
		this.underlineIndex.addItem(StringDecoder.decode(new byte[] {}), 0);
		this.underlineIndex.addItem(StringDecoder.decode(new byte[] {}), 1);
		this.underlineIndex.addItem(StringDecoder.decode(new byte[] {}), 2);
		this.underlineIndex.addItem(StringDecoder.decode(new byte[] {}), 3);
		this.underlineIndex.addItem(StringDecoder.decode(new byte[] {}), 4);
		this.shadingIndex = new CacheMap<String, Integer>();
		this.shadingIndex.addItem(StringDecoder.decode(new byte[] {}), 0);
		this.shadingIndex.addItem(StringDecoder.decode(new byte[] {}), 1);
		this.shadingIndex.addItem(StringDecoder.decode(new byte[] {}), 2);
		this.shadingIndex.addItem(StringDecoder.decode(new byte[] {}), 3);
		this.shadingIndex.addItem(StringDecoder.decode(new byte[] {}), 4);
		this.shadingIndex.addItem(StringDecoder.decode(new byte[] {}), 5);
		this.shadingIndex.addItem(StringDecoder.decode(new byte[] {}), 6);
		this.shadingIndex.addItem(StringDecoder.decode(new byte[] {}), 7);
		this.shadingIndex.addItem(StringDecoder.decode(new byte[] {}), 8);
	}

	/**
	 * True when the kind code is 1, or when the kind code is 0 and the normalized category or
	 * label matches a fixed marker string.
	 */
	private static boolean hasSpecialMarker(Element2 element) {
		if (element.getKindCode() == 1) {
			return true;
		}
		if ((element.getKindCode() == 0) && (element.getCategory() != null) && EmptyValues
				.matches(EmptyValues.normalize(element.getCategory()), StringDecoder.decode(new byte[] {}))) {
			return true;
		}
		if ((element.getKindCode() == 0) && (element.getLabel() != null) && EmptyValues
				.matches(EmptyValues.normalize(element.getLabel()), StringDecoder.decode(new byte[] {}))) {
			return true;
		}
		return false;
	}

	@Override
	public Element2 read(Stream2 src, Element2 result) {
		final Element2 props = result;
		// A block is opened per read and its text is changed before each attribute, so it names
		// the attribute being read at any point.
		ProgressTracker sp = this.context.addBlock();
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setTypeName(ParseHelper.getText(src, StringDecoder.decode(new byte[] {})));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setCategory(ParseHelper.getText(src, StringDecoder.decode(new byte[] {})));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setKindCode(
				CodeLookup.lookup(this.alignmentIndex, ParseHelper.getText(src, StringDecoder.decode(new byte[] {})), 0));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setText(ParseHelper.getText(src, StringDecoder.decode(new byte[] {})));
		// GUID-like text is replaced by a GUID built from the 16 bytes of the element's type code.
		if (GuidUtils.isGuidLike(props.getText())) {
			props.setText(GuidUtils.formatValue(ParseHelper.toBytes16(props.getTypeCode()).toGuid()));
		}
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setTypeKind(
				CodeLookup.lookup(this.underlineIndex, ParseHelper.getText(src, StringDecoder.decode(new byte[] {})), 0));
		sp.setText(StringDecoder.decode(new byte[] {}));
		// -1 stands for a depth that is missing or not an integer.
		props.setDepth(
				ParseHelper.parseIntOr(ParseHelper.getText(src, StringDecoder.decode(new byte[] {})), -1));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setSelected(getBoolean(src, StringDecoder.decode(new byte[] {})));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setLabel(ParseHelper.getText(src, StringDecoder.decode(new byte[] {})));
		sp.setText(StringDecoder.decode(new byte[] {}));
		final String formatValue = ParseHelper.getText(src, StringDecoder.decode(new byte[] {}));
		// An empty format leaves the value already on the element untouched.
		if (!EmptyValues.isEmpty(formatValue)) {
			props.setFormat(formatValue);
		}
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setTag(ParseHelper.getText(src, StringDecoder.decode(new byte[] {})));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setLocked(ParseHelper.isTrue(ParseHelper.getText(src, StringDecoder.decode(new byte[] {}))));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setComment(ParseHelper.getText(src, StringDecoder.decode(new byte[] {})));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setBodyText(ParseHelper.getText(src, StringDecoder.decode(new byte[] {})));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setAlias(ParseHelper.getText(src, StringDecoder.decode(new byte[] {})));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setFlagBits(
				CodeLookup.lookup(this.shadingIndex, ParseHelper.getText(src, StringDecoder.decode(new byte[] {})), 0));
		sp.setText(StringDecoder.decode(new byte[] {}));
		final String clientFlag = ParseHelper.getText(src, StringDecoder.decode(new byte[] {}));
		// Mode 1 is set only when the flag is empty and body text exists; otherwise one of two
		// flag values sets level 1 or 2, and any other value leaves both fields alone.
		if (EmptyValues.isEmpty(clientFlag) && !EmptyValues.isEmpty(props.getBodyText())) {
			props.setMode(1);
		} else if (StringDecoder.decode(new byte[] {}).equals(clientFlag)) {
			props.setLevel(1);
		} else if (StringDecoder.decode(new byte[] {}).equals(clientFlag)) {
			props.setLevel(2);
		}
		sp.setText(StringDecoder.decode(new byte[] {}));
		final String pattern = ParseHelper.getText(src, StringDecoder.decode(new byte[] {}));
		// Any pattern forces mode 2, overriding the mode 1 chosen above; text the parser rejects
		// with UnknownTagException is kept raw instead.
		if (pattern != null) {
			try {
				// the parser may update the shared state flag through the holder
				final boolean[] stateHolder = new boolean[] { this.stateFlag };
				final LazyParserHolder parsedPattern = LazyParserHolder.tryCreate(props, pattern, stateHolder);
				this.stateFlag = stateHolder[0];
				props.setPattern(parsedPattern);
			} catch (UnknownTagException e) {
				props.setPatternText(pattern);
			}

			props.setMode(2);
		}
		sp.setText(StringDecoder.decode(new byte[] {}));
		final String clientResize = ParseHelper.getText(src, StringDecoder.decode(new byte[] {}));
		// Expanded is written only when the attribute is present, so an absent attribute keeps the
		// existing state.
		if (clientResize != null) {
			props.setExpanded(ParseHelper.isTrue(clientResize));
		}
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setOrder(
				ParseHelper.parseIntOr(ParseHelper.getText(src, StringDecoder.decode(new byte[] {})), 0));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setHidden(getBoolean(src, StringDecoder.decode(new byte[] {})));
		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setDescription(ParseHelper.getText(src, StringDecoder.decode(new byte[] {})));
		// This runs after every attribute is read because it depends on the final kind code,
		// category and label, and only kind code 0 is promoted to 1.
		final boolean markSpecial = hasSpecialMarker(props);
		if (markSpecial && (props.getKindCode() == 0)) {
			props.setKindCode(1);
		}

		// The marker result turns on percentage scaling of child titles in FontScaler.
		this.readEmbedded(src, sp, markSpecial, props);
		// A mode-1 element that still has no body text after the children are read gets a freshly
		// generated GUID.
		if ((props.getMode() == 1) && EmptyValues.isEmpty(props.getBodyText())) {
			props.setBodyText(GuidUtils.formatValue(Guid.newGuid()));
		}

		this.context.clearItems();
		return props;
	}

	/**
	 * Without the embedded node, children are left as they were; otherwise they are replaced by
	 * the list FontScaler reads.
	 */
	private void readEmbedded(Stream2 element, final ProgressTracker sp, boolean adjustFonts,
			final Element2 props) {
		Stream2 prs = ParseHelper.getNode(element, StringDecoder.decode(new byte[] {}));
		if (prs == null) {
			return;
		}

		sp.setText(StringDecoder.decode(new byte[] {}));
		props.setChildren(new RunPropertiesReader.FontScaler(this.getDocument(), this.context, adjustFonts)
				.readChildren(prs, StringDecoder.decode(new byte[] {})));
	}

	/**
	 * Reads each child Revision2 record; when scaleFont is set, a numeric value replaces the title
	 * as a scaled fraction.
	 */
	private static class FontScaler extends RecordSerializer<Revision2> {
		private final boolean scaleFont;

		public FontScaler(DocumentContext document, ChainBuilder context, boolean scaleFont) {
			super(Revision2.class, document, context, 8L);
			this.scaleFont = scaleFont;
		}

		@Override
		public Revision2 read(Stream2 element, Revision2 result) {
			final Revision2 props = result;
			ProgressTracker sp = this.context.addBlock();
			sp.setText(StringDecoder.decode(new byte[] {}));
			props.setLevel(ParseHelper.parseIntSafe(ParseHelper.getText(element, StringDecoder.decode(new byte[] {}))));
			sp.setText(StringDecoder.decode(new byte[] {}));
			props.setTitle(ParseHelper.getText(element, StringDecoder.decode(new byte[] {})));
			double scale = 0.0;
			// The array acts as the out parameter for tryParse, and its result is copied back into
			// scale.
			final double[] scaleHolder = new double[] { scale };
			// When scaleFont is false, short-circuiting skips tryParse and the title read from the
			// node stays.
			boolean parsed = this.scaleFont
					&& DoubleParser.tryParse(props.getValue(), 0x1ff,
							Locales.getFlags(), scaleHolder);
			scale = scaleHolder[0];
			if (parsed) {
				// the parsed value is a percentage
				props.setTitle(
						DoubleParser.scale((double) (scale / 100d), Locales.getSettings()));
			}

			sp.setText(StringDecoder.decode(new byte[] {}));
			// Name and label are read after the title step, so scaling does not touch them.
			props.setName(ParseHelper.getText(element, StringDecoder.decode(new byte[] {})));
			sp.setText(StringDecoder.decode(new byte[] {}));
			props.setLabel(ParseHelper.getText(element, StringDecoder.decode(new byte[] {})));
			this.context.clearItems();
			return props;
		}
	}
}
