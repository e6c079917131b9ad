/*
 * For a value beginning with \begin{comment}, passes on the text after that token and switches the
 * parser state into comment mode; no node is returned.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;

public class CommentHandler extends CommandHandler {

	@Override
	public boolean matches(String value) {
		return value.startsWith("\\begin{comment}");
	}

	@Override
	Node parse(String value) {
		int length = "\\begin{comment}".length();
		setRemaining(value.substring(length));
		parserState.setCommentMode(true);
		return null;
	}
}
