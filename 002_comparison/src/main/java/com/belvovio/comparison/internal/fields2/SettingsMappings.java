/*
 * Translates document settings between their string names and integer codes in both directions:
 * protection mode, punctuation compression, page fit, mail merge type, view mode and a clean-view
 * flag. Four of these go through StringIntMap tables that the static block fills once, and each
 * lookup has its own fallback for a name or code that is not found. View mode and the clean flag
 * instead switch on positions in viewModeNames.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringIntMap;

final class SettingsMappings {
	private static StringIntMap protectionModes;
	private static StringIntMap compressionModes;
	private static StringIntMap pageFitModes;
	private static StringIntMap mailMergeTypes;
	private static final AttributeIndex viewModeNames;

	static {
		SettingsMappings.pageFitModes = new StringIntMap();
		SettingsMappings.mailMergeTypes = new StringIntMap();
		SettingsMappings.compressionModes = new StringIntMap();
		SettingsMappings.protectionModes = new StringIntMap();
		SettingsMappings.pageFitModes.add("none", 0);
		SettingsMappings.pageFitModes.add("full-page", 1);
		SettingsMappings.pageFitModes.add("best-fit", 2);
		SettingsMappings.pageFitModes.add("text-fit", 3);
		SettingsMappings.mailMergeTypes.add("letter", 1);
		SettingsMappings.mailMergeTypes.add("e-mail", 2);
		SettingsMappings.compressionModes.add("CompressPunctuation", 1);
		SettingsMappings.compressionModes.add("CompressPunctuationAndJapaneseKana", 2);
		SettingsMappings.compressionModes.add("DontCompress", 0);
		SettingsMappings.protectionModes.add("tracked-changes", 0);
		SettingsMappings.protectionModes.add("comments", 1);
		SettingsMappings.protectionModes.add("forms", 2);
		SettingsMappings.protectionModes.add("read-only", 3);
		SettingsMappings.protectionModes.add("none", -1);
		viewModeNames = new AttributeIndex("clean", "normal", "print", "outline", "master-pages", "web");
	}

	static int parseProtectionMode(final String str) {
		return SettingsMappings.protectionModes.getValue(str, -1);
	}

	static String formatProtectionMode(final int index) {
		return SettingsMappings.protectionModes.getName(index, "none");
	}

	static int parseCompressionMode(final String str) {
		return SettingsMappings.compressionModes.getValue(str, 0);
	}

	static String formatCompressionMode(final int index) {
		return SettingsMappings.compressionModes.getName(index, "DontCompress");
	}

	/**
	 * Only the name clean yields 1, and every other name, including unknown ones, yields 0.
	 * formatCleanFlag reverses this and returns an empty string for 0.
	 */
	static int parseCleanFlag(final String str) {
		switch (SettingsMappings.viewModeNames.indexOf(str)) {
		case 0: {
			return 1;
		}
		default: {
			return 0;
		}
		}
	}

	static String formatCleanFlag(final int i) {
		switch (i) {
		case 1: {
			return "clean";
		}
		default: {
			return "";
		}
		}
	}

	/**
	 * Cases are positions in viewModeNames. Both outline (3) and master-pages (4) become code 3,
	 * so formatViewMode(3) returns master-pages for either. Clean, print and unknown names all
	 * become 1.
	 */
	static int parseViewMode(final String str) {
		switch (SettingsMappings.viewModeNames.indexOf(str)) {
		case 2: {
			return 1;
		}
		case 4: {
			return 3;
		}
		case 5: {
			return 5;
		}
		case 3: {
			return 3;
		}
		case 1: {
			return 4;
		}
		default: {
			return 1;
		}
		}
	}

	/**
	 * A code without a case, such as 0 or 2, formats as print, the same name that code 1 gets.
	 */
	static String formatViewMode(final int i) {
		switch (i) {
		case 4: {
			return "normal";
		}
		case 1: {
			return "print";
		}
		case 5: {
			return "web";
		}
		case 3: {
			return "master-pages";
		}
		default: {
			return "print";
		}
		}
	}

	static int parsePageFit(final String str) {
		return SettingsMappings.pageFitModes.getValue(str, 0);
	}

	static String formatPageFit(final int index) {
		return SettingsMappings.pageFitModes.getName(index, "none");
	}

	static int parseMailMergeType(final String str) {
		return SettingsMappings.mailMergeTypes.getValue(str, 0);
	}

	/**
	 * Code 0, the parse fallback, has no entry, so it formats as an empty string.
	 */
	static String formatMailMergeType(final int index) {
		return SettingsMappings.mailMergeTypes.getName(index, "");
	}
}
