/*
 * Holds fixed two-way tables between the string names used in document markup and integer codes,
 * for font families, list number formats, border styles, style types and separator kinds. Each
 * parse method looks up a name and falls back to a code, and each format method looks up a code
 * and falls back to a name. These fallbacks differ from table to table and are the only handling
 * for unknown values. Separator lookups choose one of two tables by an endnote flag, and border
 * formatting adds one code that has no table entry.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringIntMap;

final class ValueMappings {
	/**
	 * These initialisers run before the static block below because they appear above it in the
	 * source. If the block were moved earlier, its add calls would run against null fields.
	 */
	private static StringIntMap fontFamilies = new StringIntMap();
	private static StringIntMap numberFormats = new StringIntMap();
	/**
	 * Tables are separate, so the same name can mean different codes: none is 0 for borders but
	 * 255 for number formats. The table that is searched, not the name, decides the code.
	 */
	private static StringIntMap borderStyles = new StringIntMap();
	private static StringIntMap sectionTypes = new StringIntMap();
	private static StringIntMap normalSeparators = new StringIntMap();
	private static StringIntMap endnoteSeparators = new StringIntMap();

	static {
		// Border codes run from 0 to 3, then 6 to 27, then 64 to 227. Codes 4 and 5 have no name
		// here, and formatBorderStyle handles 5 only.
		borderStyles.add("none", 0);
		borderStyles.add("single", 1);
		borderStyles.add("thick", 2);
		borderStyles.add("double", 3);
		borderStyles.add("dotted", 6);
		borderStyles.add("dashed", 7);
		borderStyles.add("dot-dash", 8);
		borderStyles.add("dot-dot-dash", 9);
		borderStyles.add("triple", 10);
		borderStyles.add("thin-thick-small-gap", 11);
		borderStyles.add("thick-thin-small-gap", 12);
		borderStyles.add("thin-thick-thin-small-gap", 13);
		borderStyles.add("thin-thick-medium-gap", 14);
		borderStyles.add("thick-thin-medium-gap", 15);
		borderStyles.add("thin-thick-thin-medium-gap", 16);
		borderStyles.add("thin-thick-large-gap", 17);
		borderStyles.add("thick-thin-large-gap", 18);
		borderStyles.add("thin-thick-thin-large-gap", 19);
		borderStyles.add("wave", 20);
		borderStyles.add("double-wave", 21);
		borderStyles.add("dash-small-gap", 22);
		borderStyles.add("dash-dot-stroked", 23);
		borderStyles.add("three-d-emboss", 24);
		borderStyles.add("three-d-engrave", 25);
		borderStyles.add("outset", 26);
		borderStyles.add("inset", 27);
		borderStyles.add("apples", 64);
		borderStyles.add("arched-scallops", 65);
		borderStyles.add("baby-pacifier", 66);
		borderStyles.add("baby-rattle", 67);
		borderStyles.add("balloons-3-colors", 68);
		borderStyles.add("balloons-hot-air", 69);
		borderStyles.add("basic-black-dashes", 70);
		borderStyles.add("basic-black-dots", 71);
		borderStyles.add("basic-black-squares", 72);
		borderStyles.add("basic-thin-lines", 73);
		borderStyles.add("basic-white-dashes", 74);
		borderStyles.add("basic-white-dots", 75);
		borderStyles.add("basic-white-squares", 76);
		borderStyles.add("basic-wide-inline", 77);
		borderStyles.add("basic-wide-midline", 78);
		borderStyles.add("basic-wide-outline", 79);
		borderStyles.add("bats", 80);
		borderStyles.add("birds", 81);
		borderStyles.add("birds-flight", 82);
		borderStyles.add("cabins", 83);
		borderStyles.add("cake-slice", 84);
		borderStyles.add("candy-corn", 85);
		borderStyles.add("celtic-knotwork", 86);
		borderStyles.add("certificate-banner", 87);
		borderStyles.add("chain-link", 88);
		borderStyles.add("champagne-bottle", 89);
		borderStyles.add("checked-bar-black", 90);
		borderStyles.add("checked-bar-color", 91);
		borderStyles.add("checkered", 92);
		borderStyles.add("christmas-tree", 93);
		borderStyles.add("circles-lines", 94);
		borderStyles.add("circles-rectangles", 95);
		borderStyles.add("classical-wave", 96);
		borderStyles.add("clocks", 97);
		borderStyles.add("compass", 98);
		borderStyles.add("confetti", 99);
		borderStyles.add("confetti-grays", 100);
		borderStyles.add("confetti-outline", 101);
		borderStyles.add("confetti-streamers", 102);
		borderStyles.add("confetti-white", 103);
		borderStyles.add("corner-triangles", 104);
		borderStyles.add("coupon-cutout-dashes", 105);
		borderStyles.add("coupon-cutout-dots", 106);
		borderStyles.add("crazy-maze", 107);
		borderStyles.add("creatures-butterfly", 108);
		borderStyles.add("creatures-fish", 109);
		borderStyles.add("creatures-insects", 110);
		borderStyles.add("creatures-lady-bug", 111);
		borderStyles.add("cross-stitch", 112);
		borderStyles.add("cup", 113);
		borderStyles.add("deco-arch", 114);
		borderStyles.add("deco-arch-color", 115);
		borderStyles.add("deco-blocks", 116);
		borderStyles.add("diamonds-gray", 117);
		borderStyles.add("double-d", 118);
		borderStyles.add("double-diamonds", 119);
		borderStyles.add("earth-1", 120);
		borderStyles.add("earth-2", 121);
		borderStyles.add("eclipsing-squares-1", 122);
		borderStyles.add("eclipsing-squares-2", 123);
		borderStyles.add("eggs-black", 124);
		borderStyles.add("fans", 125);
		borderStyles.add("film", 126);
		borderStyles.add("firecrackers", 127);
		borderStyles.add("flowers-block-print", 128);
		borderStyles.add("flowers-daisies", 129);
		borderStyles.add("flowers-modern-1", 130);
		borderStyles.add("flowers-modern-2", 131);
		borderStyles.add("flowers-pansy", 132);
		borderStyles.add("flowers-red-rose", 133);
		borderStyles.add("flowers-roses", 134);
		borderStyles.add("flowers-teacup", 135);
		borderStyles.add("flowers-tiny", 136);
		borderStyles.add("gems", 137);
		borderStyles.add("gingerbread-man", 138);
		borderStyles.add("gradient", 139);
		borderStyles.add("handmade-1", 140);
		borderStyles.add("handmade-2", 141);
		borderStyles.add("heart-balloon", 142);
		borderStyles.add("heart-gray", 143);
		borderStyles.add("hearts", 144);
		borderStyles.add("heebie-jeebies", 145);
		borderStyles.add("holly", 146);
		borderStyles.add("house-funky", 147);
		borderStyles.add("hypnotic", 148);
		borderStyles.add("ice-cream-cones", 149);
		borderStyles.add("light-bulb", 150);
		borderStyles.add("lightning-1", 151);
		borderStyles.add("lightning-2", 152);
		borderStyles.add("map-pins", 153);
		borderStyles.add("maple-leaf", 154);
		borderStyles.add("maple-muffins", 155);
		borderStyles.add("marquee", 156);
		borderStyles.add("marquee-toothed", 157);
		borderStyles.add("moons", 158);
		borderStyles.add("mosaic", 159);
		borderStyles.add("music-notes", 160);
		borderStyles.add("northwest", 161);
		borderStyles.add("ovals", 162);
		borderStyles.add("packages", 163);
		borderStyles.add("palms-black", 164);
		borderStyles.add("palms-color", 165);
		borderStyles.add("paper-clips", 166);
		borderStyles.add("papyrus", 167);
		borderStyles.add("party-favor", 168);
		borderStyles.add("party-glass", 169);
		borderStyles.add("pencils", 170);
		borderStyles.add("people", 171);
		borderStyles.add("people-waving", 172);
		borderStyles.add("people-hats", 173);
		borderStyles.add("poinsettias", 174);
		borderStyles.add("postage-stamp", 175);
		borderStyles.add("pumpkin-1", 176);
		// These two are added with their codes in swapped order, 178 before 177, so 177 formats as
		// push-pin-note-2 and 178 as push-pin-note-1.
		borderStyles.add("push-pin-note-1", 178);
		borderStyles.add("push-pin-note-2", 177);
		borderStyles.add("pyramids", 179);
		borderStyles.add("pyramids-above", 180);
		borderStyles.add("quadrants", 181);
		borderStyles.add("rings", 182);
		borderStyles.add("safari", 183);
		borderStyles.add("sawtooth", 184);
		borderStyles.add("sawtooth-gray", 185);
		borderStyles.add("scared-cat", 186);
		borderStyles.add("seattle", 187);
		borderStyles.add("shadowed-squares", 188);
		borderStyles.add("sharks-teeth", 189);
		borderStyles.add("shorebird-tracks", 190);
		borderStyles.add("skyrocket", 191);
		borderStyles.add("snowflake-fancy", 192);
		borderStyles.add("snowflakes", 193);
		borderStyles.add("sombrero", 194);
		borderStyles.add("southwest", 195);
		borderStyles.add("stars", 196);
		borderStyles.add("stars-top", 197);
		borderStyles.add("stars-3d", 198);
		borderStyles.add("stars-black", 199);
		borderStyles.add("stars-shadowed", 200);
		borderStyles.add("sun", 201);
		borderStyles.add("swirligig", 202);
		borderStyles.add("torn-paper", 203);
		borderStyles.add("torn-paper-black", 204);
		borderStyles.add("trees", 205);
		borderStyles.add("triangle-party", 206);
		borderStyles.add("triangles", 207);
		borderStyles.add("tribal-1", 208);
		borderStyles.add("tribal-2", 209);
		borderStyles.add("tribal-3", 210);
		borderStyles.add("tribal-4", 211);
		borderStyles.add("tribal-5", 212);
		borderStyles.add("tribal-6", 213);
		borderStyles.add("twisted-lines-1", 214);
		borderStyles.add("twisted-lines-2", 215);
		borderStyles.add("vine", 216);
		borderStyles.add("waveline", 217);
		borderStyles.add("weaving-angles", 218);
		borderStyles.add("weaving-braid", 219);
		borderStyles.add("weaving-ribbon", 220);
		borderStyles.add("weaving-strips", 221);
		borderStyles.add("white-flowers", 222);
		borderStyles.add("woodwork", 223);
		borderStyles.add("x-illusions", 224);
		borderStyles.add("zany-triangles", 225);
		borderStyles.add("zig-zag", 226);
		borderStyles.add("zig-zag-stitch", 227);
		// Codes 0 to 44 follow insertion order. The adds from vietnamese-counting onward are not
		// in code order, but together they fill 45 to 59 with no gaps, and none stands apart at
		// 255.
		numberFormats.add("decimal", 0);
		numberFormats.add("upper-roman", 1);
		numberFormats.add("lower-roman", 2);
		numberFormats.add("upper-letter", 3);
		numberFormats.add("lower-letter", 4);
		numberFormats.add("ordinal", 5);
		numberFormats.add("cardinal-text", 6);
		numberFormats.add("ordinal-text", 7);
		numberFormats.add("hex", 8);
		numberFormats.add("chicago", 9);
		numberFormats.add("ideograph-digital", 10);
		numberFormats.add("japanese-counting", 11);
		numberFormats.add("aiueo", 12);
		numberFormats.add("iroha", 13);
		numberFormats.add("decimal-full-width", 14);
		numberFormats.add("decimal-half-width", 15);
		numberFormats.add("japanese-legal", 16);
		numberFormats.add("japanese-digital-ten-thousand", 17);
		numberFormats.add("decimal-enclosed-circle", 18);
		numberFormats.add("decimal-full-width2", 19);
		numberFormats.add("aiueo-full-width", 20);
		numberFormats.add("iroha-full-width", 21);
		numberFormats.add("decimal-zero", 22);
		numberFormats.add("bullet", 23);
		numberFormats.add("ganada", 24);
		numberFormats.add("chosung", 25);
		numberFormats.add("decimal-enclosed-fullstop", 26);
		numberFormats.add("decimal-enclosed-paren", 27);
		numberFormats.add("decimal-enclosed-circle-chinese", 28);
		numberFormats.add("ideograph-enclosed-circle", 29);
		numberFormats.add("ideograph-traditional", 30);
		numberFormats.add("ideograph-zodiac", 31);
		numberFormats.add("ideograph-zodiac-traditional", 32);
		numberFormats.add("taiwanese-counting", 33);
		numberFormats.add("ideograph-legal-traditional", 34);
		numberFormats.add("taiwanese-counting-thousand", 35);
		numberFormats.add("taiwanese-digital", 36);
		numberFormats.add("chinese-counting", 37);
		numberFormats.add("chinese-legal-simplified", 38);
		numberFormats.add("chinese-counting-thousand", 39);
		numberFormats.add("chinese-not-impl", 40);
		numberFormats.add("korean-digital", 41);
		numberFormats.add("korean-counting", 42);
		numberFormats.add("korean-legal", 43);
		numberFormats.add("korean-digital2", 44);
		numberFormats.add("vietnamese-counting", 56);
		numberFormats.add("russian-lower", 58);
		numberFormats.add("russian-upper", 59);
		numberFormats.add("none", 255);
		numberFormats.add("number-in-dash", 57);
		numberFormats.add("hebrew-1", 45);
		numberFormats.add("hebrew-2", 47);
		numberFormats.add("arabic-alpha", 46);
		numberFormats.add("arabic-abjad", 48);
		numberFormats.add("hindi-vowels", 49);
		numberFormats.add("hindi-consonants", 50);
		numberFormats.add("hindi-numbers", 51);
		numberFormats.add("hindi-counting", 52);
		numberFormats.add("thai-letters", 53);
		numberFormats.add("thai-numbers", 54);
		numberFormats.add("thai-counting", 55);
		// Style types start at 1 and have no code 0. Both directions fall back to paragraph, so an
		// unknown name parses as 1 and an unknown code formats as paragraph.
		sectionTypes.add("paragraph", 1);
		sectionTypes.add("character", 2);
		sectionTypes.add("table", 3);
		sectionTypes.add("list", 4);
		// Unlike the other tables in this class, family names are capitalised. Codes 0 to 5 are
		// all used, and Auto (0) also serves as the parse fallback.
		fontFamilies.add("Auto", 0);
		fontFamilies.add("Decorative", 5);
		fontFamilies.add("Modern", 3);
		fontFamilies.add("Roman", 1);
		fontFamilies.add("Script", 4);
		fontFamilies.add("Swiss", 2);
		// Both separator tables use the same names and map normal to -1. The other three kinds are
		// 0 to 2 in the normal table and 3 to 5 in the endnote table, so each endnote code equals
		// the matching normal code plus 3.
		normalSeparators.add("normal", -1);
		normalSeparators.add("separator", 0);
		normalSeparators.add("continuation-separator", 1);
		normalSeparators.add("continuation-notice", 2);
		endnoteSeparators.add("normal", -1);
		endnoteSeparators.add("separator", 3);
		endnoteSeparators.add("continuation-separator", 4);
		endnoteSeparators.add("continuation-notice", 5);
	}

	/**
	 * A name not in the table parses as 0, the Auto code, so Auto and an unrecognised family
	 * cannot be told apart afterwards.
	 */
	static int parseFontFamily(String str) {
		return ValueMappings.fontFamilies.getValue(str, 0);
	}

	/**
	 * Codes outside 0 to 5 format as an empty string rather than Auto.
	 */
	static String formatFontFamily(int index) {
		return ValueMappings.fontFamilies.getName(index, "");
	}

	/**
	 * An unrecognised name parses as 0, the decimal code, so it is treated as decimal.
	 */
	static int parseNumberFormat(String str) {
		return ValueMappings.numberFormats.getValue(str, 0);
	}

	/**
	 * Unmapped codes, for example 60 to 254, format as an empty string, while 255 formats as none.
	 */
	static String formatNumberFormat(int index) {
		return ValueMappings.numberFormats.getName(index, "");
	}

	/**
	 * Unknown names parse as 0, the none code.
	 */
	static int parseBorderStyle(String str) {
		return ValueMappings.borderStyles.getValue(str, 0);
	}

	/**
	 * Code 5 has no table entry but is written as single. Any other code without an entry, such as
	 * 4 or 30, falls back to none. As a result, parsing the output for 5 gives 1, not 5.
	 */
	static String formatBorderStyle(int i) {
		switch (i) {
		case 5:
			return "single";
		default:
			return ValueMappings.borderStyles.getName(i, "none");
		}
	}

	static int parseSectionType(String str) {
		return ValueMappings.sectionTypes.getValue(str, 1);
	}

	static String formatSectionType(int i) {
		return ValueMappings.sectionTypes.getName(i, "paragraph");
	}

	/**
	 * The flag chooses which table is searched. An unknown name gives -1 from either table, the
	 * same code as normal.
	 */
	static int parseSeparatorType(String str, boolean endnote) {
		StringIntMap map;
		if (endnote) {
			map = ValueMappings.endnoteSeparators;
		} else {
			map = ValueMappings.normalSeparators;
		}
		return map.getValue(str, -1);
	}

	/**
	 * A code is found only in the table the flag chooses. With endnote false, code 3 formats as an
	 * empty string, and with endnote true it formats as separator. Code -1 gives normal in both.
	 */
	static String formatSeparatorType(int index, boolean endnote) {
		StringIntMap map;
		if (endnote) {
			map = ValueMappings.endnoteSeparators;
		} else {
			map = ValueMappings.normalSeparators;
		}
		return map.getName(index, "");
	}
}
