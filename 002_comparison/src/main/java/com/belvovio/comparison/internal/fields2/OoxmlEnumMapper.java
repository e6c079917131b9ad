/*
 * Converts between attribute strings and the integer codes used for line modes, alignment, frame
 * placement, wrapping, row height, justification, leaders and tabs. Each parse method looks up the
 * string's position in the shared token table and maps that position to a code, falling back to a
 * fixed default for unknown or missing input. Each formatter maps a code back to a string and
 * returns "" for codes it does not handle. The dml flag picks camelCase spellings such as
 * "notBeside"; without it the hyphenated forms are produced, and the parsers accept both forms.
 * Justification and tab-alignment parsing also record on DocumentSettings when a start or end
 * value is seen.
 */
package com.belvovio.comparison.internal.fields2;

final class OoxmlEnumMapper {
	/**
	 * Case labels in every parse method are positions in this list, so reordering entries breaks
	 * them all. Where both spellings exist, the camelCase and hyphenated forms are adjacent, for
	 * example "notBeside" at 19 and "not-beside" at 20.
	 */
	private static final com.belvovio.comparison.internal.datetime.AttributeIndex tokens = new com.belvovio.comparison.internal.datetime.AttributeIndex("allLines", "firstAndLastLine", "firstLineOnly", "lastLineOnly", "none", "top", "center", "baseline", "bottom", "auto", "drop", "margin", "inline", "inside", "outside", "left", "right", "text", "page", "notBeside", "not-beside", "around", "tight", "through", "exact", "atLeast", "at-least", "start", "end", "both", "distribute", "lowKashida", "low-kashida", "mediumKashida", "medium-kashida", "highKashida", "high-kashida", "thaiDistribute", "thai-distribute", "dot", "hyphen", "underscore", "heavy", "middleDot", "middle-dot", "clear", "decimal", "bar", "num", "list");

	/**
	 * "none" and any unknown string both give 0, so writing the result back produces "none".
	 */
	static int parseLineMode(String value) {
		switch (tokens.indexOf(value)) {
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			case 4:
				return 0;
			default:
				return 0;
		}
	}

	static String lineModeToString(int value) {
		switch (value) {
			case 0:
				return "none";
			case 1:
				return "allLines";
			case 2:
				return "firstAndLastLine";
			case 3:
				return "firstLineOnly";
			case 4:
				return "lastLineOnly";
			default:
				return "";
		}
	}

	/**
	 * "auto" and unknown input share code 4; "top" is 0, not the default.
	 */
	static int parseVerticalAlign(String value) {
		switch (tokens.indexOf(value)) {
			case 5:
				return 0;
			case 6:
				return 1;
			case 7:
				return 2;
			case 8:
				return 3;
			case 9:
				return 4;
			default:
				return 4;
		}
	}

	static String verticalAlignToString(int value) {
		switch (value) {
			case 0:
				return "top";
			case 1:
				return "center";
			case 2:
				return "baseline";
			case 3:
				return "bottom";
			case 4:
				return "auto";
			default:
				return "";
		}
	}

	static int parseFrameWrap(String value) {
		switch (tokens.indexOf(value)) {
			case 4:
				return 0;
			case 10:
				return 1;
			case 11:
				return 2;
			default:
				return 0;
		}
	}

	static String frameWrapToString(int value) {
		switch (value) {
			case 0:
				return "none";
			case 1:
				return "drop";
			case 2:
				return "margin";
			default:
				return "";
		}
	}

	/**
	 * "inline" maps to -1. Unknown input gives 0, and textPositionToString has no case for 0, so
	 * that code is written as "".
	 */
	static int parseTextPosition(String value) {
		switch (tokens.indexOf(value)) {
			case 5:
				return 1;
			case 6:
				return 2;
			case 8:
				return 3;
			case 12:
				return -1;
			case 13:
				return 4;
			case 14:
				return 5;
			default:
				return 0;
		}
	}

	static String textPositionToString(int value) {
		switch (value) {
			case -1:
				return "inline";
			case 1:
				return "top";
			case 2:
				return "center";
			case 3:
				return "bottom";
			case 4:
				return "inside";
			case 5:
				return "outside";
			default:
				return "";
		}
	}

	/**
	 * Codes run left 1, center 2, right 3, inside 4, outside 5; unknown input gives 0, which
	 * formats as "".
	 */
	static int parseHorizontalPosition(String value) {
		switch (tokens.indexOf(value)) {
			case 6:
				return 2;
			case 13:
				return 4;
			case 14:
				return 5;
			case 15:
				return 1;
			case 16:
				return 3;
			default:
				return 0;
		}
	}

	static String horizontalPositionToString(int value) {
		switch (value) {
			case 1:
				return "left";
			case 3:
				return "right";
			case 2:
				return "center";
			case 4:
				return "inside";
			case 5:
				return "outside";
			default:
				return "";
		}
	}

	/**
	 * Unknown input defaults to 2 ("text"); parseFrameAnchorLenient below is identical except that
	 * it defaults to 0 ("margin").
	 */
	static int parseFrameAnchor(String value) {
		switch (tokens.indexOf(value)) {
			case 11:
				return 0;
			case 17:
				return 2;
			case 18:
				return 1;
			default:
				return 2;
		}
	}

	static String frameAnchorToString(int value) {
		switch (value) {
			case 0:
				return "margin";
			case 1:
				return "page";
			case 2:
				return "text";
			default:
				return "";
		}
	}

	static int parseFrameAnchorLenient(String value) {
		switch (tokens.indexOf(value)) {
			case 11:
				return 0;
			case 17:
				return 2;
			case 18:
				return 1;
			default:
				return 0;
		}
	}

	static String frameAnchorToStringLenient(int value) {
		switch (value) {
			case 0:
				return "margin";
			case 1:
				return "page";
			case 2:
				return "text";
			default:
				return "";
		}
	}

	/**
	 * Both spellings of not-beside give 1, and "none" and unknown input both give 3.
	 */
	static int parseWrapType(String value) {
		switch (tokens.indexOf(value)) {
			case 4:
				return 3;
			case 9:
				return 0;
			case 19:
				return 1;
			case 20:
				return 1;
			case 21:
				return 2;
			case 22:
				return 4;
			case 23:
				return 5;
			default:
				return 3;
		}
	}

	/**
	 * With dml true, code 1 is written as "notBeside"; with dml false it is written as
	 * "not-beside".
	 */
	static String wrapTypeToString(int value, boolean dml) {
		switch (value) {
			case 3:
				return "none";
			case 0:
				return "auto";
			case 1:
				return dml ? "notBeside" : "not-beside";
			case 2:
				return "around";
			case 4:
				return "tight";
			case 5:
				return "through";
			default:
				return "";
		}
	}

	/**
	 * "atLeast" and "at-least" both give 0, and unknown input gives 2 ("auto");
	 * parseRowHeightRuleDefault differs only in returning 0 for unknown input.
	 */
	static int parseRowHeightRule(String value) {
		switch (tokens.indexOf(value)) {
			case 9:
				return 2;
			case 24:
				return 1;
			case 25:
				return 0;
			case 26:
				return 0;
			default:
				return 2;
		}
	}

	static String rowHeightRuleToString(int value, boolean dml) {
		switch (value) {
			case 2:
				return "auto";
			case 1:
				return "exact";
			case 0:
				return dml ? "atLeast" : "at-least";
			default:
				return "";
		}
	}

	static int parseRowHeightRuleDefault(String value) {
		switch (tokens.indexOf(value)) {
			case 9:
				return 2;
			case 24:
				return 1;
			case 25:
				return 0;
			case 26:
				return 0;
			default:
				return 0;
		}
	}

	static String rowHeightRuleToText(int value, boolean dml) {
		switch (value) {
			case 2:
				return "auto";
			case 1:
				return "exact";
			case 0:
				return dml ? "atLeast" : "at-least";
			default:
				return "";
		}
	}

	/**
	 * "start" and "end" produce the same codes as "left" (0) and "right" (2) but also call
	 * registerStartEndValue, so docSettings is dereferenced only for those two values. Each
	 * kashida and Thai spelling pair shares a code: low 8, medium 5, high 7, thai 9.
	 */
	static int parseJustification(String value, DocumentSettings docSettings) {
		switch (tokens.indexOf(value)) {
			case 6:
				return 1;
			case 15:
				return 0;
			case 16:
				return 2;
			case 27:
				docSettings.registerStartEndValue();
				return 0;
			case 28:
				docSettings.registerStartEndValue();
				return 2;
			case 29:
				return 3;
			case 30:
				return 4;
			case 31:
			case 32:
				return 8;
			case 33:
			case 34:
				return 5;
			case 35:
			case 36:
				return 7;
			case 37:
			case 38:
				return 9;
			default:
				return 0;
		}
	}

	static String justificationToString(int value, boolean dml, int version) {
		// Start/end spellings are used only when dml is set and version is 2; for example, dml
		// with version 1 still writes code 0 as "left".
		boolean strict = dml && version == 2;
		switch (value) {
			case 1:
				return "center";
			case 0:
				return strict ? "start" : "left";
			case 2:
				return strict ? "end" : "right";
			case 3:
				return "both";
			case 4:
				return "distribute";
			case 8:
				return dml ? "lowKashida" : "low-kashida";
			case 5:
				return dml ? "mediumKashida" : "medium-kashida";
			case 7:
				return dml ? "highKashida" : "high-kashida";
			case 9:
				return dml ? "thaiDistribute" : "thai-distribute";
			default:
				return "";
		}
	}

	static int parseLeaderType(String value) {
		switch (tokens.indexOf(value)) {
			case 4:
				return 0;
			case 39:
				return 1;
			case 40:
				return 2;
			case 41:
				return 3;
			case 42:
				return 4;
			case 43:
			case 44:
				return 5;
			default:
				return 0;
		}
	}

	static String leaderTypeToString(int value, boolean dml) {
		switch (value) {
			case 0:
				return "none";
			case 1:
				return "dot";
			case 2:
				return "hyphen";
			case 3:
				return "underscore";
			case 4:
				return "heavy";
			case 5:
				return dml ? "middleDot" : "middle-dot";
			default:
				return "";
		}
	}

	/**
	 * Unknown input defaults to 7, which formats as "clear". "num" and "list" both give 6, and
	 * start/end register on docSettings just as in parseJustification.
	 */
	static int parseTabAlignment(String value, DocumentSettings docSettings) {
		switch (tokens.indexOf(value)) {
			case 6:
				return 1;
			case 15:
				return 0;
			case 16:
				return 2;
			case 27:
				docSettings.registerStartEndValue();
				return 0;
			case 28:
				docSettings.registerStartEndValue();
				return 2;
			case 48:
			case 49:
				return 6;
			case 45:
				return 7;
			case 46:
				return 3;
			case 47:
				return 4;
			default:
				return 7;
		}
	}

	/**
	 * Codes 0 and 2 become "start"/"end" only when both dml and rtl are set. Code 6 is "num" under
	 * dml and "list" otherwise.
	 */
	static String tabAlignmentToString(int value, boolean dml, boolean rtl) {
		switch (value) {
			case 1:
				return "center";
			case 0:
				return dml ? (rtl ? "start" : "left") : "left";
			case 2:
				return dml ? (rtl ? "end" : "right") : "right";
			case 7:
				return "clear";
			case 3:
				return "decimal";
			case 4:
				return "bar";
			case 6:
				return dml ? "num" : "list";
			default:
				return "";
		}
	}
}
