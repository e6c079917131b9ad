/*
 * Parses one ParseToken from an XML stream by reading four text values and setting the token's
 * level, label, kind and depth. The level and kind are chosen from the position a text value has
 * in one shared ten-entry lookup table. The base RecordSerializer is built with the ParseToken
 * class, the workbook, the options and a fixed long argument.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.lang.FieldLookup;
import com.belvovio.comparison.internal.layout5.platform.xml.Stream2;

final class StyleReader extends RecordSerializer<ParseToken> {
	public StyleReader(Document2 workbook, ConversionOptions options) {
		super(ParseToken.class, workbook, options, 32768L);
	}

	@Override
	public ParseToken parse(Stream2 stream, ParseToken target) {
		target.setLevel(levelOf(ElementUtils.getText(stream, rr.a(new byte[]{}))));
		target.setLabel(ElementUtils.getText(stream, rr.a(new byte[]{})));
		target.setKind(kindOf(ElementUtils.getText(stream, rr.a(new byte[]{}))));
		target.setDepth(ElementUtils.parseIntSafe(ElementUtils.getText(stream, rr.a(new byte[]{}))));
		return target;
	}

	/**
	 * Positions 0 and 1 both give level 1, position 2 gives 2 and position 3 gives 4. Any other
	 * result, including positions 4 to 9, gives 0.
	 */
	private static int levelOf(String uri) {
		switch (lookup.indexOf(uri)) {
			case 0:
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 4;
			default:
				return 0;
		}
	}

	private static final FieldLookup lookup = new FieldLookup(
		rr.a(new byte[]{}),
		rr.a(new byte[]{}),
		rr.a(new byte[]{}),
		rr.a(new byte[]{}),
		rr.a(new byte[]{}),
		rr.a(new byte[]{}),
		rr.a(new byte[]{}),
		rr.a(new byte[]{}),
		rr.a(new byte[]{}),
		rr.a(new byte[]{})
	);

	/**
	 * Positions 4 and 5 both give 6, and 6, 7, 8 and 9 give 4, 7, 1 and 8. Positions 0 to 3, which
	 * levelOf uses, and any other result give 0.
	 */
	private static int kindOf(String uri) {
		switch (lookup.indexOf(uri)) {
			case 4:
			case 5:
				return 6;
			case 6:
				return 4;
			case 7:
				return 7;
			case 8:
				return 1;
			case 9:
				return 8;
			default:
				return 0;
		}
	}
}
