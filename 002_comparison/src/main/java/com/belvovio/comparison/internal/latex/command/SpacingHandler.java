/*
 * Handles a FontSize command. findSpacing takes the first FontSize constant, in copyValues order,
 * whose command prefixes the value. parse adds vertical space of that size's points, sets the
 * context spacing to the same points, strips leading space and passes on the text after the
 * command.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.core.impl.pdf.engine.util.NodeUtils;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle.FontSize;
import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;

public class SpacingHandler extends CommandHandler {

	@Override
	Node parse(String value) {
		FontSize size = findSpacing(value);
		context.addVerticalSpace(size.getPoints(), true);
		context.setSpacing(size.getPoints());
		value = value.substring(size.getCommand().length());
		if (value.startsWith(" "))
			value = NodeUtils.stripLeadingSpace(value);
		setRemaining(value);
		return null;
	}

	private FontSize findSpacing(String value) {
		for (FontSize s : FontSize.copyValues()) {
			if (value.startsWith(s.getCommand()))
				return s;
		}
		return null;
	}

	@Override
	public final boolean matches(String value) {
		return findSpacing(value) != null;
	}
}
