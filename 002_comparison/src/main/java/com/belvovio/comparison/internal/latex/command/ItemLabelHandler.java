/*
 * Consumes one of the four itemize label commands. findLabel compares the whole trimmed value with
 * each name, so any other text next to the command prevents a match; parse passes on the trimmed
 * rest.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;

public final class ItemLabelHandler extends CommandHandler {
	private static final String[] labels = { "\\labelitemi", "\\labelitemii", "\\labelitemiii",
			"\\labelitemiv" };

	@Override
	public boolean matches(String value) {
		return findLabel(value) != null;
	}

	@Override
	public Node parse(String value) {
		String calculator = findLabel(value);
		value = value.substring(calculator.length()).trim();
		setRemaining(value);
		return null;
	}

	private String findLabel(String value) {
		for (String s : labels)
			if (value.trim().equals(s))
				return s;
		return null;
	}
}
