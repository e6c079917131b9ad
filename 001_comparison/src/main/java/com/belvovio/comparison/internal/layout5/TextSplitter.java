/*
 * Splits text into quoted and unquoted runs, sends quoted runs to the text sink unchanged and
 * searches unquoted runs for registry keywords. Text around keywords goes to the sink and keywords
 * go to the matcher; a matcher returning false stops further processing.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.Base;
import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.text.builders.impl.TextBuilder;

class TextSplitter {
	abstract static class MatchHandler extends Base {
		public abstract boolean onMatch(final ItemSpec attractSpec);
	}

	abstract static class TextHandler extends Base {
		public abstract void onText(final String s);
	}

	/**
	 * Zero accepts keywords of every level; any other value sends keywords of other levels to the
	 * sink as plain text.
	 */
	private final int mode;
	private final TextHandler sink;
	private final MatchHandler matcher;

	TextSplitter(final TextHandler sink, final MatchHandler matcher) {
		this(0, sink, matcher);
	}

	TextSplitter(final int mode, final TextHandler sink, final MatchHandler matcher) {
		this.mode = mode;
		this.sink = sink;
		this.matcher = matcher;
	}

	final void split(final String text) {
		// One-element arrays let the anonymous handler change the buffer and the quote state.
		final TextBuilder[] buffers = {new TextBuilder()};
		final boolean[] inQuote = {false};
		new TextProperties(new QuoteScanner.CharHandler() {
			@Override
			public boolean onChar(final char ch, final boolean quote) {
				if (quote == inQuote[0]) {
					buffers[0].append(ch);
				} else {
					if (buffers[0].length() > 0) {
						if (!TextSplitter.this.flush(inQuote[0], buffers[0])) {
							return false;
						}
						buffers[0].setLength(0);
					}
					inQuote[0] = quote;
					buffers[0].append(ch);
				}
				return true;
			}
		}).scan(text);
		// The last run is flushed here because no change of quote state follows it.
		if (buffers[0].length() > 0) {
			this.flush(inQuote[0], buffers[0]);
		}
	}

	private boolean flush(final boolean quoted, final TextBuilder seg) {
		if (quoted) {
			this.sink.onText(seg.toString());
		} else if (!this.scan(seg.toString())) {
			return false;
		}
		return true;
	}

	private boolean scan(final String text) {
		int pos = 0;
		while (true) {
			int start = pos;
			final int[] array = {pos};
			final ItemSpec keyword = KeywordRegistry.getInstance().findNext(text, array);
			final int mPos = array[0];
			// For "ab KEY" with the keyword found at 3, the gap of 3 sends "ab " to the sink and
			// pos then moves to 6.
			final int gap = mPos - start;
			if (gap > 0) {
				this.sink.onText(EmptyValues.substring(text, start, gap));
			}
			if (keyword == null) {
				break;
			}
			if (this.mode != 0 && keyword.getLevel() != this.mode) {
				this.sink.onText(EmptyValues.substring(text, mPos, keyword.getLabel().length()));
			} else if (!this.matcher.onMatch(keyword)) {
				return false;
			}
			pos = mPos + keyword.getLabel().length();
		}
		return true;
	}
}
