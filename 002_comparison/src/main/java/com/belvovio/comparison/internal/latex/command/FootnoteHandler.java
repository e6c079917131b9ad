/*
 * Starts a footnote. parse numbers it through the context's FootnoteFormatter, adds its label
 * nodes, switches to the default colour and registers three reactors that act as the context adds
 * nodes and switches contexts. ContextStartListener opens and later closes the footnote body.
 * ContextFinishListener positions the footnote and attaches a saved label to the last footnote
 * group. NodeAddListener ends the skipping that parse sets for an empty body. The reactors share
 * the handler's savedState, depth and context.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.core.impl.pdf.engine.grouping.ColumnGroup;
import com.belvovio.comparison.internal.core.impl.pdf.engine.util.ElementUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.util.NodeUtils;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontConfig;
import com.belvovio.comparison.internal.pdf.layout.style.ContextReactor;
import com.belvovio.comparison.internal.pdf.layout.style.FootnoteFormatter;
import com.belvovio.comparison.internal.pdf.model.Block;
import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Color;
import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;
import java.util.List;

public final class FootnoteHandler extends CommandHandler {
	private ContextReactor startListener;
	private ContextReactor nodeAddListener;
	private ContextReactor finishListener;
	private ContextReactor listeners[];
	/**
	 * Colour in effect before the footnote, captured by setupListeners and put back by
	 * deactivateListeners.
	 */
	private Color savedState;
	/**
	 * Footnote number from addFootnote; ContextFinishListener reads it to build the saved label.
	 */
	private int depth;

	@Override
	public boolean matches(String value) {
		return value.startsWith("\\footnote");
	}

	@Override
	Node parse(String value) {
		int len = "\\footnote".length();
		clearPending();
		FootnoteFormatter calculator = context.getFootnoteFormatter();
		// Must come before setColor(Color.DEFAULT) below so that savedState holds the colour from
		// outside the footnote.
		setupListeners();

		depth = calculator.addFootnote();
		Node label = calculator.createFootnoteLabel(depth);
		List<Node> labelNodes = NodeUtils.childrenOf(label);
		context.addNodes(labelNodes);
		context.setColor(Color.DEFAULT);
		context.addReactor(finishListener);
		context.addReactor(startListener);
		context.addReactor(nodeAddListener);
		parserState.setInFootnote(true);
		context.setGroupDepth(context.getGroupDepth() + 1);

		// An empty footnote body "{}" is skipped
		if ("{}".equals(value.substring(len).trim())) {
			// For "\footnote {}" the text after the command trims to "{}", so nothing remains to
			// parse and the text is skipped.
			context.setSkipText(true);
			setRemaining(null);
		} else
			setRemaining(value.substring(len));
		// The wrapped label is returned only when it has child nodes; otherwise the handler gives
		// no node.
		if (labelNodes.size() > 0)
			return (ElementUtils.wrap(label));
		return null;
	}

	/**
	 * Calls setActive(true) on each of the three reactors and restores the colour from savedState.
	 */
	private void deactivateListeners() {
		for (ContextReactor item : listeners)
			item.setActive(true);
		context.setColor(savedState);
	}

	/**
	 * Creates fresh reactors for every footnote, each holding this handler and the formatter, and
	 * collects them in listeners.
	 */
	private void setupListeners() {
		savedState = context.getColor();
		FootnoteFormatter calculator = context.getFootnoteFormatter();
		nodeAddListener = new NodeAddListener(calculator, this, ContextReactor.ReactionType.ReactOnNodeAdding);
		finishListener = new ContextFinishListener(calculator, this,
				ContextReactor.ReactionType.ReactOnContextSwitchingFinish);
		startListener = new ContextStartListener(calculator, this,
				ContextReactor.ReactionType.ReactOnContextSwitchingStart);
		listeners = new ContextReactor[] { startListener, nodeAddListener, finishListener };
	}

	private void clearPending() {
		pending = false;
	}

	private boolean pending;

	private static class NodeAddListener extends ContextReactor {
		private final FootnoteHandler owner;
		private final FootnoteFormatter calculator;

		public NodeAddListener(FootnoteFormatter calculator, FootnoteHandler owner,
				ContextReactor.ReactionType reactionType) {
			super(reactionType);
			this.calculator = calculator;
			this.owner = owner;
		}

		@Override
		public Node reactToNode(Node node) {
			// Acts only while the context is skipping, which parse sets for an empty body; it also
			// takes back the extra group level that parse added.
			if (this.owner.context.isSkipping()) {
				this.owner.context.setSkipText(false);
				this.owner.context.setGroupDepth(this.owner.context.getGroupDepth() - 1);
			}
			return null;
		}

		@Override
		public Node reactToNodeAt(Node node, int i) {
			return null;
		}
	}

	private static final class ContextFinishListener extends ContextReactor {

		private final FootnoteHandler _handler;
		private boolean first = true;
		private int index = -1;
		private final FootnoteFormatter calculator;
		private ColumnGroup nodeGroup;

		public ContextFinishListener(FootnoteFormatter calculator, FootnoteHandler handler,
				ContextReactor.ReactionType reactionType) {
			super(reactionType);
			this.calculator = calculator;
			this._handler = handler;
		}

		@Override
		public Node reactToNode(Node node) {
			return null;
		}

		@Override
		public Node reactToNodeAt(Node node, int i) {
			// The first call records i as index. A later call with i one below it, for example
			// index 4 and i 3, triggers deactivateListeners, and any other i does nothing.
			if (first) {
				calculator.restoreFootnotePosition();
				calculator.saveFootnoteState();
				_handler.context.setTracking(true);
				first = false;
				index = i;
				Block block = null;
				nodeGroup = calculator.getLastFootnote();
				block = createLinkedNode(_handler.depth, nodeGroup);
				_handler.context.commitBlock();
			} else if (index == i + 1) {
				// The context one level above the first one has finished
				_handler.deactivateListeners();
			}
			return null;
		}

		/**
		 * Returns null without touching the group when the group is closed. Otherwise the label is
		 * recreated from the saved footnote state for the given number, shifted, added to the
		 * group and put into a new Block from the FontConfig settings.
		 */
		private Block createLinkedNode(int style, ColumnGroup group) {
			Block block = null;

			if (group.isOpen()) {
				Node _node = calculator.createSavedFootnoteLabel(style);
				// Shift the label left by its own width
				NodeUtils.move(_node, -NodeUtils.widthOf(_node));
				group.addFirst(_node);
				group.addLast(_node);
				block = FontConfig.getInstance().getSettings().newBlock();
				block.add(_node);
			}
			return block;
		}
	}

	private static final class ContextStartListener extends ContextReactor {
		private final FootnoteHandler owner;
		private boolean first = true;
		private int index = -1;
		private final FootnoteFormatter calculator;

		public ContextStartListener(FootnoteFormatter calculator, FootnoteHandler owner,
				ContextReactor.ReactionType reactionType) {
			super(reactionType);
			this.calculator = calculator;
			this.owner = owner;
		}

		@Override
		public Node reactToNode(Node node) {
			return null;
		}

		@Override
		public Node reactToNodeAt(Node node, int i) {
			// The first call resets the formatter flags, opens a body and records i. The body is
			// closed only by a later call whose i is one less than that index.
			if (first) {
				calculator.resetFormatterFlags();
				owner.context.beginBody();
				first = false;
				index = i;
			} else {
				if (index == i + 1) {
					owner.context.endBody();
					setActive(true);
				}
			}
			return null;
		}
	}
}
