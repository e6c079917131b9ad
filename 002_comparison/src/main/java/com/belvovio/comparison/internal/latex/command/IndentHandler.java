/*
 * Indents the current block in the context when the value begins with \indent, passes on the text
 * after it and returns no node.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;

public class IndentHandler extends CommandHandler {

	@Override
	Node parse(String value) {
		context.indentBlock();
		setRemaining(value.substring("\\indent".length()));
		return null;
	}

	@Override
	public final boolean matches(String value) {
		return value.startsWith("\\indent");
	}
}
