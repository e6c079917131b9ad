/*
 * Consumes one of the four enumerate label commands and passes on what follows, trimmed. findLabel
 * compares the whole trimmed value with each name, so any other text next to the command prevents
 * a match.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;

public class EnumLabelHandler extends CommandHandler {
	private static final String[] labels = { "\\labelenumi", "\\labelenumii", "\\labelenumiii",
			"\\labelenumiv" };

	@Override
	Node parse(String value) {
		String tag = findLabel(value);
		String result = value.substring(tag.length());
		setRemaining(result.trim());
		return null;
	}

	@Override
	public final boolean matches(String value) {
		return findLabel(value) != null;
	}

	private String findLabel(String value) {
		for (String s : labels)
			if (value.trim().equals(s))
				return s;
		return null;
	}
}
