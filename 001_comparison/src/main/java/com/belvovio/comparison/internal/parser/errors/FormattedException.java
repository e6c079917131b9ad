/*
 * Builds an exception message from the resource string selected by the error code. The text passes
 * through a fixed list of regex replacements, then a shared format string, together with the
 * arguments array.
 */
package com.belvovio.comparison.internal.parser.errors;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

public class FormattedException extends EncodingHelper {

	private final int errorCode;
	private Object[] arguments;
	private static List<Replacement> REPLACEMENTS = null;


	public String getMessage() {
		return formatMessage(com.belvovio.comparison.internal.core.engine.layout.system.resources.ResourceStrings.get(this.errorCode));
	}

	public Object[] getArguments() {
		// Created lazily as an empty array, so callers and formatMessage never see null.
		if (this.arguments == null)
			this.arguments = new Object[0];
		return this.arguments;
	}

	public FormattedException(int errorCode) {
		this.errorCode = errorCode;

	}

	public FormattedException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;

	}

	String applyReplacements(String message) {
		for (Replacement replacement : REPLACEMENTS) {
			// Each pattern is a regex passed to replaceAll in list order, so later patterns see
			// the output of earlier ones.
			message = message.replaceAll(replacement.getPattern(), replacement.getReplacement());
		}
		return message;
	}

	String formatMessage(String template) {
		String resultText = applyReplacements(template);
		StringBuilder sb = new StringBuilder();
		Formatter formatter = new Formatter(sb);
		// The arguments array is passed as one format argument after the text, not spread out.
		formatter.format(com.belvovio.comparison.internal.core.engine.layout.system.Defaults.FormatStrings.getMessageFormat(), resultText, getArguments());
		formatter.close();
		// The formatted text is also printed on every call.
		com.belvovio.comparison.internal.core.engine.layout.system.io.Console.out.println("" + sb.toString());
		return sb.toString();

	}

	static {
		REPLACEMENTS = com.belvovio.comparison.internal.parser.errors.FormattedException.Replacement.buildReplacements(new String[]{"", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "",});
	}

	static class Replacement {

		/**
		 * Builds the replacements from pattern and replacement pairs.
		 */
		static List<Replacement> buildReplacements(String[] values) {
			List<Replacement> result = new ArrayList<>();
			// Values are read in pairs; an odd trailing value is dropped, so five values give two
			// replacements.
			for (int i = 0; i + 1 < values.length; i += 2) {
				Replacement replacement = new Replacement();
				replacement.pattern = values[i];
				replacement.replacement = values[i + 1];
				result.add(replacement);
			}
			return result;
		}

		public String getPattern() {
			return pattern;
		}

		public String getReplacement() {
			return replacement;
		}

		String pattern;
		String replacement;
	}
}
