package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.core.impl.pdf.engine.util.BracketScanner;
import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;

public final class CounterHandler extends CommandHandler {
	private static final String[] counters = { "\\arabic", "\\alph", "\\Alph", "\\roman",
			"\\Roman" };

	@Override
	public boolean matches(String value) {
		return findCounter(value) != null;
	}

	@Override
	public Node parse(String value) {
		StringBuilder b = new StringBuilder();

		int len = BracketScanner.scan(value, BracketScanner.Mode.Simple, b);
		value = value.substring(len);
		setRemaining(value);
		return null;
	}

	/**
	 * The value counts when it starts with a whole counter command name. parse then drops everything up to the index
	 * the bracket scan returns.
	 */
	private String findCounter(String value) {
		for (String s : counters)
			if (value.startsWith(s) && (value.length() == s.length()
					|| !Character.isLetter(value.charAt(s.length()))))
				return s;
		return null;
	}
}
