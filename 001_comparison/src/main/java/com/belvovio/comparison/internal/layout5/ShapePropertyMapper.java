/*
 * Translates a map of raw attribute slices, keyed by integer codes, into typed entries on a
 * DocumentContext. The constructor builds small code tables. applyAttributes optionally seeds
 * defaults and then decodes each known key with BinaryValueConverter, so a later put overrides a
 * default only when the key is present and its value passes the table or range checks. Private
 * helpers handle the repeated patterns: null-terminated strings, two-byte booleans, style-rule
 * resolution, flag fields and the indexed series. Order matters: the normalized date reads the
 * base date written earlier, and style resolution can throw when no parent rule ends up in the
 * context.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Guid;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;

final class ShapePropertyMapper {
	private final IntegerMap<Integer, Integer> lineSpacingCodes;
	private final IntegerMap<Integer, Integer> alignmentCodes;
	private final IntegerMap<Integer, Integer> boolCodes;
	private final IntegerMap<Integer, Integer> visibilityCodes;
	private final IntegerMap<Integer, Integer> styleCodes;
	/**
	 * Raw-to-context code tables. A raw code missing from a table is dropped at the containsKey
	 * checks, leaving the seeded default in place.
	 */
	private final IntegerMap<Integer, Byte> borderStyles;

	ShapePropertyMapper() {
		this.borderStyles = TokenCodeMap.getIntToByteMap();
		this.visibilityCodes = new CacheMap<Integer, Integer>();
		this.visibilityCodes.addItem(0, 0);
		this.visibilityCodes.addItem(1, 1);
		(this.lineSpacingCodes = new CacheMap<Integer, Integer>()).addItem(0, -1);
		this.lineSpacingCodes.addItem(1, 0);
		this.lineSpacingCodes.addItem(12, 1);
		this.lineSpacingCodes.addItem(13, 2);
		this.lineSpacingCodes.addItem(14, 3);
		this.lineSpacingCodes.addItem(15, 4);
		this.lineSpacingCodes.addItem(16, 5);
		this.lineSpacingCodes.addItem(17, 6);
		this.lineSpacingCodes.addItem(18, 7);
		this.lineSpacingCodes.addItem(19, 8);
		this.lineSpacingCodes.addItem(20, 9);
		this.lineSpacingCodes.addItem(21, 10);
		this.boolCodes = new CacheMap<Integer, Integer>();
		this.boolCodes.addItem(0, 0);
		this.boolCodes.addItem(1, 1);
		this.alignmentCodes = new CacheMap<Integer, Integer>();
		// The alignment, bool, visibility and style tables map values to themselves. Their job is
		// to admit only the listed raw values, for example 0..3 for alignment.
		this.alignmentCodes.addItem(0, 0);
		this.alignmentCodes.addItem(1, 1);
		this.alignmentCodes.addItem(2, 2);
		this.alignmentCodes.addItem(3, 3);
		(this.styleCodes = new CacheMap<Integer, Integer>()).addItem(0, 0);
		this.styleCodes.addItem(1, 1);
		this.styleCodes.addItem(2, 2);
	}

	/**
	 * Seeds every key that applyAttributes sets only conditionally, so each has a value when its
	 * attribute is missing. The -1 codes act as the "not given" value that the later table lookups
	 * replace.
	 */
	private static void applyDefaults(final DocumentContext docContext) {
		docContext.put(TypeCodes.lineSpacingMode.copy(), -1);
		docContext.put(TypeCodes.styleCode.copy(), -1);
		docContext.put(TypeCodes.packedCode.copy(), -1);
		docContext.put(TypeCodes.autoSpaceFlag.copy(), new BooleanPair(false));
		docContext.put(TypeCodes.wrapFlag.copy(), new BooleanPair(true));
		docContext.put(TypeCodes.shrinkFlag.copy(), new BooleanPair(true));
		docContext.put(TypeCodes.lockFlag.copy(), new BooleanPair(false));
		docContext.put(TypeCodes.kerningFlag.copy(), new BooleanPair(true));
		docContext.put(TypeCodes.ligatureFlag.copy(), new BooleanPair(true));
		docContext.put(TypeCodes.italicFlag.copy(), new BooleanPair(false));
		docContext.put(TypeCodes.underlineFlag.copy(), new BooleanPair(false));
		docContext.put(TypeCodes.boldFlag.copy(), new BooleanPair(false));
		docContext.put(TypeCodes.fontCode.copy(), 1);
		docContext.put(TypeCodes.strikeFlag.copy(), new BooleanPair(false));
		docContext.put(TypeCodes.capsFlag.copy(), new BooleanPair(false));
		docContext.put(TypeCodes.smallCapsFlag.copy(), new BooleanPair(false));
		docContext.put(TypeCodes.outlineFlag.copy(), new BooleanPair(false));
		docContext.put(TypeCodes.lineSpacingCode.copy(), -1);
		docContext.put(TypeCodes.rtlFlag.copy(), new BooleanPair(true));
		docContext.put(TypeCodes.visibilityCode.copy(), -1);
		docContext.put(TypeCodes.boolCode.copy(), -1);
		docContext.put(TypeCodes.embossFlag.copy(), new BooleanPair(false));
	}

	public final void applyAttributes(final DocumentContext docContext,
			final IntegerMap<Integer, ByteSlice> attrs, boolean b) {
		// b chooses whether defaults are written first. With b false, keys absent from attrs keep
		// whatever the context already held.
		if (b) {
			applyDefaults(docContext);
		}
		// The same raw key feeds both fontName and fontNameEast, so both always receive the same
		// string.
		applyStringOption(docContext, TypeCodes.fontName.copy(), attrs, 37748744);
		applyStringOption(docContext, TypeCodes.fontNameEast.copy(), attrs, 37748744);
		final ByteSlice entry = new ByteSlice();
		final ByteSlice[] array = { entry };
		// The GUID is read only from a slice of at least 16 bytes. Shorter or missing data leaves
		// the info GUID unchanged.
		final boolean b2 = attrs.tryGetValue(37748777, array) && array[0].size() >= 16;
		final ByteSlice entry2 = array[0];
		if (b2) {
			docContext.getInfo()
					.setGuid(BinaryValueConverter.readSystemTime(entry2.copy(), 0).toGuid());
		}
		applyStringOption(docContext, TypeCodes.fontSize.copy(), attrs, 37748745);
		applyStringOption(docContext, TypeCodes.colorName.copy(), attrs, 37748809);
		applyStringOption(docContext, TypeCodes.textDirection.copy(), attrs, 37748736);
		applyStringOption(docContext, TypeCodes.textAlign.copy(), attrs, 37748737);
		applyStringOption(docContext, TypeCodes.lineStyleName.copy(), attrs, 37748748);
		if (attrs.containsKey(37748763)) {
			// Every readUShort(...) & 0xFFFF keeps the low 16 bits as a non-negative int. This
			// flag is true only for the value 1, so 0 or 2 both give false.
			docContext.put(TypeCodes.bidiFlag.copy(),
					new BooleanPair((BinaryValueConverter.readUShort(
							attrs.get_Item(37748763).copy(), 0) & 0xFFFF) == 1));
		}
		if (attrs.containsKey(37748743)) {
			docContext.putDate(TypeCodes.baseDate.copy(),
					BinaryValueConverter.readDateTime(attrs.get_Item(37748743).copy(), 0).toDateTime());
		}
		if (attrs.containsKey(37748740)) {
			docContext.put(TypeCodes.headingFlag.copy(),
					new BooleanPair((BinaryValueConverter.readUShort(
							attrs.get_Item(37748740).copy(), 0) & 0xFFFF) == 1));
		}
		if (attrs.containsKey(37748738)) {
			docContext.putDate(TypeCodes.modifiedDate.copy(),
					BinaryValueConverter.readDateTime(attrs.get_Item(37748738).copy(), 0).toDateTime());
		}
		if (attrs.containsKey(37748739)) {
			docContext.putDate(TypeCodes.accessedDate.copy(),
					BinaryValueConverter.readDateTime(attrs.get_Item(37748739).copy(), 0).toDateTime());
		}
		// The one-element array is the out-parameter of tryGetValue and is reused across lookups.
		// Each value taken out of it is copied into a local before the next call overwrites it.
		array[0] = entry2;
		final boolean tryGetValue2 = attrs.tryGetValue(37748780, array);
		final ByteSlice entry3 = array[0];
		if (tryGetValue2) {
			final int index = BinaryValueConverter.readUShort(entry3.copy(), 0) & 0xFFFF;
			final Integer[] monthOffsets = DateRangeUtil.getMonthOffsets();
			// The raw value indexes the DateRangeUtil table directly. Values at or beyond its
			// length are ignored, and lineSpacingMode keeps its default.
			if (index >= 0 && index < monthOffsets.length) {
				final int n = (int) monthOffsets[index];
				docContext.put(TypeCodes.lineSpacingMode.copy(), n);
			}
		}
		if (attrs.containsKey(37748756)) {
			docContext.put(TypeCodes.indentLevel.copy(),
					BinaryValueConverter.readInt(attrs.get_Item(37748756).copy(), 0));
		}
		if (attrs.containsKey(37748754)) {
			docContext.put(TypeCodes.spacingBefore.copy(),
					BinaryValueConverter.readUShort(attrs.get_Item(37748754).copy(), 0) & 65535);
		}
		// The plain string options, applyNameValue and the alignment lookup all run before
		// applyStyleLookup, which may throw.
		applyStringOption(docContext, TypeCodes.styleNameText.copy(), attrs, 37748752);
		applyNameValue(docContext, attrs);
		if (attrs.containsKey(37748753)) {
			// The raw value is looked up in alignmentCodes with get_Item, with no containsKey
			// guard.
			docContext.put(TypeCodes.alignmentCode.copy(),
					(int) this.alignmentCodes.get_Item(
							BinaryValueConverter.readUShort(attrs.get_Item(37748753).copy(), 0) & 0xFFFF));
		}
		applyStyleLookup(docContext, attrs);
		if (attrs.containsKey(37748764)) {
			docContext.putDate(TypeCodes.createTime.copy(),
					BinaryValueConverter.readTime(attrs.get_Item(37748764).copy(), 0).toDateTime());
		}
		if (attrs.containsKey(37748769)) {
			docContext.putDate(TypeCodes.expireTime.copy(),
					BinaryValueConverter.readTime(attrs.get_Item(37748769).copy(), 0).toDateTime());
		}
		if (attrs.containsKey(37748765)) {
			docContext.put(TypeCodes.widthValue.copy(),
					BinaryValueConverter.readInt(attrs.get_Item(37748765).copy(), 0));
		}
		if (attrs.containsKey(37748766)) {
			docContext.put(TypeCodes.heightValue.copy(),
					BinaryValueConverter.readInt(attrs.get_Item(37748766).copy(), 0));
		}
		if (attrs.containsKey(37753743)) {
			docContext.put(TypeCodes.sizeCode.copy(),
					BinaryValueConverter.readUShort(attrs.get_Item(37753743).copy(), 0) & 65535);
		}
		if (attrs.containsKey(37748785)) {
			final int n2 = BinaryValueConverter.readUShort(attrs.get_Item(37748785).copy(), 0)
					& 65535;
			// A raw style value outside 0..2 is ignored, so a seeded styleCode of -1 stays.
			if (this.styleCodes.containsKey(n2)) {
				docContext.put(TypeCodes.styleCode.copy(),
						(int) this.styleCodes.get_Item(n2));
			}
		}
		array[0] = entry3;
		final boolean tryGetValue3 = attrs.tryGetValue(37748807, array);
		final ByteSlice entry4 = array[0];
		if (tryGetValue3) {
			// 3 is passed as the fallback to lookupIndexOr, and a result of 3 is then treated as
			// no match, so packedCode is written only for a real hit.
			final int lookupIndexOr2 = IndexMapping2.lookupIndexOr(entry4.copy(), 0, 3);
			if (lookupIndexOr2 != 3) {
				docContext.put(TypeCodes.packedCode.copy(), lookupIndexOr2);
			}
		}
		if (attrs.containsKey(37748767)) {
			docContext.put(TypeCodes.scaleX.copy(),
					BinaryValueConverter.readDouble(attrs.get_Item(37748767).copy(), 0));
		}
		if (attrs.containsKey(37748768)) {
			docContext.put(TypeCodes.scaleY.copy(),
					BinaryValueConverter.readDouble(attrs.get_Item(37748768).copy(), 0));
		}
		if (attrs.containsKey(37748757)) {
			docContext.put(TypeCodes.borderStyle.copy(),
					(byte) this.borderStyles.get_Item(
							BinaryValueConverter.readUShort(attrs.get_Item(37748757).copy(), 0) & 0xFFFF));
		}
		if (attrs.containsKey(37748758)) {
			docContext.put(TypeCodes.borderWidth.copy(),
					BitMaskTable.getMask(BinaryValueConverter.readUShort(attrs.get_Item(37748758).copy(), 0) & 0xFFFF));
		}
		applyBooleanOption(docContext, TypeCodes.autoSpaceFlag.copy(), attrs, 37748802);
		if (attrs.containsKey(37748794)) {
			// Unlike the other flags, wrapFlag is inverted: raw 0 gives true and raw 1 gives
			// false.
			docContext.put(TypeCodes.wrapFlag.copy(),
					new BooleanPair((BinaryValueConverter.readUShort(
							attrs.get_Item(37748794).copy(), 0) & 0xFFFF) == 0));
		}
		applyBooleanOption(docContext, TypeCodes.shrinkFlag.copy(), attrs, 37753741);
		applyBooleanOption(docContext, TypeCodes.lockFlag.copy(), attrs, 37748793);
		applyBooleanOption(docContext, TypeCodes.kerningFlag.copy(), attrs, 37748786);
		applyBooleanOption(docContext, TypeCodes.ligatureFlag.copy(), attrs, 37753738);
		applyBooleanOption(docContext, TypeCodes.reverseFlag.copy(), attrs, 37748762);
		applyBooleanOption(docContext, TypeCodes.italicFlag.copy(), attrs, 37748804);
		applyBooleanOption(docContext, TypeCodes.underlineFlag.copy(), attrs, 37748803);
		applyBooleanOption(docContext, TypeCodes.mirrorFlag.copy(), attrs, 37748761);
		if (attrs.containsKey(37748801)) {
			docContext.put(TypeCodes.boldFlag.copy(),
					new BooleanPair((BinaryValueConverter.readUShort(
							attrs.get_Item(37748801).copy(), 0) & 0xFFFF) == 1));
		}
		if (attrs.containsKey(37748773)) {
			final int n3 = BinaryValueConverter.readUShort(attrs.get_Item(37748773).copy(), 0)
					& 65535;
			final Integer[] array2 = { 0 };
			// fontCode changes only when the raw value has an entry in the ValueFactory code map.
			// Otherwise it keeps the default of 1 or its earlier value.
			final boolean tryGetValue4 = ValueFactory.getCodeMap().tryGetValue(n3, array2);
			final int intValue = array2[0];
			if (tryGetValue4) {
				docContext.put(TypeCodes.fontCode.copy(), intValue);
			}
		}
		applyBooleanOption(docContext, TypeCodes.strikeFlag.copy(), attrs, 37753760);
		applyBooleanOption(docContext, TypeCodes.capsFlag.copy(), attrs, 37753761);
		applyBooleanOption(docContext, TypeCodes.smallCapsFlag.copy(), attrs, 37753762);
		applyBooleanOption(docContext, TypeCodes.outlineFlag.copy(), attrs, 37753763);
		if (attrs.containsKey(37753774)) {
			final int n4 = BinaryValueConverter.readUShort(attrs.get_Item(37753774).copy(), 0)
					& 65535;
			// Only raw values listed in lineSpacingCodes replace the lineSpacingCode default.
			// Traced: raw 21 stores 10.
			if (this.lineSpacingCodes.containsKey(n4)) {
				docContext.put(TypeCodes.lineSpacingCode.copy(),
						(int) this.lineSpacingCodes.get_Item(n4));
			}
		}
		applyBooleanOption(docContext, TypeCodes.rtlFlag.copy(), attrs, 37748779);
		array[0] = entry4;
		final boolean tryGetValue5 = attrs.tryGetValue(37748805, array);
		final ByteSlice entry5 = array[0];
		if (tryGetValue5) {
			docContext.putDate(TypeCodes.dueDate.copy(),
					BinaryValueConverter.readDateTime(entry5.copy(), 0).toDateTime());
		}
		// the normalized date is the base date at 08:00:00
		final DateTime dateTime = docContext.getValue(TypeCodes.baseDate).toDateTime();
		docContext.putDate(TypeCodes.normalizedDate.copy(),
				new DateTime(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay(), 8, 0, 0));
		if (attrs.containsKey(37748759)) {
			final int n5 = BinaryValueConverter.readUShort(attrs.get_Item(37748759).copy(), 0)
					& 65535;
			if (this.visibilityCodes.containsKey(n5)) {
				docContext.put(TypeCodes.visibilityCode.copy(),
						(int) this.visibilityCodes.get_Item(n5));
			}
		}
		if (attrs.containsKey(37753769)) {
			final int n6 = BinaryValueConverter.readUShort(attrs.get_Item(37753769).copy(), 0)
					& 65535;
			if (this.boolCodes.containsKey(n6)) {
				docContext.put(TypeCodes.boolCode.copy(),
						(int) this.boolCodes.get_Item(n6));
			}
		}
		applyBooleanOption(docContext, TypeCodes.embossFlag.copy(), attrs, 37753782);
		applyStringOption(docContext, TypeCodes.notesText.copy(), attrs, 37748741);
		applyStringOption(docContext, TypeCodes.captionText.copy(), attrs, 37748749);
		applyStringOption(docContext, TypeCodes.altText.copy(), attrs, 37748810);
		applyBooleanOption(docContext, TypeCodes.compactFlag.copy(), attrs, 37753800);
		// applyFlagOption always writes pageFlag, including when its key is missing.
		this.applyFlagOption(docContext, attrs);
		applyBooleanOption(docContext, TypeCodes.wrapTextFlag.copy(), attrs, 37753807);
		// applyTextFlags and applyTabStops run last and write into the context's flag and
		// indexed-value holders rather than keyed entries.
		this.applyTextFlags(docContext, attrs);
		applyTabStops(docContext, attrs);
	}

	/**
	 * displayName is always written: the decoded string when the key exists, otherwise
	 * ValueHelper.loadSetting().
	 */
	private static void applyNameValue(final DocumentContext docContext, final IntegerMap<Integer, ByteSlice> attrs) {
		final ByteSlice entry = new ByteSlice();
		final ByteSlice[] array = { entry };
		final boolean tryGetValue = attrs.tryGetValue(37753787, array);
		docContext.put(TypeCodes.displayName.copy(),
				tryGetValue ? BinaryValueConverter.readNullTerminatedString(array[0].copy())
						: ValueHelper.loadSetting());
		final ByteSlice entry2 = array[0];
	}

	/**
	 * Fills the context's flag holder. The first two flags and the data block are optional, while
	 * the last seven values are read with get_Item and no presence check.
	 */
	private static void applyTextFlags(final DocumentContext docContext, final IntegerMap<Integer, ByteSlice> attrs) {
		final ByteSlice entry = new ByteSlice();
		final ByteSlice[] array = { entry };
		final boolean tryGetValue = attrs.tryGetValue(37753808, array);
		// copyInto moves the looked-up slice into entry, and entry is the slice that is decoded
		// next.
		array[0].copyInto(entry);
		if (tryGetValue) {
			docContext.getFlags().setFlagOne(
					(BinaryValueConverter.readUShort(entry.copy(), 0) & 0xFFFF) == 1);
		}
		array[0] = entry;
		final boolean tryGetValue2 = attrs.tryGetValue(37753809, array);
		array[0].copyInto(entry);
		if (tryGetValue2) {
			docContext.getFlags().setFlagTwo(
					(BinaryValueConverter.readUShort(entry.copy(), 0) & 0xFFFF) == 1);
		}
		array[0] = entry;
		// data is only taken when it starts with the 0xFF 0xFF marker
		final boolean b = attrs.tryGetValue(37753818, array)
				&& (array[0].byteAt(0) & 0xFF) == 0xFF && (array[0].byteAt(1) & 0xFF) == 0xFF;
		array[0].copyInto(entry);
		if (b) {
			// The two marker bytes are stripped: a 6-byte slice yields bytes 2..5, four in all.
			docContext.getFlags().setData(entry.copyBytes(2, entry.size() - 2));
		}
		docContext.getFlags().setFlagThree(
				(BinaryValueConverter.readUShort(attrs.get_Item(37748792).copy(), 0)
						& 0xFFFF) == 1);
		docContext.getFlags().setFieldOne(
				BinaryValueConverter.readUShort(attrs.get_Item(37748787).copy(), 0) & 0xFFFF);
		docContext.getFlags().setFieldTwo(
				BinaryValueConverter.readUShort(attrs.get_Item(37748788).copy(), 0) & 0xFFFF);
		docContext.getFlags().setFieldThree(
				BinaryValueConverter.readUShort(attrs.get_Item(37748789).copy(), 0) & 0xFFFF);
		docContext.getFlags().setFieldFour(
				BinaryValueConverter.readUShort(attrs.get_Item(37748790).copy(), 0) & 0xFFFF);
		docContext.getFlags().setFieldFive(
				BinaryValueConverter.readUShort(attrs.get_Item(37753742).copy(), 0) & 0xFFFF);
		docContext.getFlags().setFieldSix(
				BinaryValueConverter.readUShort(attrs.get_Item(37748791).copy(), 0) & 0xFFFF);
	}

	/**
	 * Reads 11 consecutive keys, base 37753749 through base+10. Each slice of at least 4 bytes is
	 * decoded as a date and stored at index i, so a missing or short key leaves a gap at that
	 * index.
	 */
	private static void applyTabStops(final DocumentContext docContext, final IntegerMap<Integer, ByteSlice> attrs) {
		for (int i = 0; i <= 10; ++i) {
			final ByteSlice entry = new ByteSlice();
			final ByteSlice[] array = { entry };
			final boolean b = attrs.tryGetValue(37753749 + i, array) && array[0].size() >= 4;
			final ByteSlice entry2 = array[0];
			if (b) {
				docContext.getIndexedValues().addItem(i,
						BinaryValueConverter.readDateTime(entry2.copy(), 0).toDateTime());
			}
		}
	}

	/**
	 * Resolves the parent rule in stages. A 16-byte GUID is matched first, and if it matches the
	 * method returns. Otherwise the name key is tried, then the decoded fallback name, then the
	 * label of the only rule when exactly one exists.
	 */
	private static void applyStyleLookup(final DocumentContext docContext,
			final IntegerMap<Integer, ByteSlice> attrs) {
		boolean b = false;
		final ByteSlice entry = new ByteSlice();
		final ByteSlice[] array = { entry };
		// Unlike the GUID in applyAttributes, this slice must be exactly 16 bytes.
		final boolean b2 = attrs.tryGetValue(37753794, array) && array[0].size() == 16;
		array[0].copyInto(entry);
		if (b2) {
			final Guid guid = BinaryValueConverter.readSystemTime(entry.copy(), 0).toGuid();
			final CalendarRule byGuid = docContext.getRules()
					.findByGuid(GuidUtils.formatValue(guid.toText()));
			if (byGuid != null) {
				applyStyleRef(docContext, byGuid);
			}
			b = (byGuid != null);
		}
		array[0] = entry;
		// The method returns early when the GUID already matched or when the name key is absent.
		// The exception below can therefore only follow a failed name lookup.
		final boolean b3 = b || !attrs.tryGetValue(37748750, array);
		array[0].copyInto(entry);
		if (b3) {
			return;
		}
		// fall back to the default name, then to the only rule present
		String s = BinaryValueConverter.readNullTerminatedString(entry.copy());
		boolean b4 = applyStyleByName(docContext, s);
		if (!b4) {
			s = StringDecoder.decodeString(new byte[0]);
			b4 = applyStyleByName(docContext, s);
		}
		// The last resort applies only when the context holds exactly one rule, and its label is
		// used as the name.
		if (!b4 && docContext.getRules().size() == 1) {
			s = docContext.getRules().getAt(0).getLabel();
			applyStyleByName(docContext, s);
		}
		// parentRule is set only by applyStyleRef, so this fails when no stage found a rule and no
		// parentRule was already present in the context.
		if (docContext.get(TypeCodes.parentRule.copy()) == null) {
			throw new RecordFormatException(StringDecoder.decodeString(new byte[0]));
		}
	}

	private void applyFlagOption(final DocumentContext docContext, final IntegerMap<Integer, ByteSlice> attrs) {
		final ByteSlice entry = new ByteSlice();
		final ByteSlice[] array = { entry };
		docContext.put(TypeCodes.pageFlag.copy(),
				(attrs.tryGetValue(37753805, array) ? new BooleanPair(
						(array[0].byteAt(0) & 0xFF) == 1 && (array[0].byteAt(1) & 0xFF) == 0)
						: new BooleanPair(true)).copy());
		final ByteSlice entry2 = array[0];
	}

	/**
	 * Every successful rule match ends here. The rule becomes the context's name GUID, its current
	 * rule id and its parentRule entry.
	 */
	private static void applyStyleRef(final DocumentContext docContext, final CalendarRule calendarRule) {
		docContext.setNameGuid(new Guid(calendarRule.getName()));
		docContext.setCurrentRuleId(calendarRule.getId());
		docContext.put(TypeCodes.parentRule.copy(), calendarRule);
	}

	private static void applyBooleanOption(final DocumentContext docContext, final TypedKey<BooleanPair, Byte> key,
			final IntegerMap<Integer, ByteSlice> attrs, final int n) {
		final ByteSlice entry = new ByteSlice();
		final ByteSlice[] array = { entry };
		final boolean tryGetValue = attrs.tryGetValue(n, array);
		final ByteSlice entry2 = array[0];
		if (tryGetValue) {
			// True only when byte 0 is 1 and byte 1 is 0, that is a little-endian 16-bit 1. Bytes
			// 01 01 or 02 00 give false.
			docContext.put(key.copy(),
					new BooleanPair(
							(entry2.byteAt(0) & 0xFF) == 1 && (entry2.byteAt(1) & 0xFF) == 0));
		}
	}

	private static void applyStringOption(final DocumentContext docContext, final TypedKey<String, Byte> key,
			final IntegerMap<Integer, ByteSlice> attrs, final int n) {
		final ByteSlice entry = new ByteSlice();
		final ByteSlice[] array = { entry };
		final boolean tryGetValue = attrs.tryGetValue(n, array);
		final ByteSlice entry2 = array[0];
		// Nothing is written when the key is missing, so a default or earlier value survives.
		if (tryGetValue) {
			docContext.put(key.copy(),
					BinaryValueConverter.readNullTerminatedString(entry2.copy()));
		}
	}

	private static boolean applyStyleByName(final DocumentContext docContext, final String s) {
		// findByName returning null means no match. The boolean lets applyStyleLookup try its next
		// fallback.
		final CalendarRule byName = docContext.getRules().findByName(s);
		if (byName == null) {
			return false;
		}
		applyStyleRef(docContext, byName);
		return true;
	}
}
