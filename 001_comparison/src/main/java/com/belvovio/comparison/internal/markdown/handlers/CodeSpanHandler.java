/*
 * Renders inline code. enterElement writes a provisional backtick and routes the content through a
 * CodeSpanWriter. exitElement wraps that content in backtick runs one longer than the count the
 * writer reports, then pops the writer and state 3. The codeWriter field carries the writer from
 * enterElement to exitElement, so each enter must reach its exit before the same handler enters
 * another code span.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.conversion.engine.markup.markdown.runtime.text.StringExtensions;
import com.belvovio.comparison.internal.conversion.engine.markup.markdown.writers.CodeSpanWriter;

public class CodeSpanHandler extends NodeHandler {
	private CodeSpanWriter codeWriter;

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.pushState(3);
		context.getSpan().write(context, "`");
		this.codeWriter = new CodeSpanWriter();
		context.getSpan().pushWriter(codeWriter);
		return false;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {
		int codeIndex = context.getOffset() + context.getEndOffset() + 1; // +1 for backquote
		String code = context.getSpan().getBuffer().substring(codeIndex, context.getSpan().getBuffer().getLength() - codeIndex);

		// Content that starts or ends with a backtick gets a padding space, so it does not merge
		// with the fence. With a reported count of 1, one backtick is inserted beside the
		// provisional one and two are appended, giving two backticks on each side.
		if (StringExtensions.startsWith(code, "`")) {
			context.getSpan().getBuffer().insert(codeIndex, " ");
		}

		context.getSpan().getBuffer().insertRepeated(codeIndex, "`", codeWriter.getBacktickCount());

		if (StringExtensions.endsWith(code, "`")) {
			context.getSpan().getBuffer().append(" ");
		}

		context.getSpan().getBuffer().appendRepeated('`', codeWriter.getBacktickCount() + 1);

		context.getSpan().popWriter();

		context.popState();

		return false;
	}

	@Override
	public boolean isBlock() {
		return true;
	}

	@Override
	public int getPriority(ParseContext context, ParseContext other) {
		// Returns 1 only when the current rule reports 0x200, the flag this handler itself
		// returns, and the input mode is 1; otherwise it returns 0.
		return (context.getCurrentRule().getFlags() & 0x200) == 0x200 && context.getInput().getMode() == 1 ? 1 : 0;
	}

	@Override
	public int getFlags() {
		return 0x200;
	}

	@Override
	public boolean isInline() {
		return false;
	}

	@Override
	public int getBlankLines() {
		return 1;
	}
}
