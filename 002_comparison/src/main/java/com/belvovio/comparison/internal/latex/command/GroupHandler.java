/*
 * Turns a group value into nodes. parse strips comments through CommentStripper and adds the
 * resulting nodes to the context. It then either combines them into a block appended to the
 * context's node list, when collecting or inline, or returns them as a new group. A group that
 * NodeUtils.parseScope reports as scoped is set off by paragraph breaks and centred; afterwards
 * its alignment is restored from getAlignKind and the scope is cleared.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.core.impl.pdf.engine.util.ElementUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.util.NodeUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.grouping.CommentStripper;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontConfig;
import com.belvovio.comparison.internal.pdf.layout.style.Alignment;
import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;
import com.belvovio.comparison.internal.pdf.model.TransformedGroup;
import java.util.List;

public class GroupHandler extends CommandHandler {
	@Override
	public final boolean matches(String value) {
		return NodeUtils.isGroupStart(value);
	}

	@Override
	Node parse(String value) {
		context.setScope(NodeUtils.parseScope(value));
		if (context.isScoped()) {
			context.breakParagraph();
			context.setHAlign(Alignment.AlignmentKind.Center);
			context.setVAlign(Alignment.AlignmentKind.Center);
		}

		CommentStripper stripper = new CommentStripper(context);
		List<Node> nodeList = stripper.strip(value);
		context.addNodes(nodeList);
		TransformedGroup node = null;

		if (nodeList.size() > 0) {
			if (context.isCollecting() || context.isInline()) {
				Node block = ElementUtils
						.combine(context, (Node[]) NodeUtils.toArray(nodeList, Node.class));
				context.getNodeList().add(block);
			} else {
				node = FontConfig.getInstance().getSettings()
						.newGroup((Node[]) NodeUtils.toArray(nodeList, Node.class));
			}
		}
		if (context.isScoped()) {
			context.breakParagraph();
			context.setHAlign(context.getAlignKind());
			context.setVAlign(context.getAlignKind());
			context.setScope(false);
		}

		// The whole value is consumed, so no text is passed on.
		setRemaining(null);
		return node;
	}
}
