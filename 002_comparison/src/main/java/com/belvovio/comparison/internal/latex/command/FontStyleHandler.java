/*
 * Applies a line-spacing style command. findStyle tries the TextStyle.LineSpacing constants in
 * copyValues order and takes the first whose command prefixes the value. parse adds that style to
 * the context, passes on the text after the command and returns no node.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle.TextStyle;
import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;

public final class FontStyleHandler extends CommandHandler {
	@Override
	public boolean matches(String value) {
		return findStyle(value) != null;
	}

	@Override
	Node parse(String value) {
		TextStyle.LineSpacing style = findStyle(value);
		context.addStyle(style);
		setRemaining(value.substring((style.getCommand()).length()));
		return null;
	}

	private TextStyle.LineSpacing findStyle(String value) {
		for (TextStyle.LineSpacing style : TextStyle.LineSpacing.copyValues()) {
			if (value.startsWith(style.getCommand()))
				return style;
		}
		return null;
	}
}
