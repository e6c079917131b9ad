/*
 * Draws a line from a \line(x,y){width} command. The line is added to the context, and also to the
 * node list when the context is collecting or inline.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.core.impl.pdf.engine.util.NodeUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;
import java.util.StringTokenizer;

public class LineHandler extends CommandHandler {
	@Override
	public final boolean matches(String value) {
		return value.startsWith("\\line");
	}

	@Override
	Node parse(String value) {
		value = value.substring("\\line".length()).trim();
		// For "(10,20){50}rest" the tokens give x 10, y 20 and width 50. Missing or non-numeric
		// parts make nextElement or Float.parseFloat throw.
		StringTokenizer st = new StringTokenizer(value.trim(), "(),{}");
		float x = Float.parseFloat(((String) st.nextElement()).trim());
		float y = Float.parseFloat(((String) st.nextElement()).trim());
		float width = Float.parseFloat(((String) st.nextElement()).trim());
		Node line = context.createLine(x, y, width);
		context.addNodes(NodeUtils.<Node>listOf(line));
		if (context.isCollecting() || context.isInline())
			context.getNodeList().add(line);
		// Skip the "(x,y)" part, then the "{width}" part
		value = value.substring(NodeUtils.indexAfter(value, NodeUtils.Delimiter.ROUND, 1));
		value = value.substring(NodeUtils.indexAfter(value, NodeUtils.Delimiter.CURLY, 1));
		setRemaining(value);
		return null;
	}
}
