/*
 * Handles paragraphs. enterElement pushes state 6, marks the context as in a block, ensures a
 * ParagraphWriter is on the writer stack, forces the indent to at least 1 and records the current
 * index. exitElement pops the state and restores that index. It pops the writer only when no state
 * 6 remains on the stack, and sets the wrapped flag from whether the current state is still 6. The
 * savedState field links the two calls, so each enter must reach its exit before the same handler
 * enters another paragraph.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.conversion.engine.markup.markdown.runtime.reflection.TypeResolver;
import com.belvovio.comparison.internal.conversion.engine.markup.markdown.writers.ParagraphWriter;

public class ParagraphHandler extends NodeHandler {
	private int savedState;

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.pushState(6);
		context.setInBlock(true);

		// A single ParagraphWriter serves nested paragraphs, which is why exitElement pops it only
		// when no enclosing paragraph state remains.
		if (!context.getSpan().hasWriter(TypeResolver.typeOf(ParagraphWriter.class))) {
			context.getSpan().pushWriter(new ParagraphWriter());
		}

		if (context.getIndent() == 0) {
			context.setIndent(1);
		}

		this.savedState = context.getCurrentIndex();
		return false;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {
		context.popState();

		context.setCurrentIndex(savedState);

		// After this paragraph's state is popped, any remaining 6 means an enclosing paragraph
		// still owns the writer.
		int[] states = context.copyStates();
		boolean ignorePara = false;

		for (int i = 0; i < states.length; ++i) {
			if (states[i] == 6) {
				ignorePara = true;
				break;
			}
		}

		if (!ignorePara) {
			context.getSpan().popWriter();
		}

		// if we are still in a paragraph then we are wrapped
		if (context.getState() == 6) {
			context.setWrapped(true);
		} else {
			context.setWrapped(false);
		}

		return false;
	}

	@Override
	public int getPrefixWidth(ParseContext context) {
		// Prefix width is 3 only in mode 1 when isAtLineStart is false, and 2 otherwise.
		return !isAtLineStart(context.getPrevious(), context.getOffset()) && context.getInput().getMode() == 1 ? 3 : 2;
	}

	@Override
	public int getPriority(ParseContext context, ParseContext other) {
		// Priority is 2 against a thematic break (0x40) or emphasis (0x1) in mode 1, or against
		// another paragraph (0x10) in any mode; it is 3 otherwise.
		if ((context.getCurrentRule().getFlags() & 0x40) == 0x40 && context.getInput().getMode() == 1) {
			return 2;
		} else if ((context.getCurrentRule().getFlags() & 0x1) == 0x1 && context.getInput().getMode() == 1) {
			return 2;
		} else if ((context.getCurrentRule().getFlags() & 0x10) == 0x10) {
			return 2;
		}

		return 3;
	}

	// true if only pass-through block rules with whitespace text precede the offset
	private boolean isAtLineStart(ParseContext previous, int offset) {
		int lastOffset = offset;

		// Walks back through the chain of block contexts. Any block that is not pass-through, or
		// any character other than space, CR or LF between a context's offset and the point
		// reached so far, means the offset is not at line start.
		while (previous != null && previous.getCurrentRule().isBlock()) {
			if ((previous.getCurrentRule().getFlags() & 0x10000) != 0x10000) {
				return false;
			}

			String text = previous.getSpan().getBuffer().substring(previous.getOffset(), lastOffset - previous.getOffset());

			for (int i = 0; i < text.length(); ++i) {
				final char ch = text.charAt(i);

				if (ch != ' ' && ch != '\r' && ch != '\n') {
					return false;
				}
			}

			lastOffset = previous.getOffset();

			previous = previous.getPrevious();
		}

		return true;
	}

	@Override
	public int getFlags() {
		return 0x10;
	}

	@Override
	public int getOuterPriority(ParseContext context, ParseContext other) {
		// Against a pass-through rule the outer priority is 2 in mode 2 and 3 in other modes; any
		// other rule gets 0.
		if ((other.getCurrentRule().getFlags() & 0x10000) == 0x10000 && context.getInput().getMode() == 2) {
			return 2;
		} else if ((other.getCurrentRule().getFlags() & 0x10000) == 0x10000) {
			return 3;
		}

		return 0;
	}

	@Override
	public int getInnerPriority(ParseContext context, ParseContext other) {
		if ((other.getCurrentRule().getFlags() & 0x10000) == 0x10000) {
			return 3;
		}

		return 0;
	}
}
