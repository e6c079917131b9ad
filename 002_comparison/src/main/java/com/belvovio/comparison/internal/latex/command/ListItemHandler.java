/*
 * Starts a list item. parse closes the previous item's body when the list state is not empty,
 * begins a new item and reads an optional label, which only description lists take from square
 * brackets. A label that is a group is handed to the TextStyle.Callback service when one is found,
 * and the node is then taken from the context at the next index. Otherwise the context creates the
 * node, and its contents are added to the context and returned wrapped.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.core.impl.pdf.engine.util.BracketScanner;
import com.belvovio.comparison.internal.core.impl.pdf.engine.util.ElementUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.util.NodeUtils;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle.TextStyle;
import com.belvovio.comparison.internal.core.impl.pdf.engine.common.lang.StringUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.services.CssUtils;
import com.belvovio.comparison.internal.pdf.layout.style.DocumentElement;
import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;
import java.util.LinkedList;
import java.util.List;

public class ListItemHandler extends CommandHandler {

	@Override
	public final boolean matches(String value) {
		return value.startsWith("\\item");
	}

	@Override
	Node parse(String value) {
		if (!context.getListState().isEmpty())
			context.endBody();
		context.beginItem();
		DocumentElement.ListType listType = context.getListType();

		// Stays null for itemize and enumerate items, so createNode receives null for them.
		String param = null;
		switch (listType) {
		case ITEMIZE:
		case ENUMERATE:
			setRemaining(value.substring(("\\item").length()));
			break;
		case DESCRIPTION:
			// A description item carries its label in square brackets
			List<String> content = new LinkedList<String>();
			// index is where parsing resumes, past the bracketed label if there is one; the first
			// captured entry becomes the label.
			final int index = BracketScanner.scan(value, NodeUtils.Delimiter.SQUARE, content);
			if (!content.isEmpty())
				param = content.get(0);
			setRemaining(value.substring(index));
			break;
		default:
			throw new IllegalArgumentException("Current list structure type " + listType
					+ " can't be parsed. Perhaps the list environment is missed");
		}
		Node node = null;
		TextStyle.Callback textStyle = CssUtils.findService(parserState, TextStyle.Callback.class);
		if (!StringUtils.isEmpty(param) && NodeUtils.isGroupStart(param) && textStyle != null) {
			textStyle.accept(param);
			if (!context.getListState().isEmpty())
				node = context.nodeAt(context.getListState().getNextIndex());
		} else
			node = context.createNode(param);
		if (node != null) {
			List<Node> nodeList = NodeUtils.contentsOf(node);
			context.getListState().setEmpty(false);
			if ((StringUtils.isEmpty(param) || !NodeUtils.isGroupStart(param)
					|| textStyle == null)) {
				context.addNodes(nodeList);
				if (nodeList.size() > 0)
					return (ElementUtils.wrap(node));
			}
		}
		return null;
	}
}
