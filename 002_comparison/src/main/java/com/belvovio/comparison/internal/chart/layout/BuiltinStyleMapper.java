/*
 * Translates small integer codes between two numbering schemes for cell styles, fonts, alignment,
 * borders, number formats, charsets, table styles and conditional formats, each through a
 * stateless static switch. Many methods come in pairs that undo each other on their listed inputs,
 * such as remapStyleSlot and reverseStyleSlot, or mapNumFmtIdToCode and mapCodeToNumFmtId, so a
 * value converted one way and then back keeps its code. An unlisted input gets a fixed default, -1
 * or null, or causes NodeImpl to be thrown, depending on the method. All name lookups go through
 * the one shared builtinStyleNames index, and the switches depend on the position of each entry in
 * it.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.util.binary.ByteConverter;
import com.belvovio.comparison.internal.chart.layout.util.collections.lookup.AttributeNameIndex;

class BuiltinStyleMapper {
	/**
	 * The switches below test positions in this list. Positions 0 to 16 are style names for
	 * builtinStyleIndex, and 17 is the placeholder that fontSchemeFromName substitutes for null.
	 * Positions 18 and 19 are the font scheme names, and 20 to 26 are the strings
	 * isBuiltinStyleName accepts. Inserting or reordering an entry shifts every later position and
	 * silently changes those results.
	 */
	private static final AttributeNameIndex builtinStyleNames =
			new AttributeNameIndex(
					"Normal",
					"RowLevel",
					"ColLevel",
					"Comma",
					"Currency",
					"Percent",
					"Comma [0]",
					"Currency [0]",
					"Hyperlink",
					"Followed Hyperlink",
					"Note",
					"Warning Text",
					"Title",
					"Head 1",
					"Head 2",
					"Head 3",
					"Head 4",
					"XlsbUtil_SetFontScheme_Null",
					"major",
					"minor",
					"#NULL!",
					"#DIV/0!",
					"#VALUE!",
					"#REF!",
					"#NAME?",
					"#NUM!",
					"#N/A");

	/**
	 * Permutes the inputs 0 to 8, and reverseStyleSlot undoes it exactly: 3 becomes 1, and
	 * reverseStyleSlot(1) gives 3 again. Any other input returns 6, the same result as 0, so
	 * reverseStyleSlot then yields 0.
	 */
	static int remapStyleSlot(int code) {
		switch (code) {
			case 0:
				return 6;
			case 2:
				return 7;
			case 1:
				return 0;
			case 3:
				return 1;
			case 5:
				return 2;
			case 7:
				return 3;
			case 6:
				return 4;
			case 8:
				return 5;
			case 4:
				return 8;
		}
		return 6;
	}

	/**
	 * Inverse of remapStyleSlot over 0 to 8; any other input returns 0.
	 */
	static int reverseStyleSlot(int code) {
		switch (code) {
			case 0:
				return 1;
			case 1:
				return 3;
			case 2:
				return 5;
			case 3:
				return 7;
			case 4:
				return 6;
			case 5:
				return 8;
			case 6:
				return 0;
			case 7:
				return 2;
			case 8:
				return 4;
		}
		return 0;
	}

	/**
	 * Builds the style name for codes 0 to 11 and 15 to 19; codes 12 to 14 and all other codes
	 * return null, so the caller gets no name. Only codes 1 and 2 use outlineBase, which is
	 * appended after an underscore, e.g. (1, 3) gives RowLevel_3.
	 */
	static String builtinStyleName(int code, int outlineBase) {
		switch (code) {
			case 0:
				return "Normal";
			case 1:
				return "RowLevel_" + outlineBase;
			case 2:
				return "ColLevel_" + outlineBase;
			case 3:
				return "Comma";
			case 4:
				return "Currency";
			case 5:
				return "Percent";
			case 6:
				return "Comma [0]";
			case 7:
				return "Currency [0]";
			case 8:
				return "Hyperlink";
			case 9:
				return "Followed Hyperlink";
			case 10:
				return "Note";
			case 11:
				return "Warning Text";
			case 15:
				return "Title";
			case 16:
			case 17:
			case 18:
			case 19:
				// Codes 16 to 19 share one branch that subtracts 15, so 17 yields Head 2.
				return "Head " + (code - 15);
		}
		return null;
	}

	/**
	 * Reverses builtinStyleName for the names at list positions 0 to 16. Positions 0 to 11 equal
	 * the code, while Title at position 12 and the four heads after it map to 15 to 19, e.g. Head
	 * 3 at position 15 gives 18. Every other position, including the font scheme and error
	 * entries, returns -1.
	 */
	static int builtinStyleIndex(String name) {
		switch (builtinStyleNames.indexOf(name)) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			case 6:
				return 6;
			case 7:
				return 7;
			case 8:
				return 8;
			case 9:
				return 9;
			case 10:
				return 10;
			case 11:
				return 11;
			case 12:
				return 15;
			case 13:
				return 16;
			case 14:
				return 17;
			case 15:
				return 18;
			case 16:
				return 19;
		}
		return -1;
	}

	/**
	 * Packs 33 and 34 into 3 and 4, while 1 and 2 pass through unchanged. biffFlagFromCompact
	 * undoes this, and any other input becomes 0 in both directions.
	 */
	static int compactFlagFromBiff(int biffFlag) {
		switch (biffFlag) {
			case 2:
				return 2;
			case 1:
				return 1;
			case 33:
				return 3;
			case 34:
				return 4;
		}
		return 0;
	}

	static int biffFlagFromCompact(int code) {
		switch (code) {
			case 2:
				return 2;
			case 1:
				return 1;
			case 3:
				return 33;
			case 4:
				return 34;
		}
		return 0;
	}

	/**
	 * Maps the four listed codes; every other input, including 1, returns 1.
	 */
	static int mapBorderStyle(int code) {
		switch (code) {
			case 4:
				return 3;
			case 0:
				return 9;
			case 2:
				return 0;
			case 3:
				return 6;
		}
		return 1;
	}

	/**
	 * Input 1 and every unlisted value both give 1, so the original input cannot be recovered from
	 * that result.
	 */
	static int mapHorizontalAlignment(int alignment) {
		switch (alignment) {
			case 0:
				return 2;
			case 6:
				return 3;
			case 1:
				return 1;
			case 9:
				return 0;
			case 3:
				return 4;
		}
		return 1;
	}

	/**
	 * Permutes the seven listed codes into 1 to 8 without using 5. Every other input, including 0
	 * and 8, returns 5.
	 */
	static int mapVerticalAlignment(int code) {
		switch (code) {
			case 4:
				return 4;
			case 7:
				return 3;
			case 6:
				return 2;
			case 5:
				return 6;
			case 1:
				return 7;
			case 2:
				return 1;
			case 3:
				return 8;
		}
		return 5;
	}

	/**
	 * The seven listed codes map to 1 to 7 with no repeats; 0 and every unlisted value give 0.
	 */
	static int mapFontUnderline(int code) {
		switch (code) {
			case 1:
				return 2;
			case 8:
				return 3;
			case 6:
				return 5;
			case 2:
				return 6;
			case 4:
				return 4;
			case 7:
				return 1;
			case 3:
				return 7;
		}
		return 0;
	}

	/**
	 * This method and the next three pass 0, 1 and 2 through unchanged and turn any other value,
	 * negative or large, into 0.
	 */
	static int mapPrintScaleMode(int mode) {
		switch (mode) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
		}
		return 0;
	}

	static int mapPageOrder(int order) {
		switch (order) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
		}
		return 0;
	}

	static int mapSheetState(int state) {
		switch (state) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
		}
		return 0;
	}

	static int mapCalcMode(int mode) {
		switch (mode) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
		}
		return 0;
	}

	/**
	 * Passes 1 to 13 through unchanged and turns anything else, including 0 and 14, into 0;
	 * mapLevel13Direct behaves the same way.
	 */
	static int mapLevel13(int level) {
		switch (level) {
			case 1:
				return 1;
			case 5:
				return 5;
			case 4:
				return 4;
			case 3:
				return 3;
			case 2:
				return 2;
			case 13:
				return 13;
			case 12:
				return 12;
			case 11:
				return 11;
			case 10:
				return 10;
			case 9:
				return 9;
			case 8:
				return 8;
			case 7:
				return 7;
			case 6:
				return 6;
		}
		return 0;
	}

	static int mapLevel13Direct(int level) {
		switch (level) {
			case 1:
				return 1;
			case 5:
				return 5;
			case 4:
				return 4;
			case 3:
				return 3;
			case 2:
				return 2;
			case 13:
				return 13;
			case 12:
				return 12;
			case 11:
				return 11;
			case 10:
				return 10;
			case 9:
				return 9;
			case 8:
				return 8;
			case 7:
				return 7;
			case 6:
				return 6;
		}
		return 0;
	}

	/**
	 * Passes 1 to 18 through unchanged and returns 0 otherwise, so an input of 19 gives 0;
	 * mapSeq19Alt behaves the same way.
	 */
	static int mapSeq19(int seq) {
		switch (seq) {
			case 1:
				return 1;
			case 5:
				return 5;
			case 4:
				return 4;
			case 3:
				return 3;
			case 2:
				return 2;
			case 9:
				return 9;
			case 8:
				return 8;
			case 7:
				return 7;
			case 6:
				return 6;
			case 18:
				return 18;
			case 17:
				return 17;
			case 16:
				return 16;
			case 15:
				return 15;
			case 14:
				return 14;
			case 13:
				return 13;
			case 12:
				return 12;
			case 11:
				return 11;
			case 10:
				return 10;
		}
		return 0;
	}

	static int mapSeq19Alt(int seq) {
		switch (seq) {
			case 1:
				return 1;
			case 5:
				return 5;
			case 4:
				return 4;
			case 3:
				return 3;
			case 2:
				return 2;
			case 9:
				return 9;
			case 8:
				return 8;
			case 7:
				return 7;
			case 6:
				return 6;
			case 18:
				return 18;
			case 17:
				return 17;
			case 16:
				return 16;
			case 15:
				return 15;
			case 14:
				return 14;
			case 13:
				return 13;
			case 12:
				return 12;
			case 11:
				return 11;
			case 10:
				return 10;
		}
		return 0;
	}

	/**
	 * Permutes 0 to 19 and also maps -1 to 20; any other input, including 20 itself, returns 0.
	 * mapBuiltinFormatIdInverse undoes every listed pair. It also sends the unlisted 20 to -1, so
	 * -1 survives the round trip as well.
	 */
	static int mapBuiltinFormatId(int id) {
		switch (id) {
			case -1:
				return 20;
			case 0:
				return 0;
			case 4:
				return 7;
			case 10:
				return 11;
			case 9:
				return 9;
			case 19:
				return 18;
			case 18:
				return 19;
			case 1:
				return 1;
			case 13:
				return 13;
			case 3:
				return 6;
			case 15:
				return 16;
			case 16:
				return 15;
			case 8:
				return 8;
			case 6:
				return 4;
			case 11:
				return 10;
			case 2:
				return 2;
			case 17:
				return 17;
			case 5:
				return 3;
			case 7:
				return 5;
			case 12:
				return 12;
			case 14:
				return 14;
		}
		return 0;
	}

	/**
	 * Any input outside 0 to 19 returns -1, so the 20 that mapBuiltinFormatId produces for -1
	 * comes back as -1.
	 */
	static int mapBuiltinFormatIdInverse(int id) {
		switch (id) {
			case 0:
				return 0;
			case 7:
				return 4;
			case 11:
				return 10;
			case 9:
				return 9;
			case 18:
				return 19;
			case 19:
				return 18;
			case 1:
				return 1;
			case 13:
				return 13;
			case 6:
				return 3;
			case 16:
				return 15;
			case 15:
				return 16;
			case 8:
				return 8;
			case 4:
				return 6;
			case 10:
				return 11;
			case 2:
				return 2;
			case 17:
				return 17;
			case 3:
				return 5;
			case 5:
				return 7;
			case 12:
				return 12;
			case 14:
				return 14;
		}
		return -1;
	}

	/**
	 * Returns a calendar name for 1 to 12 and the string none for anything else, including 0.
	 */
	static String calendarTypeName(int type) {
		switch (type) {
			case 1:
				return "gregorian";
			case 2:
				return "gregorianUs";
			case 3:
				return "japan";
			case 4:
				return "taiwan";
			case 5:
				return "korea";
			case 7:
				return "thai";
			case 6:
				return "hijri";
			case 8:
				return "hebrew";
			case 9:
				return "gregorianMeFrench";
			case 10:
				return "gregorianArabic";
			case 11:
				return "gregorianXlitEnglish";
			case 12:
				return "gregorianXlitFrench";
		}
		return "none";
	}

	/**
	 * Maps 1, 2 and 8 to 39 onto the codes 0 to 34, leaving out 22, which is returned for any
	 * other input. mapCodepageToCharset reverses each listed pair, e.g. 8 gives 32 and 32 gives
	 * back 8, and it turns the fallback 22 into 0.
	 */
	static int mapCharsetToCode(int charset) {
		switch (charset) {
			case 1:
				return 0;
			case 2:
				return 1;
			case 8:
				return 32;
			case 9:
				return 31;
			case 10:
				return 34;
			case 11:
				return 20;
			case 12:
				return 29;
			case 13:
				return 4;
			case 14:
				return 18;
			case 15:
				return 27;
			case 16:
				return 2;
			case 17:
				return 19;
			case 18:
				return 28;
			case 19:
				return 3;
			case 20:
				return 21;
			case 21:
				return 30;
			case 22:
				return 5;
			case 23:
				return 33;
			case 24:
				return 23;
			case 25:
				return 24;
			case 26:
				return 25;
			case 27:
				return 26;
			case 28:
				return 6;
			case 29:
				return 10;
			case 30:
				return 11;
			case 31:
				return 12;
			case 32:
				return 13;
			case 33:
				return 14;
			case 34:
				return 15;
			case 35:
				return 16;
			case 36:
				return 17;
			case 37:
				return 7;
			case 38:
				return 8;
			case 39:
				return 9;
		}
		return 22;
	}

	/**
	 * Inverse of mapCharsetToCode over the codes 0 to 34 except 22; any other input, including 22,
	 * returns 0.
	 */
	static int mapCodepageToCharset(int cp) {
		switch (cp) {
			case 13:
				return 32;
			case 14:
				return 33;
			case 34:
				return 10;
			case 24:
				return 25;
			case 30:
				return 21;
			case 18:
				return 14;
			case 31:
				return 9;
			case 5:
				return 22;
			case 10:
				return 29;
			case 23:
				return 24;
			case 20:
				return 11;
			case 8:
				return 38;
			case 6:
				return 28;
			case 33:
				return 23;
			case 26:
				return 27;
			case 25:
				return 26;
			case 19:
				return 17;
			case 15:
				return 34;
			case 27:
				return 15;
			case 28:
				return 18;
			case 17:
				return 36;
			case 9:
				return 39;
			case 12:
				return 31;
			case 11:
				return 30;
			case 16:
				return 35;
			case 3:
				return 19;
			case 21:
				return 20;
			case 4:
				return 13;
			case 1:
				return 2;
			case 7:
				return 37;
			case 2:
				return 16;
			case 32:
				return 8;
			case 29:
				return 12;
			case 0:
				return 1;
		}
		return 0;
	}

	/**
	 * Input 2 and every unlisted input give 2; 3 becomes 0, 1 stays 1, and 4 to 6 each drop by
	 * one.
	 */
	static int mapSelectionType(int type) {
		switch (type) {
			case 4:
				return 3;
			case 3:
				return 0;
			case 5:
				return 4;
			case 1:
				return 1;
			case 2:
				return 2;
			case 6:
				return 5;
		}
		return 2;
	}

	/**
	 * Returns a byte: 0 becomes 3, 1 and 2 stay as they are, 3 to 5 each rise by one, and anything
	 * else gives 0.
	 */
	static byte mapFormulaType(int code) {
		switch (code) {
			case 1:
				return 1;
			case 0:
				return 3;
			case 2:
				return 2;
			case 3:
				return 4;
			case 4:
				return 5;
			case 5:
				return 6;
		}
		return 0;
	}

	/**
	 * Several inputs collapse to 0 here: -1, 2 and every unlisted value. Once converted, these
	 * inputs cannot be told apart.
	 */
	static int mapSortOrder(int order) {
		switch (order) {
			case -1:
				return 0;
			case 4:
				return 2;
			case 1:
				return 3;
			case 5:
				return 4;
			case 0:
				return 5;
			case 3:
				return 1;
			case 2:
				return 0;
		}
		return 0;
	}

	/**
	 * Permutes 0 to 5 and returns -1 for anything else, so an unlisted input never looks like a
	 * valid result.
	 */
	static int mapDisplayBlanks(int code) {
		switch (code) {
			case 2:
				return 4;
			case 0:
				return 2;
			case 5:
				return 0;
			case 1:
				return 3;
			case 3:
				return 1;
			case 4:
				return 5;
		}
		return -1;
	}

	/**
	 * Fills target from a conditional format record. conditionType picks the rule type; for type
	 * 2, mode narrows it further, and operator is consulted only when mode is 8. The above-average
	 * modes and type 5 read an int through ByteConverter.toInt32 at offset 16 of payload, and type
	 * 5 also tests bits of byte 28, so payload must be at least 29 bytes long in that case. An
	 * unknown conditionType throws NodeImpl, while an unknown mode falls back to type 1 without an
	 * error.
	 */
	static void applyConditionalRule(byte[] payload, int conditionType, int mode, int operator, FormatCondition target) {
		switch (conditionType) {
			case 6:
				target.setType(4);
				break;
			case 2:
				switch (mode) {
					// The four above-average modes differ only in their two flags. Mode 25 sets
					// above to true and equal to false, 29 sets both true, 30 sets above to false
					// and equal to true, and 26 sets both false. Each stores the int at offset 16
					// through setStdDev.
					case 25:
						target.setType(17);
						target.getAboveAverageRule().setAboveAverage(true);
						target.getAboveAverageRule().setEqualAverage(false);
						target.getAboveAverageRule().setStdDev(ByteConverter.toInt32(payload, 16));
						break;
					case 20:
						// Modes 15 to 24 all produce type 16 and differ only in the time period
						// they set, e.g. mode 20 gives period 6 and mode 24 gives period 4.
						target.setTimePeriod(6);
						target.setType(16);
						break;
					case 29:
						target.setType(17);
						target.getAboveAverageRule().setAboveAverage(true);
						target.getAboveAverageRule().setEqualAverage(true);
						target.getAboveAverageRule().setStdDev(ByteConverter.toInt32(payload, 16));
						break;
					case 30:
						target.setType(17);
						target.getAboveAverageRule().setAboveAverage(false);
						target.getAboveAverageRule().setEqualAverage(true);
						target.getAboveAverageRule().setStdDev(ByteConverter.toInt32(payload, 16));
						break;
					case 16:
						target.setTimePeriod(2);
						target.setType(16);
						break;
					case 27:
						target.setType(7);
						break;
					case 26:
						target.setType(17);
						target.getAboveAverageRule().setAboveAverage(false);
						target.getAboveAverageRule().setEqualAverage(false);
						target.getAboveAverageRule().setStdDev(ByteConverter.toInt32(payload, 16));
						break;
					case 22:
						target.setTimePeriod(9);
						target.setType(16);
						break;
					case 19:
						target.setTimePeriod(5);
						target.setType(16);
						break;
					case 10:
						target.setType(13);
						break;
					case 15:
						target.setTimePeriod(0);
						target.setType(16);
						break;
					case 8:
						// Operators 0 to 3 select types 8 to 11; any other operator falls back to
						// 8, the same as 0.
						switch (operator) {
							case 0:
								target.setType(8);
								break;
							case 1:
								target.setType(9);
								break;
							case 2:
								target.setType(10);
								break;
							case 3:
								target.setType(11);
								break;
							default:
								target.setType(8);
								break;
						}
						break;
					case 23:
						target.setTimePeriod(8);
						target.setType(16);
						break;
					case 21:
						target.setTimePeriod(7);
						target.setType(16);
						break;
					case 17:
						target.setTimePeriod(1);
						target.setType(16);
						break;
					case 18:
						target.setTimePeriod(3);
						target.setType(16);
						break;
					case 9:
						target.setType(12);
						break;
					case 24:
						target.setTimePeriod(4);
						target.setType(16);
						break;
					case 7:
						target.setType(6);
						break;
					case 11:
						target.setType(14);
						break;
					case 12:
						target.setType(15);
						break;
					default:
						target.setType(1);
						break;
				}
				break;
			case 3:
				target.setType(2);
				break;
			case 1:
				target.setType(0);
				break;
			case 4:
				target.setType(3);
				break;
			case 5:
				// Top or bottom rule: bit 0x8 of byte 28 marks bottom, bit 0x10 marks percent, and
				// the rank is the int at offset 16. For example, a byte 28 of 0x18 sets both
				// flags.
				StyleCollection topBottom;
				target.setType(5);
				target.setTopBottom(topBottom = new StyleCollection());
				// The & operators apply left to right, so the byte is first widened to 0 to 255
				// and then a single bit is tested.
				topBottom.setBottom((payload[28] & 0xFF& 0x8) != 0);
				topBottom.setPercent((payload[28] & 0xFF& 0x10) != 0);
				topBottom.setRank(ByteConverter.toInt32(payload, 16));
				break;
			default:
				// Reached for conditionType 0, any negative value and anything above 6.
				throw new NodeImpl(6, "Invalid FormatConditionType string val");
		}
	}

	/**
	 * Maps the eight listed types onto the codes 0 to 7 and throws NodeImpl for any other type.
	 * mapConditionTypeFromCode is its exact inverse, e.g. 9 gives 6 and 6 gives back 9.
	 */
	static int mapConditionTypeToCode(int type) {
		switch (type) {
			case 1:
				return 3;
			case 9:
				return 6;
			case 7:
				return 0;
			case 4:
				return 4;
			case 5:
				return 5;
			case 3:
				return 1;
			case 2:
				return 2;
			case 8:
				return 7;
		}
		throw new NodeImpl(6, "Invalid FormatConditionType val");
	}

	/**
	 * Accepts only 0 to 7 and throws NodeImpl for any other code.
	 */
	static int mapConditionTypeFromCode(int code) {
		switch (code) {
			case 1:
				return 3;
			case 2:
				return 2;
			case 4:
				return 4;
			case 5:
				return 5;
			case 6:
				return 9;
			case 3:
				return 1;
			case 0:
				return 7;
			case 7:
				return 8;
		}
		throw new NodeImpl(6, "Invalid FormatConditionType val");
	}

	/**
	 * Both outline level maps pass 1 to 3 through unchanged and turn everything else, including 4,
	 * into 0.
	 */
	static int mapOutlineLevel(int level) {
		switch (level) {
			case 3:
				return 3;
			case 1:
				return 1;
			case 2:
				return 2;
		}
		return 0;
	}

	static int mapOutlineLevelAlt(int level) {
		switch (level) {
			case 3:
				return 3;
			case 1:
				return 1;
			case 2:
				return 2;
		}
		return 0;
	}

	/**
	 * Both digit maps leave 0 to 9 unchanged and turn any other input into 0, so after mapping, 10
	 * and 0 cannot be told apart.
	 */
	static int mapDigit10A(int value) {
		switch (value) {
			case 1:
				return 1;
			case 5:
				return 5;
			case 4:
				return 4;
			case 3:
				return 3;
			case 2:
				return 2;
			case 9:
				return 9;
			case 8:
				return 8;
			case 7:
				return 7;
			case 6:
				return 6;
			case 0:
				return 0;
		}
		return 0;
	}

	static int mapDigit10B(int value) {
		switch (value) {
			case 1:
				return 1;
			case 5:
				return 5;
			case 4:
				return 4;
			case 3:
				return 3;
			case 2:
				return 2;
			case 9:
				return 9;
			case 8:
				return 8;
			case 7:
				return 7;
			case 6:
				return 6;
			case 0:
				return 0;
		}
		return 0;
	}

	/**
	 * Permutes 0 to 27 and throws NodeImpl for anything else. mapTableStyleElementTypeIn reverses
	 * it, e.g. 1 gives 9 and 9 gives back 1.
	 */
	static int mapTableStyleElementTypeOut(int value) {
		switch (value) {
			case 0:
				return 0;
			case 1:
				return 9;
			case 2:
				return 10;
			case 3:
				return 8;
			case 4:
				return 7;
			case 5:
				return 5;
			case 6:
				return 6;
			case 7:
				return 3;
			case 8:
				return 4;
			case 9:
				return 11;
			case 10:
				return 12;
			case 11:
				return 13;
			case 12:
				return 14;
			case 13:
				return 15;
			case 14:
				return 16;
			case 15:
				return 17;
			case 16:
				return 19;
			case 17:
				return 20;
			case 18:
				return 21;
			case 19:
				return 18;
			case 20:
				return 22;
			case 21:
				return 23;
			case 22:
				return 24;
			case 23:
				return 25;
			case 24:
				return 26;
			case 25:
				return 27;
			case 26:
				return 1;
			case 27:
				return 2;
		}
		throw new NodeImpl(6, "Error TableStyleElementType value");
	}

	/**
	 * Reverses mapTableStyleElementTypeOut on 0 to 27 and also passes 28 and 29 through unchanged;
	 * mapTableStyleElementTypeOut throws on those two values.
	 */
	static int mapTableStyleElementTypeIn(int value) {
		switch (value) {
			case 0:
				return 0;
			case 1:
				return 26;
			case 2:
				return 27;
			case 3:
				return 7;
			case 4:
				return 8;
			case 5:
				return 5;
			case 6:
				return 6;
			case 7:
				return 4;
			case 8:
				return 3;
			case 9:
				return 1;
			case 10:
				return 2;
			case 11:
				return 9;
			case 12:
				return 10;
			case 13:
				return 11;
			case 14:
				return 12;
			case 15:
				return 13;
			case 16:
				return 14;
			case 17:
				return 15;
			case 18:
				return 19;
			case 19:
				return 16;
			case 20:
				return 17;
			case 21:
				return 18;
			case 22:
				return 20;
			case 23:
				return 21;
			case 24:
				return 22;
			case 25:
				return 23;
			case 26:
				return 24;
			case 27:
				return 25;
			case 28:
				return 28;
			case 29:
				return 29;
		}
		throw new NodeImpl(6, "Error TableStyleElementType value");
	}

	/**
	 * Turns the byte codes 2 to 12 into distinct single-bit flags from 2 to 2048, e.g. 3 gives 128
	 * and 8 gives 4; byte 1 and any unlisted byte give flag 1. mapByteFromFlag undoes this, so
	 * flag 1 and any value that is not one of the listed bits come back as byte 1.
	 */
	static int mapDxfFlagFromByte(byte b) {
		switch (b) {
			case 9:
				return 256;
			case 12:
				return 2048;
			case 8:
				return 4;
			case 7:
				return 64;
			case 4:
				return 8;
			case 6:
				return 32;
			case 3:
				return 128;
			case 2:
				return 2;
			case 5:
				return 16;
			case 10:
				return 512;
			case 11:
				return 1024;
		}
		return 1;
	}

	static byte mapByteFromFlag(int flag) {
		switch (flag) {
			case 256:
				return 9;
			case 2048:
				return 12;
			case 4:
				return 8;
			case 64:
				return 7;
			case 8:
				return 4;
			case 32:
				return 6;
			case 128:
				return 3;
			case 2:
				return 2;
			case 16:
				return 5;
			case 512:
				return 10;
			case 1024:
				return 11;
		}
		return 1;
	}

	/**
	 * For indexes 0 to 3 this equals 1 shifted left by index, e.g. 2 gives 4; any other index
	 * gives 1, the same as 0. mapIndexFromByte reverses it and returns 0 for any byte other than
	 * 1, 2, 4 or 8.
	 */
	static byte mapByteFromIndex(int index) {
		switch (index) {
			case 1:
				return 2;
			case 3:
				return 8;
			case 0:
				return 1;
			case 2:
				return 4;
		}
		return 1;
	}

	static int mapIndexFromByte(byte b) {
		switch (b) {
			case 1:
				return 0;
			case 2:
				return 1;
			case 4:
				return 2;
			case 8:
				return 3;
		}
		return 0;
	}

	/**
	 * Maps identifiers 1 to 65 onto the codes 0 to 65 except 55, which is returned for every
	 * unlisted input, including 0. mapCodeToNumFmtId reverses each pair, e.g. 2 gives 43 and 43
	 * gives back 2. It has no case for 55, so an unknown identifier ends as -1 after a round trip.
	 */
	static int mapNumFmtIdToCode(int id) {
		switch (id) {
			case 1:
				return 14;
			case 2:
				return 43;
			case 3:
				return 48;
			case 4:
				return 4;
			case 5:
				return 13;
			case 6:
				return 0;
			case 7:
				return 9;
			case 8:
				return 3;
			case 9:
				return 12;
			case 10:
				return 2;
			case 11:
				return 11;
			case 12:
				return 5;
			case 13:
				return 6;
			case 14:
				return 7;
			case 15:
				return 8;
			case 16:
				return 1;
			case 17:
				return 10;
			case 18:
				return 57;
			case 19:
				return 63;
			case 20:
				return 58;
			case 21:
				return 59;
			case 22:
				return 60;
			case 23:
				return 61;
			case 24:
				return 56;
			case 25:
				return 62;
			case 26:
				return 16;
			case 27:
				return 21;
			case 28:
				return 17;
			case 29:
				return 15;
			case 30:
				return 54;
			case 31:
				return 53;
			case 32:
				return 65;
			case 33:
				return 41;
			case 34:
				return 51;
			case 35:
				return 25;
			case 36:
				return 39;
			case 37:
				return 49;
			case 38:
				return 23;
			case 39:
				return 40;
			case 40:
				return 50;
			case 41:
				return 24;
			case 42:
				return 42;
			case 43:
				return 52;
			case 44:
				return 26;
			case 45:
				return 64;
			case 46:
				return 44;
			case 47:
				return 45;
			case 48:
				return 46;
			case 49:
				return 47;
			case 50:
				return 27;
			case 51:
				return 28;
			case 52:
				return 29;
			case 53:
				return 30;
			case 54:
				return 31;
			case 55:
				return 32;
			case 56:
				return 33;
			case 57:
				return 34;
			case 58:
				return 35;
			case 59:
				return 36;
			case 60:
				return 37;
			case 61:
				return 38;
			case 62:
				return 20;
			case 63:
				return 22;
			case 64:
				return 18;
			case 65:
				return 19;
		}
		return 55;
	}

	/**
	 * Any code outside 0 to 65, and 55 itself, returns -1.
	 */
	static int mapCodeToNumFmtId(int code) {
		switch (code) {
			case 0:
				return 6;
			case 1:
				return 16;
			case 2:
				return 10;
			case 3:
				return 8;
			case 4:
				return 4;
			case 5:
				return 12;
			case 6:
				return 13;
			case 7:
				return 14;
			case 8:
				return 15;
			case 9:
				return 7;
			case 10:
				return 17;
			case 11:
				return 11;
			case 12:
				return 9;
			case 13:
				return 5;
			case 14:
				return 1;
			case 15:
				return 29;
			case 16:
				return 26;
			case 17:
				return 28;
			case 18:
				return 64;
			case 19:
				return 65;
			case 20:
				return 62;
			case 21:
				return 27;
			case 22:
				return 63;
			case 23:
				return 38;
			case 24:
				return 41;
			case 25:
				return 35;
			case 26:
				return 44;
			case 27:
				return 50;
			case 28:
				return 51;
			case 29:
				return 52;
			case 30:
				return 53;
			case 31:
				return 54;
			case 32:
				return 55;
			case 33:
				return 56;
			case 34:
				return 57;
			case 35:
				return 58;
			case 36:
				return 59;
			case 37:
				return 60;
			case 38:
				return 61;
			case 39:
				return 36;
			case 40:
				return 39;
			case 41:
				return 33;
			case 42:
				return 42;
			case 43:
				return 2;
			case 44:
				return 46;
			case 45:
				return 47;
			case 46:
				return 48;
			case 47:
				return 49;
			case 48:
				return 3;
			case 49:
				return 37;
			case 50:
				return 40;
			case 51:
				return 34;
			case 52:
				return 43;
			case 53:
				return 31;
			case 54:
				return 30;
			case 56:
				return 24;
			case 57:
				return 18;
			case 58:
				return 20;
			case 59:
				return 21;
			case 60:
				return 22;
			case 61:
				return 23;
			case 62:
				return 25;
			case 63:
				return 19;
			case 64:
				return 45;
			case 65:
				return 32;
		}
		return -1;
	}

	/**
	 * Rotates 0, 1, 2 to 2, 0, 1, which is (v + 2) mod 3; unlisted inputs give 2. mapTriStateAlt
	 * rotates the other way, (v + 1) mod 3, so each method undoes the other. mapTriStateAlt maps
	 * this method's fallback 2 to 0, which is also its own fallback.
	 */
	static int mapTriState(int v) {
		switch (v) {
			case 0:
				return 2;
			case 1:
				return 0;
			case 2:
				return 1;
		}
		return 2;
	}

	static int mapTriStateAlt(int v) {
		switch (v) {
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 0;
		}
		return 0;
	}

	/**
	 * This method and mapFourValuesAlt pass 0 to 3 through unchanged and turn anything else into
	 * 0. The eight- and eleven-value maps below do the same for 0 to 7 and 0 to 10.
	 */
	static int mapFourValues(int v) {
		switch (v) {
			case 2:
				return 2;
			case 3:
				return 3;
			case 0:
				return 0;
			case 1:
				return 1;
		}
		return 0;
	}

	static int mapFourValuesAlt(int v) {
		switch (v) {
			case 2:
				return 2;
			case 3:
				return 3;
			case 0:
				return 0;
			case 1:
				return 1;
		}
		return 0;
	}

	static int mapEightValues(int v) {
		switch (v) {
			case 4:
				return 4;
			case 3:
				return 3;
			case 2:
				return 2;
			case 7:
				return 7;
			case 6:
				return 6;
			case 5:
				return 5;
			case 0:
				return 0;
			case 1:
				return 1;
		}
		return 0;
	}

	static int mapEightValuesAlt(int v) {
		switch (v) {
			case 4:
				return 4;
			case 3:
				return 3;
			case 2:
				return 2;
			case 7:
				return 7;
			case 6:
				return 6;
			case 5:
				return 5;
			case 0:
				return 0;
			case 1:
				return 1;
		}
		return 0;
	}

	static int mapElevenValues(int v) {
		switch (v) {
			case 1:
				return 1;
			case 5:
				return 5;
			case 4:
				return 4;
			case 3:
				return 3;
			case 2:
				return 2;
			case 9:
				return 9;
			case 8:
				return 8;
			case 7:
				return 7;
			case 6:
				return 6;
			case 10:
				return 10;
			case 0:
				return 0;
		}
		return 0;
	}

	/**
	 * Passes bytes 1 and 2 through unchanged; 0 and every other byte, including negative ones,
	 * give 0.
	 */
	static int mapRowLevelFlag(byte b) {
		switch (b) {
			case 1:
				return 1;
			case 2:
				return 2;
		}
		return 0;
	}

	/**
	 * Returns null both for 0 and for any unknown byte; fontSchemeFromName turns null back into 0.
	 */
	static String builtinFontSchemeName(byte scheme) {
		switch (scheme) {
			case 1:
				return "major";
			case 2:
				return "minor";
			case 0:
				return null;
		}
		return null;
	}

	static byte fontSchemeFromName(String scheme) {
		// A null scheme is replaced with the placeholder at list position 17, so the lookup lands
		// on that position; that position, like any unknown name, yields 0.
		if (scheme == null) {
			scheme = "XlsbUtil_SetFontScheme_Null";
		}

		switch (builtinStyleNames.indexOf(scheme)) {
			case 17:
				return 0;
			case 18:
				return 1;
			case 19:
				return 2;
		}
		return 0;
	}

	/**
	 * Although it takes any Object, this returns true only for a String found at positions 20 to
	 * 26 of builtinStyleNames, the seven entries beginning with #. Style names such as Normal give
	 * false.
	 */
	static boolean isBuiltinStyleName(Object name) {
		if (!(name instanceof String)) {
			return false;
		}

		// The instanceof test above guarantees that this cast succeeds.
		String str = (String) name;
		switch (builtinStyleNames.indexOf(str)) {
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
				return true;
		}
		return false;
	}
}
