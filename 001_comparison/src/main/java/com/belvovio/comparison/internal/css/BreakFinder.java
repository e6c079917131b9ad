/*
 * Finds where a line of text may break, by walking a cursor over sibling nodes up to the position
 * given by a TextRange. The constructor keeps its own TextCursor in walker. findBreakWithRule and
 * findBreak reset walker and call scanBreaks, which moves walker up to the range position and
 * gathers candidate breaks into a BreakResult. findBreakWithRule then looks at the nodes around
 * walker to decide whether to keep that result. measureLength works on a copy of walker and sums
 * estimated widths through sumLength; needsBreak decides which candidates are recorded.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class BreakFinder {
	/**
	 * Shared by both search methods; scanBreaks leaves it at the range position, so each search
	 * resets it first.
	 */
	private TextCursor walker;

	BreakFinder(TextCursor cursor) throws Exception {
		this.walker = new TextCursor(cursor);
	}

	/**
	 * Finds a break point in the given range for the available width, or
	 * returns null when no break is allowed there.
	 */
	final BreakResult findBreakWithRule(TextRange range, int width,
			boolean fallback, LineBreakChecker rule, boolean embedExceptions)
			throws Exception {
		walker.reset();

		BreakResult result = scanBreaks(walker, range, embedExceptions);
		boolean include = true;
		int nodeType = NodeComparerHelper.classify(range.getNode());
		// Space left after the scanned text: width 500 with a result width of 420 leaves 80, which
		// passes the later test against a threshold of 100 for font size 200.
		int remaining = width - result.getWidth();
		int threshold = range.getNode().getFont().getSize() / 2;

		// Both probes are separate cursors, so moving them leaves walker at the range position:
		// snap goes to moveStart and snap2 to the next position.
		TextCursor snap = new TextCursor(walker);
		snap.moveStart();

		TextCursor snap2 = new TextCursor(walker);
		snap2.moveNext();

		// Without fallback, a non-empty node whose moveStart neighbour is empty and whose next
		// neighbour is not empty gives no break.
		if (!fallback && !walker.current().isEmptyNode()
				&& snap.current().isEmptyNode()
				&& !snap2.current().isEmptyNode()) {
			return null;
		}

		// The text still fits, so the result is kept only if the node has text, is in the same
		// group as the other node, is not hidden, the rule ends the line there, the leftover space
		// is under half the font size, and the font is not embedded.
		if (remaining > 0) {
			include = StringChecks.isNotEmpty(range.getNode().getText())
					&& NodeComparerHelper.sameGroup(range.getNode(),
							range.getOtherNode())
					&& !((NodeProperties) range.getNode().getProperties()).isHidden();
			include = include && rule.endsLine(walker) && remaining < threshold
					&& !range.getNode().getFont().getFontInfo().getSource()
							.isEmbedded();
		} else {
			// The text does not fit, so the first matching case decides; if none matches, include
			// stays true.
			if (TypeGroups.isCompound(snap2.current().getType())
					&& rule.canBreakAfter(snap)) {
				include = true;
			} else if (nodeType == 1) {
				include = rule.startsLine(walker)
						|| (width <= threshold && !fallback);
			} else if (walker.current().isEmptyNode()
					&& rule.canBreakAfter(walker)) {
				include = false;
			} else if (snap.current().isEmptyNode()
					&& rule.canBreakAfter(snap)) {
				include = true;
			} else if (fallback && nodeType != 3) {
				include = false;
			} else if (fallback) {
				// With fallback on type 3, the result is dropped only when snap is on another node
				// that also has another parent.
				include = !(snap.current() != range.getNode()
						&& snap.current().getParent() != range.getNode()
								.getParent());
			}
		}

		// A null return means no break is allowed here.
		return include ? result : null;
	}

	/**
	 * Keeps the result only when it does not fit in width: width 300 against a result width of 300
	 * gives 0, which is not above 0, so the result is returned.
	 */
	final BreakResult findBreak(TextRange range, int width, boolean hyphen)
			throws Exception {
		walker.reset();

		BreakResult result = scanBreaks(walker, range, hyphen);
		return (width - result.getWidth() > 0) ? null : result;
	}

	/**
	 * Resetting a copy keeps walker where the last search left it.
	 */
	final int measureLength(TextRange range) throws Exception {
		TextCursor cur;
		(cur = new TextCursor(walker)).reset();

		return sumLength(cur, range);
	}

	/**
	 * Walks from the cursor's node to the range node and offset, adding an estimated width for
	 * each node it passes.
	 */
	private static int sumLength(TextCursor cursor, TextRange range)
			throws Exception {
		SiblingNode node;
		SiblingNode first = node = cursor.current();
		int nodeType;
		TextElement te;

		int total = 0;
		boolean finished = false;

		while (!finished) {
			node = cursor.current();
			nodeType = finished ? 7 : NodeComparerHelper.classify(node);
			finished = cursor.current() == range.getNode()
					&& cursor.getOffset() == range.getOffset();

			int width = 0, kerning = 0;

			int size;
			switch (nodeType) {
			case 1:
			case 4:
			case 5:
			case 6:
				size = node.getFont().getSize();
				// Integer estimate per character: size 640 gives 10.
				width = (int) (size / 64f);
				break;
			}

			if ((te = TypeCast.cast(node, TextElement.class)) != null
					&& te.isSeparable() && node != range.getNode()) {
				// Separable text elements other than the range node add a quarter of the font
				// size.
				kerning = node.getFont().getSize() / 4;
			}

			if (nodeType == 2 && node != first && !finished) {
				// Half the average width per character: width 200 over length 10 gives 10.
				width = node.getWidth() / node.getLength() / 2;
			}

			// The range node adds its width once and steps within the node. Other nodes add width
			// for each character, one character less when kerning applies, plus kerning: width 10,
			// length 5 and kerning 160 give 40 + 160 = 200.
			if (node == range.getNode()) {
				total += width;
				cursor.moveNext();
			} else {
				int len = node.getLength();
				if (kerning != 0) {
					len--;
				}
				total += width * len + kerning;

				node.getLength();

				node = cursor.current();
				cursor.moveTo((SiblingNode) node.getNextSibling());
			}
		}

		return total;
	}

	/**
	 * Each matching node gets a BreakRule and a break offset, and needsBreak decides whether the
	 * span from the previous node to it is recorded.
	 */
	private static BreakResult scanBreaks(TextCursor cur, TextRange range,
			boolean embedExceptions) throws Exception {
		BreakResult result = new BreakResult();
		SiblingNode node;
		SiblingNode start = cur.current();
		SiblingNode prevNode = cur.current();
		boolean done = false;

		boolean rtlSection = start.getSection().isRtl();
		boolean endsLigature = false;
		SiblingNode ligatureEnd = start;

		boolean hidden = ((NodeProperties) start.getProperties()).isHidden();

		// a compound node is measured from its start
		if (TypeGroups.isCompound(range.getNode().getType())) {
			TextCursor c2 = new TextCursor(cur);
			c2.moveTo(range.getNode());
			c2.moveStart();

			// For a compound node the scan stops at the compound's start position.
			range = c2.toRange();
		}

		while (true) {
			node = cur.current();

			// After the range position is reached, the next pass is classified as 7; it records
			// nothing and returns the result.
			int nodeType = done ? 7 : NodeComparerHelper.classify(node);
			done = node == range.getNode() && cur.getOffset() == range.getOffset();

			int breakAt = Integer.MIN_VALUE;
			boolean hyphenated = false;

			BreakRule rule = null;
			SiblingNode tmp = null;
			TextElement te = TypeCast.cast(node, TextElement.class);

			// A separable text element that is not the last position counts as type 5 with a
			// hyphenation rule. For the range node itself this holds only when the cursor is at
			// the node's end.
			if (nodeType != 7
					&& !done
					&& te != null
					&& (node != range.getNode() || cur.isAtNodeEnd())
					&& te.isSeparable()) {
				nodeType = 5;
				rule = new BreakRule(4, 6);
				hyphenated = true;

				tmp = node;
			} else {
				if (!embedExceptions && !node.getFont().getFontInfo()
						.getSource().isEmbedded()) {
					// endsLigature can be true only at the final position, and only in a
					// right-to-left section.
					endsLigature = done && rtlSection && !hidden
							&& LigatureChecks.isLigature(node)
							&& NodeComparerHelper
									.sameGroup(node, cur.getBoundaryNode());

					switch (nodeType) {
					case 4:
					case 5:
					case 6:
						rule = endsLigature ? new BreakRule(0, 1)
								: new BreakRule(1, 2);
						tmp = node;
						break;
					default:
						break;
					}
				}
			}

			// a breakable span that does not follow an empty node
			if (nodeType == 2
					&& node != start
					&& ((SpanNode) node).isBreakable()
					&& !prevNode.isEmptyNode()
					&& ((SiblingNode) node.getPrevious() == null || !((SiblingNode) node.getPrevious())
							.isEmptyNode())) {
				// The span's own width replaces the computed length as the break position.
				rule = new BreakRule(rtlSection ? 3 : 2, 1);
				nodeType = 5;
				tmp = node;
				breakAt = node.getWidth();
			}

			if (node.isSkipped()) {
				rule = null;
			}

			// The starting node never gives a type-4 break.
			if (nodeType == 4 && tmp == start) {
				rule = null;
			}

			if (rule != null) {
				int nodeLen = tmp.computeLength(tmp.getFont().getSize(), 1);
				// Without a width set by the span case, the break position is the node's computed
				// length.
				if (breakAt == Integer.MIN_VALUE) {
					breakAt = nodeLen;
				}
				int offset = rule.resolve(nodeLen, breakAt);

				if (needsBreak(tmp, nodeType, offset, hyphenated)) {
					result.add(new NodeSpan(prevNode, node), nodeType,
							rule.getRuleType(), offset, done, endsLigature);
				}
			}

			if (nodeType == 7) {
				return result;
			}

			// Inside the range node the cursor steps within it. Otherwise it jumps to the next
			// sibling and remembers the node as prevNode for the next recorded span.
			if (!done) {
				if (node == range.getNode()) {
					cur.moveNext();
				} else {
					prevNode = node;
					node = cur.current();
					cur.moveTo((SiblingNode) node.getNextSibling());

					// A type-0 starting node moves start forward, so the start checks refer to the
					// next node.
					if (nodeType == 0 && start == node) {
						start = cur.current();
					}
				}
			}
		}
	}

	private static boolean needsBreak(SiblingNode node, int nodeType,
			int breakOffset, boolean hyphenated) throws Exception {
		// A zero or negative offset never gives a break.
		if (breakOffset <= 0) {
			return false;
		}

		switch (node.getType()) {
		case 9217: {
			TextElement te;
			// No break when a trailing element is type 5, or when its text fits within the offset
			// and it is hyphenated or does not end in a separator.
			if ((te = TypeCast.cast(node, TextElement.class)).isTrailing() && nodeType == 5
					|| te.getTextWidth() <= breakOffset && (hyphenated || !endsWithSeparator(te))) {
				return false;
			}
			return true;
		}
		case 10754:
			// Breaks only when the node is wider than the offset.
			return (node.getWidth() - breakOffset) > 0;
		default:
			return false;
		}
	}

	/**
	 * Needs non-empty text; an empty string makes charAt throw.
	 */
	private static boolean endsWithSeparator(TextElement te) throws Exception {
		return te.isSeparator(te.getText().charAt(te.getText().length() - 1));
	}
}
